/*
 * Holds separate nullable seconds, minutes and hours counts, all defaulting to null.
 */
package com.galbenia.jazzworld.data.model

data class TimeLog(var seconds: Int? = null, var minutes: Int? = null, var hours: Int? = null)

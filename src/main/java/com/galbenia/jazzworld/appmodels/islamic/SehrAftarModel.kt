/*
 * Holds one date's sehr and aftar strings plus a highlight flag that is false by default.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class SehrAftarModel(var date: String? = null, var sehr: String? = null, var aftar: String? = null, var isHighlight: Boolean = false)

/*
 * Holds a named entry's total, current count and round, all as strings defaulting to "0".
 */
package com.galbenia.jazzworld.appmodels.islamic

data class LansalorServerModel(var name: String? = null, var totalCount: String? = "0", var currentCount: String? = "0", var round: String? = "0")

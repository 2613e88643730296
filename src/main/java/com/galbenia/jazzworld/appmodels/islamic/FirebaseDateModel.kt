/*
 * Groups four nullable strings, all null by default; equality compares all four.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class FirebaseDateModel(
    var currentDisplayDay: String? = null,
    var islamicUrduDate: String? = null,
    var islamicEnglishDate: String? = null,
    var currentMatchingDay: String? = null
)

/*
 * Holds a question description, its list of answersOptions, a unit and a sortOrder string, each
 * null by default.
 */
package com.galbenia.jazzworld.data.appmodels.melrazo.response

data class questionAnswersList constructor(
    var questionDescription: String? = null,
    var answersOptions: List<answersOptions>? = null,
    var unit: String? = null,
    var sortOrder: String? = null
)

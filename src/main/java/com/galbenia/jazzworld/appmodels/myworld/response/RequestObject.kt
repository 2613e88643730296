/*
 * Holds two request parameters, both defaulting to empty strings, not null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

data class RequestObject(
    var param1: String? = "",
    var param2: String? = ""
)

package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/** How long an Omno bundle lasts: days, or hours when it lasts less than a day. */
data class Validity(
    val days: Int? = null,
    val hours: Int? = null
)

package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/** How long a bundle lasts; callers show the first of days or hours that is set. */
data class Validity(
    val hours: Int? = null,
    val days: Int? = null,
    val weeks: Int? = null,
    val months: Int? = null
)

package com.galbenia.jazzworld.data.appmodels.islamic

/** Today's sunrise and sunset, each with its English and Urdu label. */
data class SunRiseAndSunSetModel(
    val sunriseTitleEnglish: String? = null,
    val sunriseTitleUrdu: String? = null,
    val sunriseTime: String? = null,
    val sunsetTitleEnglish: String? = null,
    val sunsetTitleUrdu: String? = null,
    val sunsetTime: String? = null
)

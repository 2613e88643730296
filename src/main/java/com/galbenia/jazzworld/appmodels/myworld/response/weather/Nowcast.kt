package com.galbenia.jazzworld.appmodels.myworld.response.weather

/**
 * The current conditions of a weather record. Every field may be missing; temp is a number that
 * callers turn into text.
 */
data class Nowcast(
        val time: String? = null,
        val temp: Double? = null,
        val weatherConditionEnglish: String? = null,
        val weatherConditionUrdu: String? = null,
        val weatherConditionImage: String? = null,
        val weatherConditionCategory: String? = null,
        val dayOrNight: String? = null,
        val sunrise: String? = null,
        val sunset: String? = null
)

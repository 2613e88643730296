/*
 * Holds one station's readings: coordinates, temperature, condition text and icon, and sun and
 * sync times kept as unparsed strings. Every field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.weather

data class WeatherStats(
        val stationName: String? = null,
        val poi: String? = null,
        val lat: Double? = null,
        val long: Double? = null,
        val temp: Double? = null,
        val weatherCondition: String? = null,
        val weatherConditionIcon: String? = null,
        val sunrise: String? = null,
        val sunset: String? = null,
        val weatherConditionUrdu: String? = null,
        val lastSync: String? = null
)

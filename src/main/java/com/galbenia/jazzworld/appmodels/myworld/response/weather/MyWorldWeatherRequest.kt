/*
 * Holds an optional latitude and longitude pair, both null when omitted.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.weather

data class MyWorldWeatherRequest(
        val lat: Double? = null,
        val long: Double? = null
)

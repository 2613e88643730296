/*
 * Wraps a weather reply as a message, success flag and record, all nullable.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.weather

data class MyWorldWeatherResponse(
    val msg: String? = null,
    val success: Boolean? = null,
    val record: Record? = null
)

/*
 * Groups a sync time, weather stats, poi and nowcast; every field may be null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.weather

data class Record(
    val lastSync: String? = null,
    val weatherStats: WeatherStats? = null,
    val poi: String? = null,
    val nowcast: Nowcast? = null
)

/*
 * Groups a city's call, SMS and data tariffs; every field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class TariffList(
    val cityId: String? = null,
    val city: String? = null,
    val call: Call? = null,
    val sms: Sms? = null,
    val data: DataMB? = null
)

/*
 * One country's roaming rates for calls, data and SMS; every field is nullable.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class Tariff(
    val call: Call?,
    val country: String?,
    val countryId: Int?,
    val data: TariffDataX?,
    val sms: Sms?
)

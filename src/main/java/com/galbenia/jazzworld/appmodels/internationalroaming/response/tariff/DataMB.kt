/*
 * Holds a per-megabyte data rate with its label and city; every field defaults to null.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class DataMB(
    val dataPerMB: String? = null,
    val dataPerMBLabel: String? = null,
    val cityId: String? = null,
    val city: String? = null
)

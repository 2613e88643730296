/*
 * Data rate per MB and its label, both nullable strings.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class TariffDataX(
    val dataPerMB: String?,
    val dataPerMBLabel: String?
)

/*
 * Wraps the list of tariff entries carried in a tariff response.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class Data(
    val tariffList: List<TariffList>
)

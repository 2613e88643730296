/*
 * Wraps the tariff list, which may itself be null rather than empty.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class TariffData(
    val tariffList: List<Tariff>?
)

package com.galbenia.jazzworld.data.appmodels.islamic

import com.galbenia.jazzworld.data.appmodels.islamic.response.City

/**
 * The country and city the user picked in the Islamic settings; the city stays null until one of
 * the country's cities is chosen.
 */
data class LocationSettingModel(
    val countryName: String? = null,
    val city: City? = null
)

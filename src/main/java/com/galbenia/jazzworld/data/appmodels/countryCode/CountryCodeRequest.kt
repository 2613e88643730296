package com.galbenia.jazzworld.data.appmodels.countryCode

/**
 * Asks "general/get/country-code" which country a position (decimal degrees, as text) lies in.
 */
data class CountryCodeRequest(
    var latitude: String? = null,
    var longitude: String? = null
)

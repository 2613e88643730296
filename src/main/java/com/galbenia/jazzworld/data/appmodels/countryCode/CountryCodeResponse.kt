package com.galbenia.jazzworld.data.appmodels.countryCode

/**
 * The country a position lies in, as its two-letter ISO code ("PK").
 */
data class CountryCodeResponse(
    var countryCode: String? = null
)

/*
 * Holds one banner's image, redirection targets and toggle settings. Every field is a nullable
 * String that defaults to null, including the flag-like ones.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class RecommendedBanner (

    var image: String? = null,
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var webUrl: String? = null,
    var isZeroRated: String? = null,
    var pageTitle: String? = null,
    var zeroRateDescription: String? = null,
    var dialerCode: String? = null,
    var showToggle: String? = null,
    var toggleTitle: String? = null,
    var toggleIdentifier: String? = null
)

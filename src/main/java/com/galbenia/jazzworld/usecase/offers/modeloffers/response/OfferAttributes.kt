package com.galbenia.jazzworld.usecase.offers.modeloffers.response

/**
 * What an offer gives (data, minutes, SMS ...), one attribute each with its value and unit; a
 * missing list stays null.
 */
data class OfferAttributes(
    var offerAttributesList: List<OfferAttribute>? = null,
    /** The attributes with the user's usage merged in (set on screen). */
    var offerAttributesListUsage: List<OfferAttribute>? = null
)

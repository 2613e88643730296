package com.galbenia.jazzworld.data.appmodels.offers.response

/**
 * One partner discount shown with an offer: the partner's icon URL and its description text. Both
 * are nullable and default to null when the payload leaves them out.
 */
data class DiscountDescription(
    val icon: String? = null,
    val description: String? = null,
)

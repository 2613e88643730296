package com.galbenia.jazzworld.data.appmodels.melrazo.response

/**
 * The attributes of a bundle; a missing list stays null.
 */
data class OfferAttributes(
    val offerAttributesList: List<OfferAttributesList>? = null,
)

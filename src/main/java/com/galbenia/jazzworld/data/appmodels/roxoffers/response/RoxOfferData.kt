package com.galbenia.jazzworld.data.appmodels.roxoffers.response

/**
 * The data block of the roaming-offers (Rox) listing: its offer tabs and the names of the offers
 * the user marked as favourite. Every field defaults to null so a partial payload still parses.
 */
data class RoxOfferData(
    var tabList: List<RoxTabListData>? = null,
    var favouriteOffers: MutableList<String>? = null,
    var recommenedOfferList: List<RoxOfferObject>? = null
)

package com.galbenia.jazzworld.data.appmodels.roxoffers.response

/**
 * One tab of the roaming-offers (Rox) listing: its type and the offers under it.
 */
data class RoxTabListData(
    var tabType: String? = null,
    var offersList: List<RoxOfferObject>? = null,
    var tabID: String? = null,
    var tabTitle: String? = null,
    var tabActiveIcon: String? = null,
    var tabInactiveIcon: String? = null
)

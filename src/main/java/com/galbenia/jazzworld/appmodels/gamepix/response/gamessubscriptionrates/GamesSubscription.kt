/*
 * Describes one subscription offer with mutable, nullable fields; most default to null, isShown to
 * false.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.gamessubscriptionrates

data class GamesSubscription
(
    var id: String? = null,
    var description: String? = null,
    var isShown: Boolean? = false,
    var serviceCode: String? = null,
    var serviceGroup: String? = null,
    var discountId: String? = "",
    var productName: String? = "",
    var offerNameEn: String? = null,
    var offerNameUr: String? = null,
    var price: String? = null,
    var unitTag: String? = null,
    var position: Int? = null,
    var productType: String? = null,
    var customer_type: String? = null,
    var priceToCheck: String? = null
)

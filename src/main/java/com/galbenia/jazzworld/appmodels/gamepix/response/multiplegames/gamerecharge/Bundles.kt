/*
 * Holds one bundle entry with mutable properties that are all nullable and null by default, so
 * fields can be set or changed after construction.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge

/**
 * Unlike ActiveBundle, it has no nextPayment or bundleValidity. Its only non-String field is
 * position, a nullable Int.
 */
data class Bundles (
    var customer_type: String? = null,
    var offerNameEn: String? = null,
    var offerNameUr: String? = null,
    var serviceCode: String? = null,
    var price: String? = null,
    var priceToCheck: String? = null,
    var isShown: String? = null,
    var serviceGroup: String? = null,
    var discountId: String? = null,
    var productName: String? = null,
    var productType: String? = null,
    var partnerId: String? = null,
    var position: Int? = null
)

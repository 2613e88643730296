package com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse

/**
 * Price and priceToCheck are both kept as strings; isShown and position are var so they can be
 * changed after parsing.
 */
data class Bundles(
    val customerType: String?= null,
    val offerNameEn: String?= null,
    val offerNameUr: String?= null,
    val serviceCode: String?= null,
    val price: String?= null,
    val priceToCheck: String?= null,
    var isShown: String?= null,
    val serviceGroup: String?= null,
    val discountId: String?= null,
    val productName: String?= null,
    val productType: String?= null,
    val validity: String?= null,
    val expireDate: String?= null,
    var position: Int? = null,
    // Which bundle the subscribe popup shows as chosen; not part of the response.
    var isSelected: Boolean = false)

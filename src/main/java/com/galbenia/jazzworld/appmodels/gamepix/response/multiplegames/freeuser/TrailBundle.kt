/*
 * One entry of Data.trailBundle, holding offer names, service code, prices and product details as
 * strings.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser

/**
 * No field is nullable or has a default, so all eleven must be given at construction.
 */
data class TrailBundle(
    val customer_type: String,
    val offerNameEn: String,
    val offerNameUr: String,
    val serviceCode: String,
    val price: String,
    val priceToCheck: String,
    val isShown: String,
    val serviceGroup: String,
    val discountId: String,
    val productName: String,
    val productType: String
)

/*
 * Immutable request model of one offer's pricing, naming and service fields.
 */
package com.galbenia.jazzworld.appmodels.gamepix.request.gamechargingstatus

/**
 * isShown and both price fields are strings too; each defaults to null.
 */
data class GameChargingStatusReq(
    val customer_type: String? = null,
    val discountId: String? = null,
    val isShown: String? = null,
    val offerNameEn: String? = null,
    val offerNameUr: String? = null,
    val price: String? = null,
    val priceToCheck: String? = null,
    val productName: String? = null,
    val productType: String? = null,
    val serviceCode: String? = null,
    val serviceGroup: String? = null
)

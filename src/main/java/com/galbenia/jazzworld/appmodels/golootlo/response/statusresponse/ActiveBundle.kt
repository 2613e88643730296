/*
 * Holds one bundle entry; every field is a nullable string, even price, priceToCheck and isShown,
 * so numeric or flag use needs parsing.
 */
package com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse

data class ActiveBundle(
    val customerType: String?,
    val offerNameEn: String?,
    val offerNameUr: String?,
    val serviceCode: String?,
    val price: String?,
    val priceToCheck: String?,
    val isShown: String?,
    val serviceGroup: String?,
    val discountId: String?,
    val productName: String?,
    val productType: String?
)

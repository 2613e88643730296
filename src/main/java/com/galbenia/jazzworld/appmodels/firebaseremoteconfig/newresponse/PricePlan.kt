/*
 * Describes one price plan offer as nullable strings.
 */
package com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse

/**
 * Price stays a String, so arithmetic needs parsing first.
 */
data class PricePlan(
    val serviceCode: String? = null,
    val serviceGroup: String? = null,
    val offerNameEn: String? = null,
    val offerNameUr: String? = null,
    val price: String? = null,
    val unitTag: String? = null
)

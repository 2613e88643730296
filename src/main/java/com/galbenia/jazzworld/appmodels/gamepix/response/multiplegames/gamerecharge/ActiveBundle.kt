/*
 * Holds one bundle record as read-only properties. Each is a nullable String that defaults to
 * null, so an instance can be built from any subset of values; even price and isShown stay text
 * that callers must parse.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge

/**
 * Shares most fields with Bundles but adds nextPayment and bundleValidity. As a data class, its
 * equality and copy() cover all fourteen properties.
 */
data class ActiveBundle (
    val offerNameEn : String? = null,
    val offerNameUr : String? = null,
    val price : String? = null,
    val priceToCheck : String? = null,
    val nextPayment : String? = null,
    val customer_type : String? = null,
    val serviceCode : String? = null,
    val isShown : String? = null,
    val serviceGroup : String? = null,
    val discountId : String? = null,
    val productName : String? = null,
    val productType : String? = null,
    val bundleValidity : String? = null,
    val partnerId : String? = null
)

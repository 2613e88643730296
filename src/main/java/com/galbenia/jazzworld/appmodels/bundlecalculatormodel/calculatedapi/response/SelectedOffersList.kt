/*
 * Holds one offer entry as an immutable data class, so instances get value equality and copy().
 * Every field is a nullable String that defaults to empty, except offerAttributes, which is nested
 * and has no default.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response

/**
 * Callers must always pass offerAttributes, even as null. Omitted fields become "", which differs
 * from an explicit null. Prices, counts and dates stay strings, so callers parse them and handle
 * empty or null values.
 */
data class SelectedOffersList(
    val offerId: String? = "",
    val autoRenew: String? = "",
    val type: String? = "",
    val offerName: String? = "",
    val shortDescription: String? = "",
    val price: String? = "",
    val discountedPrice: String? = "",
    val priceTaxLabel: String? = "",
    val subscribeButtonCheck: String? = "",
    val autoRenewDescription: String? = "",
    val validityValue: String? = "",
    val bannerImage: String? = "",
    val overviewText: String? = "",
    val termsAndConditionsText: String? = "",
    val serviceGroup: String? = "",
    val serviceCode: String? = "",
    val offerAttributes: OfferAttributes?,
    val productCode: String? = "",
    val productType: String? = "",
    val unsubscribeButtonCheck: String? = "",
    val displayType: String? = "",
    val removedOffersMessage: String? = "",
    val thumbnailImage: String? = "",
    val preValidityFlag: String? = "",
    val expiryDate: String? = "",
    val removalDate: String? = "",
    val startDate: String? = "",
    val validity: String? = "",
    val offerValidity: String? = "",
    val offerPopularity: String? = "",
    val offerCount:String? = "",
    val userStatus: String? = ""
)

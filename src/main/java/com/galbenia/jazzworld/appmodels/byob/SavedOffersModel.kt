/*
 * Carries one saved offer's text, price and subscription fields plus nested attributes, as a
 * mutable data class that can be built empty and filled in.
 */
package com.galbenia.jazzworld.appmodels.byob

/**
 * Price and autoRenew stay strings, so callers must parse them; only isOfferCountAdded is a
 * Boolean, and it starts false.
 */
data class SavedOffersModel(
	var validityValue: String? = null,
	var offerName: String? = null,
	var subscribeButtonCheck: String? = null,
	var serviceCode: String? = null,
	var serviceGroup: String? = null,
	var shortDescription: String? = null,
	var type: String? = null,
	var overviewText: String? = null,
	var priceTaxLabel: String? = null,
	var bannerImage: String? = null,
	var autoRenewDescription: String? = null,
	var discountedPrice: String? = null,
	var price: String? = null,
	var termsAndConditionsText: String? = null,
	var offerId: String? = null,
	var autoRenew: String? = null,
	var offerAttributes: SavedOffersAttributesModel? = null,
    var isOfferCountAdded: Boolean = false
)

/*
 * Holds one saved offer's text, price, image, renewal and attribute fields in a mutable data
 * class; each property except the count flag defaults to null, so an instance can start empty and
 * be filled later.
 */
package com.galbenia.jazzworld.data.appmodels.myob

import com.galbenia.jazzworld.appmodels.byob.SavedOffersAttributesModel

/**
 * Generated equality and hashing cover every property, including isOfferCountAdded, so two
 * otherwise identical offers compare unequal once that flag differs.
 */
data class SavedOffersModel(
    var validityValue:String? = null,
    var offerName:String? = null,
    var subscribeButtonCheck:String? = null,
    var serviceCode:String? = null,
    var serviceGroup : String? =null,
    var shortDescription: String? = null,
    var type: String? = null,
    var overviewText: String?=null,
    var priceTaxLabel: String?=null,
    var bannerImage: String?=null,
    var autoRenewDescription: String?=null,
    var discountedPrice: String?=null,
    var price: String?=null,
    var termsAndConditionsText: String?=null,
    var offerId: String?=null,
    var autoRenew: String?=null,
    var offerAttributes: SavedOffersAttributesModel?=null,
    var isOfferCountAdded: Boolean = false
)

/*
 * Holds one offer as a flat, mutable record that carries the offer's text, prices, images,
 * subscription flags, campaign and scoring data, trial and discount details, ad placement flags,
 * and screen state such as selection and favourite status. Almost every field is a nullable String
 * that starts as null, so readers must treat an absent value and an unset one the same way. Yes/no
 * values such as subscribeButtonCheck, autoRenew and isRecommended are held as text, while the
 * screen-side flags are real Booleans that start false. Every field is a var, so code holding an
 * instance can fill in or change fields in place after it is built, and one object carries both
 * offer data and screen state.
 */
package com.galbenia.jazzworld.data.appmodels.roxoffers.response

import androidx.compose.ui.graphics.Color
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.AttributeObject
import com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription

/**
 * Because this is a data class, equals, hashCode, toString and copy use only the constructor
 * properties, so gradientColorList counts toward equality while the two colours declared in the
 * body do not. The non-null defaults differ by field. sortOrder starts as "0". gradient,
 * metaKeyword, swatchImage, remainingBalance, packageTitle, bottomLabel and validityTitle start as
 * empty strings. The four Int totals start at -1, so a fresh instance can be told apart from one
 * whose counted SMS, data, on-net or off-net total is 0.
 */
data class RoxOfferObject (

    var validityValue: String? = null,

    var offerName: String? = null,

    var subscribeButtonCheck: String? = null,

    var shortDescription: String? = null,

    var type: String? = null,

    var overviewText: String? = null,

    var priceTaxLabel: String? = null,

    var bannerImage: String? = null,

    var thumbnailImage: String? = null,

    var autoRenewDescription: String? = null,

    var discountedPrice: String? = null,

    var price: String? = null,

    var termsAndConditionsText: String? = null,

    var autoRenew: String? = null,

    var offerId: String? = null,

    var serviceGroup: String? = null,

    var serviceCode: String? = null,

    var offerAttributes: AttributeObject? = null,

    var discountDescription: List<DiscountDescription>? = null,

    var unsubscribeButtonCheck: String? = null,
    //Un-Subscription Flag
    var isUnsubscribeButtonShow: Boolean = false,
    var showHeaderTitleForFirstItem: Boolean? = null,
    //Header title for first element
    var headerTitleForFirstItem: String? = null,


    var productCode: String? = null,

    var displayType: String? = null,

    var productType: String? = null,

    var productName: String? = null,

    var isRecommended: String? = null,

    var longDescription: String? = null,

    var productCategory: String? = null,

    var offerCode: String? = null,

    var apiVersion: String? = null,

    var sessionID: String? = null,

    var statusCode: String? = null,

    var treatmentCode: String? = null,

    var score: String? = null,

    var rtSelectionMethod: String? = null,

    var offerDateTime: String? = null,


    var subscriptionType: String? = null,

    var summary: String? = null,

    var uaciInteractionPointID: String? = null,

    var uaciInteractionPointName: String? = null,

    var ussdShortDescription: String? = null,

    var ussdLongDescription: String? = null,

    var appFlag: String? = null,

    var campaignCode: String? = null,

    var channel: String? = null,

    var chargedFlag: String? = null,

    var effectiveDate: String? = null,

    var eventType: String? = null,

    var expirationDate: String? = null,

    var expirationDuration: String? = null,

    var failureNotification: String? = null,

    var finalScore: String? = null,

    var ivrPromptID: String? = null,

    var marketerScore: String? = null,

    var pcrfQuotaName: String? = null,

    var pcrfServiceName: String? = null,

    var postingType: String? = null,

    var rtLearningMode: String? = null,

    var rtLearningModelID: String? = null,

    var smsFlag: String? = null,

    var smsFlagRT: String? = null,

    var smsNotification: String? = null,

    var smsTitle: String? = null,

    var transactionCode: String? = null,

    var expiryDate: String? = null,

    var preValidityFlag: String? = null,

    var removalDate: String? = null,

    var startDate: String? = null,

    var validity: String? = null,

    var isSubscribeAgainButton: Boolean = false,

    var addedOffersMessage: String? = null,
    var requiredOffersMessage: String? = null,
    var coexistsOfferMessage: String? = null,
    var removedOffersMessage: String? = null,

    var ucType: String? = null,

    var interactionPointChannel: String? = null,
    var interactionPointName: String? = null,

    var isFreeBalaceUseCase: Boolean? = null,
    var freeBalaceUseCaseValue: String? = null,
    var isHideRecommnededFavourite: Boolean = false,

    var sortOrder: String? = "0",
    //Ads
    var adsSpaceModel: AdSpaceModel? = null,
    var isAdsSpaceObjectExist: Boolean = false,
    var isAdsSpaceEventLogged: Boolean = false,

    var offerValidity: String? = null,
    var offerPopularity: String? = null,
    var offerCount: String? = null,

    var totalSmsCountedValue: Int = -1,
    var totalDataCountedValue: Int = -1,
    var totalOnNetValue: Int = -1,
    var totalOFFNetValue: Int = -1,
    var isGameOffer: Boolean = false,

    //Trial
    var currentDay: String? = null,
    var totalTrailDays: String? = null,
    var nextPayment: String? = null,
    var isPaymentFailure: String? = null,
    var partnerId: String? = null,
    var userStatus: String? = null,

    //Discount
    var discountId: String? = null,
    var isDiscountOffer: Boolean = false,

    var selectedValidity: String? = null,
    var selectedMbs: String? = null,
    var selectedOnnetMin: String? = null,
    var selectedOffnetMin: String? = null,
    var selectedSMS: String? = null,
    var amount: String? = null,
    var nameOfBundle: String? = null,
    var action: String? = null,
    var city: String? = null,

    //Google Ads
    var isShowingGoogleAd: Boolean = false,
    var showGoogleAdTabType: String? = null,
    var showGoogleAdPosition: String? = null,

    var isReSubscribable: String? = null,

    var isSelected: Boolean = false,
    var gradient: String? = "",
    var metaKeyword: String? = "",
    var swatchImage: String? = "",
    var isProductSubscribed: String? = null,

    var TagText: String? = null,
    var TagBgcolor: String? = null,
    var TagTextColor: String? = null,
    var DiscountedPriceColor: String? = null,
    var TagIcon: String? = null,
    var catalog: List<String>? = null,
    var isFavorite: Boolean = false,
    var isSubScribe: Boolean = false,


    var remainingBalance: String? = "",
    var packageTitle: String? = "",
    var bottomLabel: String? = "",
    var validityTitle: String? = "",
    @Transient var gradientColorList: List<Color>? = null,
    var eventName: String? = null,
    // The refusal text a failed subscription hands to the failure dialog.
    var errorMessage: String? = null,

) {
    // Screen colours (Compose Color) are not read from or written to JSON, and stand in the body: the JSON
    // reader cannot build the object through a constructor that takes a value class, and the cached rox list could not be read.
    @Transient var validityColor: Color? = null
    // Because validityColor and priceColor are declared outside the constructor, they start as
    // null on every new instance and are left out of equals, hashCode and toString. copy() does
    // not carry them over either, so a copied offer has both back at null until they are set
    // again.
    @Transient var priceColor: Color? = null
}

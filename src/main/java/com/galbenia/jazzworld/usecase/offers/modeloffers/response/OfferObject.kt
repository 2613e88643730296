package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * One offer (package) as the offers API returns it, parcelled whole inside the tab lists
 * (OfferListCalls, OfferListData, ...).
 */
data class OfferObject(
    var offerId: String? = null,
    var offerName: String? = null,
    var offerCode: String? = null,
    var price: String? = null,
    var type: String? = null,
    var productType: String? = null,
    var validityValue: String? = null,
    var productCode: String? = null,
    /** "1" when the user is subscribed to this offer's product. */
    var isProductSubscribed: String? = null,
    /** The offer's subscription routing as the subscribe request sends it. */
    var ucType: String? = null,
    var serviceGroup: String? = null,
    var serviceCode: String? = null,
    var sessionID: String? = null,
    var partnerId: String? = null,
    /** Why the last subscription attempt failed, for the dialog that offers a top-up. */
    var errorResponse: String? = null,
    /** The message shown under the offer after a subscribe attempt. */
    var bottomLabel: String? = null,
    /** The offer's place within its tab (a number as text). */
    var sortOrder: String? = null,
    var offerAttributes: OfferAttributes? = null,
    /** Marked favourite by the user (kept on the device, not sent by the server). */
    var isFavorite: Boolean = false,
    var subScribe: Boolean = false,
    /** A recommended offer's treatment and the interaction point it was offered at. */
    var treatmentCode: String? = null,
    var interactionPointChannel: String? = null,
    var interactionPointName: String? = null,
    /** Set on recommended offers so they show without the favourite toggle. */
    var isHideRecommnededFavourite: Boolean? = null,
    /** An ad slot among the offers (no offer of its own), and its 1-based place in the list. */
    var isAdsSpaceObjectExist: Boolean = false,
    var adsDisplayOrder: String? = null
) : Parcelable {

    /** The conversion pop-up's title, description and check-box text, when the offer can be converted to. */
    var catalog: List<String>? = null

    // The custom bundle (BYOB) screens' own fields: the card's colours and the choices a bundle is
    // bought with. They are set on screen and never parcelled.
    @Transient var gradientColorList: List<androidx.compose.ui.graphics.Color>? = null
    var selectedValidity: String? = null
    var selectedMbs: String? = null
    var selectedOnnetMin: String? = null
    var selectedOffnetMin: String? = null
    var selectedSMS: String? = null
    var amount: String? = null
    var nameOfBundle: String? = null
    var action: String? = null

    // The rest of the offer as the offers API sends it (not parcelled), and what the subscribed
    // packages list sets on screen: section headers, button flags and the validity/price colours.
    var subscribeButtonCheck: String? = null
    var unsubscribeButtonCheck: String? = null
    var shortDescription: String? = null
    var overviewText: String? = null
    var termsAndConditionsText: String? = null
    var priceTaxLabel: String? = null
    var bannerImage: String? = null
    var thumbnailImage: String? = null
    var autoRenew: String? = null
    var autoRenewDescription: String? = null
    var discountedPrice: String? = null
    /** The detail card's colours (comma-separated hex) and image. */
    var gradient: String? = null
    var swatchImage: String? = null
    /** The success popup's own package title and the balance left after the purchase, when the server sends them. */
    var packageTitle: String? = null
    var remainingBalance: String? = null
    var displayType: String? = null
    var productName: String? = null
    var isRecommended: String? = null
    var longDescription: String? = null
    var productCategory: String? = null
    var apiVersion: String? = null
    var statusCode: String? = null
    var score: String? = null
    var rtSelectionMethod: String? = null
    var offerDateTime: String? = null
    var subscriptionType: String? = null
    var summary: String? = null
    var uaciInteractionPointID: String? = null
    var uaciInteractionPointName: String? = null
    var ussdShortDescription: String? = null
    var ussdLongDescription: String? = null
    var appFlag: String? = null
    var campaignCode: String? = null
    var channel: String? = null
    var chargedFlag: String? = null
    var effectiveDate: String? = null
    var eventType: String? = null
    var expirationDate: String? = null
    var expirationDuration: String? = null
    var failureNotification: String? = null
    var finalScore: String? = null
    var ivrPromptID: String? = null
    var marketerScore: String? = null
    var pcrfQuotaName: String? = null
    var pcrfServiceName: String? = null
    var postingType: String? = null
    var rtLearningMode: String? = null
    var rtLearningModelID: String? = null
    var smsFlag: String? = null
    var smsFlagRT: String? = null
    var smsNotification: String? = null
    var smsTitle: String? = null
    var transactionCode: String? = null
    var startDate: String? = null
    var validity: String? = null
    var preValidityFlag: String? = null
    var coexistsOfferMessage: String? = null
    var requiredOffersMessage: String? = null
    var addedOffersMessage: String? = null
    var removedOffersMessage: String? = null
    var currentDay: String? = null
    var totalTrailDays: String? = null
    var nextPayment: String? = null
    var isPaymentFailure: String? = null
    var userStatus: String? = null
    var isReSubscribable: String? = null
    var headerTitleForFirstItem: String? = null
    var discountDescription: List<com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription>? = null
    var showHeaderTitleForFirstItem: Boolean? = null
    var isSubscribeAgainButton: Boolean = false
    var isUnsubscribeButtonShow: Boolean = false
    var isGameOffer: Boolean = false
    var isDiscountOffer: Boolean = false
    /** The legacy offers list's fields: the offer's validity (days), popularity and city (regional offers), its ad card. */
    var offerValidity: String? = null
    var offerPopularity: String? = null
    var city: String? = null
    var adsSpaceModel: com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel? = null
    var isShowingGoogleAd: Boolean = false
    /** The totals the legacy offers list sorts by (-1: the offer has none). */
    var totalSmsCountedValue: Int = -1
    var totalDataCountedValue: Int = -1
    var totalOnNetValue: Int = -1
    var totalOFFNetValue: Int = -1
    @Transient var validityColor: androidx.compose.ui.graphics.Color? = null
    @Transient var priceColor: androidx.compose.ui.graphics.Color? = null

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Gson().fromJson(parcel.readString(), OfferAttributes::class.java),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerId)
        parcel.writeString(offerName)
        parcel.writeString(offerCode)
        parcel.writeString(price)
        parcel.writeString(type)
        parcel.writeString(productType)
        parcel.writeString(validityValue)
        parcel.writeString(productCode)
        parcel.writeString(isProductSubscribed)
        parcel.writeString(ucType)
        parcel.writeString(serviceGroup)
        parcel.writeString(serviceCode)
        parcel.writeString(sessionID)
        parcel.writeString(partnerId)
        parcel.writeString(errorResponse)
        parcel.writeString(bottomLabel)
        parcel.writeString(sortOrder)
        parcel.writeString(offerAttributes?.let { Gson().toJson(it) })
        parcel.writeByte(if (isFavorite) 1 else 0)
        parcel.writeByte(if (subScribe) 1 else 0)
        parcel.writeString(treatmentCode)
        parcel.writeString(interactionPointChannel)
        parcel.writeString(interactionPointName)
        parcel.writeValue(isHideRecommnededFavourite)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OfferObject> {
        override fun createFromParcel(parcel: Parcel): OfferObject = OfferObject(parcel)
        override fun newArray(size: Int): Array<OfferObject?> = arrayOfNulls(size)
    }
}

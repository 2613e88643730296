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
    var isHideRecommnededFavourite: Boolean? = null
) : Parcelable {

    // The custom bundle (BYOB) screens' own fields: the card's colours and the choices a bundle is
    // bought with. They are set on screen and never parcelled; the colours are no JSON either (Moshi
    // has no adapter for Color, so every answer or cache holding offers failed to read).
    @Transient var gradientColorList: List<androidx.compose.ui.graphics.Color>? = null
    var selectedValidity: String? = null
    var selectedMbs: String? = null
    var selectedOnnetMin: String? = null
    var selectedOffnetMin: String? = null
    var selectedSMS: String? = null
    var amount: String? = null
    var nameOfBundle: String? = null
    var action: String? = null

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

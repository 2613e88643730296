package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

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
    /** A recommended offer's treatment and the interaction point it was offered at. */
    var treatmentCode: String? = null,
    var interactionPointChannel: String? = null,
    var interactionPointName: String? = null
) : Parcelable {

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
        parcel.readString()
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
        parcel.writeString(treatmentCode)
        parcel.writeString(interactionPointChannel)
        parcel.writeString(interactionPointName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OfferObject> {
        override fun createFromParcel(parcel: Parcel): OfferObject = OfferObject(parcel)
        override fun newArray(size: Int): Array<OfferObject?> = arrayOfNulls(size)
    }
}

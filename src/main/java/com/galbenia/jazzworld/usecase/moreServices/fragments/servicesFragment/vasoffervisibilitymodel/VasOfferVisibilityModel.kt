/*
 * Holds an offer id and its subscribed time so it can go through a Parcel, and it is the element
 * type that SubscribedVasOffer parcels as a list.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.vasoffervisibilitymodel

import android.os.Parcel
import android.os.Parcelable

data class VasOfferVisibilityModel(
    var offerId: String?,
    var offerSubscribedTime : Double?
)
    : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and the safe cast turns a null or
     * non-Double value into a null time.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerId)
        parcel.writeValue(offerSubscribedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VasOfferVisibilityModel> {
        override fun createFromParcel(parcel: Parcel): VasOfferVisibilityModel {
            return VasOfferVisibilityModel(parcel)
        }

        override fun newArray(size: Int): Array<VasOfferVisibilityModel?> {
            return arrayOfNulls(size)
        }
    }
}

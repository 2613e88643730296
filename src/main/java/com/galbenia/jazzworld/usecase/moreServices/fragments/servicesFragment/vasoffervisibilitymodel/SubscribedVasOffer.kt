/*
 * Lets a nullable list of VasOfferVisibilityModel entries travel through an Android Parcel.
 * writeToParcel writes the list, and the Parcel constructor reads it back through the CREATOR of
 * the element type.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.vasoffervisibilitymodel

import android.os.Parcel
import android.os.Parcelable

data class SubscribedVasOffer(
    var subscribedVasOFferLsit: List<VasOfferVisibilityModel>?
)
    : Parcelable {
    /**
     * Reads the list with VasOfferVisibilityModel's CREATOR, and a null list written by
     * writeToParcel comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(VasOfferVisibilityModel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(subscribedVasOFferLsit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribedVasOffer> {
        override fun createFromParcel(parcel: Parcel): SubscribedVasOffer {
            return SubscribedVasOffer(parcel)
        }

        override fun newArray(size: Int): Array<SubscribedVasOffer?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one recommended item's text, redirection and zero-rating details as nullable strings and
 * carries it between Android components through a Parcel. writeToParcel writes the ten fields in
 * declaration order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads
 * them back in that same order.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

data class RecommendedTitleDesc(
        var title: String? = null,
        var description:String? = null,
        var redirectionType:String? = null,
        var deeplinkIdentifier:String? = null,
        var webUrl:String? = null,
        var isZeroRated:String? = null,
        var pageTitle:String? = null,
        var zeroRateDescription:String? = null,
        var dialerCode:String? = null,
        var sortOrder:String? = "0"

) :Parcelable{
    /**
     * Reads strictly by position, so the order here must match writeToParcel exactly, or values
     * shift into the wrong properties. The value read for sortOrder, which may be null, replaces
     * the "0" default.
     */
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
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(redirectionType)
        parcel.writeString(deeplinkIdentifier)
        parcel.writeString(webUrl)
        parcel.writeString(isZeroRated)
        parcel.writeString(pageTitle)
        parcel.writeString(zeroRateDescription)
        parcel.writeString(dialerCode)
        parcel.writeString(sortOrder)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecommendedTitleDesc> {
        override fun createFromParcel(parcel: Parcel): RecommendedTitleDesc {
            return RecommendedTitleDesc(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedTitleDesc?> {
            return arrayOfNulls(size)
        }
    }
}

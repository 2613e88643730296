/*
 * Holds eighteen nullable string fields and lets Android carry them between components in a
 * Parcel. writeToParcel writes every field in declaration order, and the secondary constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order, so the two lists
 * must change together.
 */
package com.galbenia.jazzworld.usecase.dashboard.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is a String, even times, flags and sortOrder. sortOrder defaults to "0" only when a
 * caller leaves it out; an instance rebuilt from a Parcel takes whatever was written, including
 * null.
 */
data class ScrollableBanner(
    var rsId: String? = null,
    var magentoSegmentId: String? = null,
    var csvSegmentId: String? = null,
    var showFromTime: String? = null,
    var showEndTime: String? = null,
    var image: String? = null,
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var webUrl: String? = null,
    var isZeroRated: String? = null,
    var pageTitle: String? = null,
    var zeroRateDescription: String? = null,
    var dialerCode: String? = null,
    var showToggle: String? = null,
    var toggleTitle: String? = null,
    var toggleIdentifier: String? = null,
    var identifier: String? = null,
    var sortOrder: String? = "0"
) : Parcelable {
    /**
     * Reads by position: the Nth readString fills the Nth parameter. Adding or moving a field on
     * one side only shifts every later value into the wrong property.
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
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rsId)
        parcel.writeString(magentoSegmentId)
        parcel.writeString(csvSegmentId)
        parcel.writeString(showFromTime)
        parcel.writeString(showEndTime)
        parcel.writeString(image)
        parcel.writeString(redirectionType)
        parcel.writeString(deeplinkIdentifier)
        parcel.writeString(webUrl)
        parcel.writeString(isZeroRated)
        parcel.writeString(pageTitle)
        parcel.writeString(zeroRateDescription)
        parcel.writeString(dialerCode)
        parcel.writeString(showToggle)
        parcel.writeString(toggleTitle)
        parcel.writeString(toggleIdentifier)
        parcel.writeString(identifier)
        parcel.writeString(sortOrder)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable unmarshalling looks up the creator by the name CREATOR, so this companion keeps
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<ScrollableBanner> {
        override fun createFromParcel(parcel: Parcel): ScrollableBanner {
            return ScrollableBanner(parcel)
        }

        override fun newArray(size: Int): Array<ScrollableBanner?> {
            return arrayOfNulls(size)
        }
    }
}

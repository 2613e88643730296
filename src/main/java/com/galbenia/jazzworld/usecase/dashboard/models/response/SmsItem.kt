/*
 * Carries one SMS usage entry of ten optional strings that Android can pass between components as
 * a Parcelable. writeToParcel writes the fields in declaration order. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order, so the two lists
 * must change together.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

data class SmsItem (
    val total: String? = null,
    val serviceCode: String? = null,
    val DAId: String? = null,
    val serviceGroup: String? = null,
    val type: String? = null,
    val unit: String? = null,
    val thresholdLimit: String? = null,
    val consumption: String? = null,
    val remaining: String? = null,
    val colourType: String? = null
) : Parcelable {
    /**
     * Each readString fills the next constructor parameter by position, and a null written by
     * writeToParcel comes back as null.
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
        parcel.writeString(total)
        parcel.writeString(serviceCode)
        parcel.writeString(DAId)
        parcel.writeString(serviceGroup)
        parcel.writeString(type)
        parcel.writeString(unit)
        parcel.writeString(thresholdLimit)
        parcel.writeString(consumption)
        parcel.writeString(remaining)
        parcel.writeString(colourType)
    }

    /**
     * Returns zero because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<SmsItem> {
        override fun createFromParcel(parcel: Parcel): SmsItem {
            return SmsItem(parcel)
        }

        override fun newArray(size: Int): Array<SmsItem?> {
            return arrayOfNulls(size)
        }
    }
}

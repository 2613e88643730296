package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

/** The call rates of the dashboard's tariff: on-net and off-net, each with its label, rate and unit. */
data class CallRates(
    val onnetlabel: String? = null,
    val onnetRate: String? = null,
    val onnetUnit: String? = null,
    val offnetlabel: String? = null,
    val offnetRate: String? = null,
    val offnetUnit: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(onnetlabel)
        parcel.writeString(onnetRate)
        parcel.writeString(onnetUnit)
        parcel.writeString(offnetlabel)
        parcel.writeString(offnetRate)
        parcel.writeString(offnetUnit)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CallRates> {
        override fun createFromParcel(parcel: Parcel): CallRates = CallRates(parcel)
        override fun newArray(size: Int): Array<CallRates?> = arrayOfNulls(size)
    }
}

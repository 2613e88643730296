package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

/** The internet rate of the dashboard's tariff: its label, rate and unit. */
data class InternetRates(
    val internetLabel: String? = null,
    val internetRate: String? = null,
    val internetUnit: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(internetLabel)
        parcel.writeString(internetRate)
        parcel.writeString(internetUnit)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InternetRates> {
        override fun createFromParcel(parcel: Parcel): InternetRates = InternetRates(parcel)
        override fun newArray(size: Int): Array<InternetRates?> = arrayOfNulls(size)
    }
}

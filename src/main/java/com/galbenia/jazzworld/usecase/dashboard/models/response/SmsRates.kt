package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

/** The SMS rates of the dashboard's tariff: on-net and off-net, each with its label, rate and unit. */
data class SmsRates(
    val onnetSmsLabel: String? = null,
    val onnetSmsRate: String? = null,
    val onnetSmsUnit: String? = null,
    val offnetSmsLabel: String? = null,
    val offnetSmsRate: String? = null,
    val offnetSmsUnit: String? = null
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
        parcel.writeString(onnetSmsLabel)
        parcel.writeString(onnetSmsRate)
        parcel.writeString(onnetSmsUnit)
        parcel.writeString(offnetSmsLabel)
        parcel.writeString(offnetSmsRate)
        parcel.writeString(offnetSmsUnit)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SmsRates> {
        override fun createFromParcel(parcel: Parcel): SmsRates = SmsRates(parcel)
        override fun newArray(size: Int): Array<SmsRates?> = arrayOfNulls(size)
    }
}

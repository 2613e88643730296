package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The tariff rates part of the dashboard's complete usage: its name and the call, SMS and internet
 * rates, handed to the usage rates screen as a parcel.
 */
data class Rates(
    val ecareName: String? = null,
    val call: CallRates? = null,
    val sms: SmsRates? = null,
    val internet: InternetRates? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(CallRates::class.java.classLoader),
        parcel.readParcelable(SmsRates::class.java.classLoader),
        parcel.readParcelable(InternetRates::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ecareName)
        parcel.writeParcelable(call, flags)
        parcel.writeParcelable(sms, flags)
        parcel.writeParcelable(internet, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Rates> {
        override fun createFromParcel(parcel: Parcel): Rates = Rates(parcel)
        override fun newArray(size: Int): Array<Rates?> = arrayOfNulls(size)
    }
}

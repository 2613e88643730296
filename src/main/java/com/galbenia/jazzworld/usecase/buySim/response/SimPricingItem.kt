package com.galbenia.jazzworld.usecase.buySim.response

import android.os.Parcel
import android.os.Parcelable

/**
 * One price of the SIM pricing answer: its type (new SIM, MNP, replacement or data SIM, matched by
 * keyword), the price and the delivery charges shown under it.
 */
data class SimPricingItem(
    var type: String? = null,
    var price: String? = null,
    var deliveryCharges: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(price)
        parcel.writeString(deliveryCharges)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimPricingItem> {
        override fun createFromParcel(parcel: Parcel): SimPricingItem {
            return SimPricingItem(parcel)
        }

        override fun newArray(size: Int): Array<SimPricingItem?> {
            return arrayOfNulls(size)
        }
    }
}

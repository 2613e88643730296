package com.galbenia.jazzworld.usecase.buySim.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The data of the SIM pricing answer that the buy SIM screen hands to the pricing screen (under
 * PricingDetailsActivity.BUY_SIM_OBJECT): the prices and the points listed under them, and the
 * cities the form delivers to.
 */
data class Data(
    val simPricing: List<SimPricingItem>? = null,
    var points: List<String>? = null,
    var cityList: List<String>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SimPricingItem.CREATOR),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(simPricing)
        parcel.writeStringList(points)
        parcel.writeStringList(cityList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Makes a card tokenization response parcelable: writeToParcel emits its eight fields in one fixed
 * order, and the Parcel constructor, called by the CREATOR, reads them back in that same order.
 */
package com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel

import android.os.Parcel
import android.os.Parcelable

data class TokenizationResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel has no field names; swapping
     * two strings would silently exchange their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Data::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        // The nested Data is written with its class name, so reading it back needs a class loader
        // that can find Data.
        parcel.writeParcelable(data, flags)
        parcel.writeString(resultCode)
        parcel.writeString(execTime)
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        parcel.writeString(responseConfig)
        parcel.writeString(dataString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokenizationResponse> {
        override fun createFromParcel(parcel: Parcel): TokenizationResponse {
            return TokenizationResponse(parcel)
        }

        override fun newArray(size: Int): Array<TokenizationResponse?> {
            return arrayOfNulls(size)
        }

    }
}

/*
 * Carries a tokenization result, made of status and description strings plus an optional nested
 * Data payload, and parcels it in a fixed order for passing between Android components. The nested
 * Data is written as a Parcelable and read back with Data's class loader, which rebuilds it
 * through Data's CREATOR.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel

import android.os.Parcel
import android.os.Parcelable

data class TokenizationResponse(
        val msg:String? = null,
        var data: Data? =null,
        val resultCode:String? = null,
        val execTime : String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null
): Parcelable{

    /**
     * Reads fields in the same order writeToParcel writes them, with the Parcelable data in second
     * place. If data was written as null, readParcelable returns null, so the field stays null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readParcelable(Data::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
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

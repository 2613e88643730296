/*
 * Holds card details and tokenization fields as nullable strings so the object can be passed
 * between Android components in a Parcel. The parcel constructor and writeToParcel handle the same
 * ten fields in one fixed order, and the CREATOR companion rebuilds instances from that stream.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel

import android.os.Parcel
import android.os.Parcelable

class CreditDebitTokenizationModel(
        var cardName: String? = null,
        var cardNumber: String? = null,
        var cardType: String? = null,
        var amount: String? = null,
        var msisdn: String? = null,

        var id: String? = null,
        var token: String? = null,
        var mask_card: String? = null,
        var expiry: String? = null,
        var card_type: String? = null,

) : Parcelable {


    /**
     * Reads the ten strings by position, so this order must match writeToParcel exactly. Adding or
     * moving a field in only one place shifts every later value into the wrong property.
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
            parcel.readString()
            ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardName)
        parcel.writeString(cardNumber)
        parcel.writeString(cardType)
        parcel.writeString(amount)
        parcel.writeString(msisdn)
        parcel.writeString(id)
        parcel.writeString(token)
        parcel.writeString(mask_card)
        parcel.writeString(expiry)
        parcel.writeString(card_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR. newArray returns
     * an array of nulls for the platform to fill.
     */
    companion object CREATOR : Parcelable.Creator<CreditDebitTokenizationModel> {
        override fun createFromParcel(parcel: Parcel): CreditDebitTokenizationModel {
            return CreditDebitTokenizationModel(parcel)
        }

        override fun newArray(size: Int): Array<CreditDebitTokenizationModel?> {
            return arrayOfNulls(size)
        }
    }
}

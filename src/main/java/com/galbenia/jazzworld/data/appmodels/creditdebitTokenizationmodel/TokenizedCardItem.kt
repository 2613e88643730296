package com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * A payment card saved (tokenized) for the user: its token and masked number, the card type, the
 * numbers it belongs to, and, once a recharge is set up with it, the amount, schedule and the
 * position of the card in the list it was picked from.
 */
data class TokenizedCardItem(
    var id: String? = null,
    var token: String? = null,
    var mask_card: String? = null,
    var card_type: String? = null,
    var correlation_id: String? = null,
    var msisdn: String? = null,
    var msisdnParent: String? = null,
    var amount: String? = null,
    var scheduleID: String? = null,
    var itemPosition: Int? = null,
    var isNormalCreditCardUser: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(token)
        parcel.writeString(mask_card)
        parcel.writeString(card_type)
        parcel.writeString(correlation_id)
        parcel.writeString(msisdn)
        parcel.writeString(msisdnParent)
        parcel.writeString(amount)
        parcel.writeString(scheduleID)
        parcel.writeValue(itemPosition)
        parcel.writeByte(if (isNormalCreditCardUser) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TokenizedCardItem> {
        override fun createFromParcel(parcel: Parcel): TokenizedCardItem = TokenizedCardItem(parcel)
        override fun newArray(size: Int): Array<TokenizedCardItem?> = arrayOfNulls(size)
    }
}

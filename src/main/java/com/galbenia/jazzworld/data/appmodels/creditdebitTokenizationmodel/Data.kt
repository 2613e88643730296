/*
 * Makes a nullable list of tokenized cards parcelable so it can travel inside a tokenization
 * response's Parcel.
 */
package com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel

import android.os.Parcel
import android.os.Parcelable

data class Data(

    var tokenizedCard: List<TokenizedCardItem>? = null
) : Parcelable {
    /**
     * Rebuilds the list using the item creator, which pairs with writeTypedList below, so a list
     * written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(TokenizedCardItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(tokenizedCard)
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

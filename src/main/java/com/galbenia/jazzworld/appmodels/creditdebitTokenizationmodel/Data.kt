/*
 * Wraps an optional list of tokenized card items so it can be parcelled as one object, writing and
 * reading it as a typed list through the item type's own CREATOR.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

import android.os.Parcel
import android.os.Parcelable

data class Data(
        var tokenizedCard: List<TokenizedCardItem>? = null
): Parcelable{

    /**
     * A list that was null when written by writeTypedList comes back as null from
     * createTypedArrayList, not as an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(TokenizedCardItem.CREATOR)) {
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

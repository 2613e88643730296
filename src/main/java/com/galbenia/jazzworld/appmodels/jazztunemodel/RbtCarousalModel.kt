/*
 * Carries a carousel entry that Android can pass through a Parcel. The Parcel constructor must
 * read the fields in the exact order that writeToParcel writes them.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

import android.os.Parcel
import android.os.Parcelable

data class RbtCarousalModel(

        var imageUrl: String? = null,

        var rbtId: String? = null,

        var sortOrder: String? = "0"

) : Parcelable {
    /**
     * Reads imageUrl, rbtId and sortOrder in write order; a null string stays null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(rbtId)
        parcel.writeString(sortOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This companion is named CREATOR, which Android's Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<RbtCarousalModel> {
        override fun createFromParcel(parcel: Parcel): RbtCarousalModel {
            return RbtCarousalModel(parcel)
        }

        override fun newArray(size: Int): Array<RbtCarousalModel?> {
            return arrayOfNulls(size)
        }
    }
}

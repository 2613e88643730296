/*
 * Sends a nullable list of OfferObject through an Android Parcel: writeToParcel stores it as a
 * typed list, and CREATOR rebuilds it with the Parcel constructor.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

data class OfferListGames(
    var gameList: List<OfferObject>? = null
) : Parcelable {
    /**
     * A null list reads back as null and an empty list as empty, because writeTypedList records a
     * null marker that createTypedArrayList returns as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OfferObject)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(gameList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferListGames> {
        override fun createFromParcel(parcel: Parcel): OfferListGames {
            return OfferListGames(parcel)
        }

        override fun newArray(size: Int): Array<OfferListGames?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Parcels a nullable list of OfferObject: writeToParcel writes it as the only value, and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

data class OfferListVas(
    var vasList: List<OfferObject>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OfferObject)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(vasList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferListVas> {
        override fun createFromParcel(parcel: Parcel): OfferListVas {
            return OfferListVas(parcel)
        }

        /**
         * Only allocates a null-filled array of the requested size; the Parcel machinery fills the
         * slots, so a size of zero gives an empty array.
         */
        override fun newArray(size: Int): Array<OfferListVas?> {
            return arrayOfNulls(size)
        }
    }

}

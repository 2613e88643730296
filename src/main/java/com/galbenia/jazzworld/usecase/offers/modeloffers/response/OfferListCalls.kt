/*
 * Wraps the calls category's list of OfferObject items so it can be nested as a Parcelable inside
 * OfferData. The list is written and read as one typed list.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

data class OfferListCalls(
    var callsList: MutableList<OfferObject>? = null
    ):Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(OfferObject.CREATOR)
            )
    /**
     * Must stay in step with the Parcel constructor, which reads back this single list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeTypedList(callsList)
    }

    override fun describeContents(): Int
    {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<OfferListCalls> {
        override fun createFromParcel(parcel: Parcel): OfferListCalls {
            return OfferListCalls(parcel)
        }

        override fun newArray(size: Int): Array<OfferListCalls?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Wraps the data category's list of OfferObject items so OfferData can carry it as a nested
 * Parcelable. The whole object is one typed list in the Parcel.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

data class OfferListData(
    var dataList: MutableList<OfferObject>? = null
    ): Parcelable
    {
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(OfferObject.CREATOR)
        )



    // A null list is written as length -1 and read back as null by the constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dataList)
    }

    override fun describeContents(): Int {
        return 0
    }

        companion object CREATOR : Parcelable.Creator<OfferListData> {
            override fun createFromParcel(parcel: Parcel): OfferListData {
                return OfferListData(parcel)
            }

            override fun newArray(size: Int): Array<OfferListData?> {
                return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a nullable list of OfferObject so it can pass through a Parcel, written as a typed list
 * and rebuilt through OfferObject.CREATOR.
 */
package com.galbenia.jazzworld.appmodels.offers.response

import android.os.Parcel
import android.os.Parcelable
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class OfferListDiscount(
    var discountList: MutableList<OfferObject>? = null
) : Parcelable {
    /**
     * Must read in the same form writeToParcel writes; a null list written there comes back as
     * null here.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(OfferObject.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(discountList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferListDiscount> {
        override fun createFromParcel(parcel: Parcel): OfferListDiscount {
            return OfferListDiscount(parcel)
        }

        override fun newArray(size: Int): Array<OfferListDiscount?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries two nullable lists of RoxOfferAttribute through an Android Parcel: writeToParcel writes
 * them and the Parcel constructor reads them back in the same order.
 */
package com.galbenia.jazzworld.data.appmodels.roxoffers.response

import android.os.Parcel
import android.os.Parcelable

data class RoxAttributeObject(
    var offerAttributesList: List<RoxOfferAttribute>?,
    var offerAttributesListUsage: List<RoxOfferAttribute>?
) : Parcelable {
    /**
     * Reads the lists in the order writeToParcel wrote them, so swapping either side would mix up
     * the two lists.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(RoxOfferAttribute),
        parcel.createTypedArrayList(RoxOfferAttribute)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(offerAttributesList)
        parcel.writeTypedList(offerAttributesListUsage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RoxAttributeObject> {
        override fun createFromParcel(parcel: Parcel): RoxAttributeObject {
            return RoxAttributeObject(parcel)
        }

        override fun newArray(size: Int): Array<RoxAttributeObject?> {
            return arrayOfNulls(size)
        }
    }
}

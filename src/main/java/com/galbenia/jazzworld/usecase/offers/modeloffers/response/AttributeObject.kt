/*
 * Carries two nullable lists of OfferAttribute through Android Parcels. The constructor reads the
 * lists back in the order writeToParcel writes them: the general list first, then the usage list.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

data class AttributeObject(
        var offerAttributesList: List<OfferAttribute>?,
        var offerAttributesListUsage: List<OfferAttribute>?
) : Parcelable {
    /**
     * A list written as null by writeTypedList reads back as null here, so a missing list stays
     * null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OfferAttribute.CREATOR),
        parcel.createTypedArrayList(OfferAttribute.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(offerAttributesList)
        parcel.writeTypedList(offerAttributesListUsage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declaring the companion as CREATOR lets the Android framework find it when recreating
     * objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AttributeObject> {
        override fun createFromParcel(parcel: Parcel): AttributeObject {
            return AttributeObject(parcel)
        }

        override fun newArray(size: Int): Array<AttributeObject?> {
            return arrayOfNulls(size)
        }
    }
}

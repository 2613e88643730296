/*
 * Wraps the list of complaint categories as a Parcelable, so parcelling one Data writes the whole
 * nested category tree through each item's parcel methods.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response

import android.os.Parcel
import android.os.Parcelable

data class Data(

    val compliantList: List<CompliantListItem>? = null
) : Parcelable {
    /**
     * Only the list is stored, so a null compliantList survives the round trip as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(CompliantListItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(compliantList)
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

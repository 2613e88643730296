/*
 * Holds the closed and active complaint lists and parcels them as two typed lists, always closed
 * first and then active.
 */
package com.galbenia.jazzworld.appmodels.viewComplaints.response

import android.os.Parcel
import android.os.Parcelable

data class Data(

    val closeComplaintsList: List<ComplaintsListItem>? = null,

    val activeComplaintsList: List<ComplaintsListItem>? = null
) : Parcelable {
    /**
     * createTypedArrayList builds each element with ComplaintsListItem's CREATOR; a list written
     * as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ComplaintsListItem),
        parcel.createTypedArrayList(ComplaintsListItem)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(closeComplaintsList)
        parcel.writeTypedList(activeComplaintsList)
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

/*
 * Carries the closed and active complaint lists and makes them Parcelable: writeToParcel writes
 * closed then active, and the Parcel constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.galbenia.jazzworld.data.appmodels.support.view_complaints.response

import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val closeComplaintsList: List<ComplaintsListItem>? = null,
    val activeComplaintsList: List<ComplaintsListItem>? = null
) : Parcelable {
    /**
     * Reads must follow the write order, or active items would land in the closed list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ComplaintsListItem),
        parcel.createTypedArrayList(ComplaintsListItem)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a null marker and is read back as null, not as an empty list.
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

/*
 * Holds one complaint record as nine nullable strings and makes it Parcelable, so Data can carry
 * lists of it in a Parcel. Parcel stores values by position, so the parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.galbenia.jazzworld.appmodels.viewComplaints.response

import android.os.Parcel
import android.os.Parcelable

data class ComplaintsListItem(

    val dateTime: String? = null,

    val ticketNo: String? = null,

    val imeiNumber: String? = null,

    val compaintType: String? = null,

    val yourCnic: String? = null,

    val detail: String? = null,

    val yourNumber: String? = null,

    val title: String? = null,

    val status: String? = null
):Parcelable{
    /**
     * Reads the strings back in declaration order to match writeToParcel; a null written by
     * writeString reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * A new field must be written here and read in the constructor at the same position, or every
     * later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateTime)
        parcel.writeString(ticketNo)
        parcel.writeString(imeiNumber)
        parcel.writeString(compaintType)
        parcel.writeString(yourCnic)
        parcel.writeString(detail)
        parcel.writeString(yourNumber)
        parcel.writeString(title)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the CREATOR name, and Data passes it to
     * createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<ComplaintsListItem> {
        override fun createFromParcel(parcel: Parcel): ComplaintsListItem {
            return ComplaintsListItem(parcel)
        }

        override fun newArray(size: Int): Array<ComplaintsListItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one history row as four nullable strings and flattens it into a Parcel, so AllHistory can
 * embed a list of rows through writeTypedList and createTypedArrayList.
 */
package com.galbenia.jazzworld.data.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class AllHistoryListItem(
    val money: String? = null,
    val usage: String? = null,
    val icon: String? = null,
    val title: String? = null
) : Parcelable {
    /**
     * The field order here must match writeToParcel: money, usage, icon, title. A null written by
     * writeString is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(money)
        parcel.writeString(usage)
        parcel.writeString(icon)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllHistoryListItem> {
        override fun createFromParcel(parcel: Parcel): AllHistoryListItem {
            return AllHistoryListItem(parcel)
        }

        override fun newArray(size: Int): Array<AllHistoryListItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one data-history row as five nullable strings and flattens it into an Android Parcel. The
 * secondary constructor rebuilds it by reading the strings in the exact order writeToParcel writes
 * them.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class DataHistoryListItem(

    val unit: String? = null,

    val money: String? = null,

    val usage: String? = null,

    val time: String? = null,

    val date: String? = null
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Keep this write order identical to the read order in the Parcel constructor. Otherwise
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unit)
        parcel.writeString(money)
        parcel.writeString(usage)
        parcel.writeString(time)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataHistoryListItem> {
        override fun createFromParcel(parcel: Parcel): DataHistoryListItem {
            return DataHistoryListItem(parcel)
        }

        override fun newArray(size: Int): Array<DataHistoryListItem?> {
            return arrayOfNulls(size)
        }
    }

}

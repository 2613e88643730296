package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

/** One call: the number, its length (usage), its charge, and when. Parcelled in declaration order. */
data class CallsHistoryListItem(
    val number: String? = null,
    val usage: String? = null,
    val money: String? = null,
    val time: String? = null,
    val date: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(usage)
        parcel.writeString(money)
        parcel.writeString(time)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallsHistoryListItem> {
        override fun createFromParcel(parcel: Parcel): CallsHistoryListItem {
            return CallsHistoryListItem(parcel)
        }

        override fun newArray(size: Int): Array<CallsHistoryListItem?> {
            return arrayOfNulls(size)
        }
    }
}

package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

/** One offer bought: its name, its price, and when. Parcelled in declaration order. */
data class OfferHistoryListItem(
    val name: String? = null,
    val money: String? = null,
    val time: String? = null,
    val date: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(money)
        parcel.writeString(time)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferHistoryListItem> {
        override fun createFromParcel(parcel: Parcel): OfferHistoryListItem {
            return OfferHistoryListItem(parcel)
        }

        override fun newArray(size: Int): Array<OfferHistoryListItem?> {
            return arrayOfNulls(size)
        }
    }
}

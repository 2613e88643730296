/*
 * Describes one row of the combined history as four optional strings and parcels them in field
 * order. A list of these is written and read inside the enclosing history parcel through this
 * type's CREATOR companion.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class AllHistoryListItem(
        val money: String? = null,
        val usage: String? = null,
        val icon: String? = null,
        val title: String? = null): Parcelable {
    /**
     * Reads money, usage, icon and title in that order. A string written as null comes back as
     * null, so absent values survive the round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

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

/*
 * Holds one balance history row: category name, date, amount, category usage, `isAdded` kept as a
 * string, and time. It moves through Android parcels as six nullable strings in a fixed order, and
 * `BalanceHistory` writes and reads a list of these rows through `CREATOR`.
 */
package com.galbenia.jazzworld.appmodels.balanceHistory

import android.os.Parcel
import android.os.Parcelable

data class BalanceHistoryListItem(
    val usageCategoryName: String? = null,
    val date: String? = null,
    val money: String? = null,
    val categoryUsage: String? = null,
    val isAdded: String? = null,
    val time: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the read order in the parcel constructor. Swapping two lines
     * would move values into the wrong fields without raising any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(usageCategoryName)
        parcel.writeString(date)
        parcel.writeString(money)
        parcel.writeString(categoryUsage)
        parcel.writeString(isAdded)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * `BalanceHistory`'s `createTypedArrayList` calls this to rebuild each list entry.
     */
    companion object CREATOR : Parcelable.Creator<BalanceHistoryListItem> {
        override fun createFromParcel(parcel: Parcel): BalanceHistoryListItem {
            return BalanceHistoryListItem(parcel)
        }

        override fun newArray(size: Int): Array<BalanceHistoryListItem?> {
            return arrayOfNulls(size)
        }
    }
}

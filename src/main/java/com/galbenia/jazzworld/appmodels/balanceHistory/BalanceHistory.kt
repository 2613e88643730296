/*
 * Carries the recharged and used balance totals, their labels and tax labels, a subtitle, and a
 * list of history items between Android components as a Parcelable. `writeToParcel` writes the
 * seven strings and then the typed list. The parcel constructor, reached through `CREATOR`, reads
 * them back in the same order, so the two must always change together.
 */
package com.galbenia.jazzworld.appmodels.balanceHistory

import android.os.Parcel
import android.os.Parcelable

data class BalanceHistory(
    val totalRechargedBalance: String? = null,
    val totalRechargedBalanceLabel: String? = null,
    val totalRechargedBalanceTaxLabel: String? = null,
    val usedBalance: String? = null,
    val usedBalanceLabel: String? = null,
    val usedBalanceTaxLabel: String? = null,
    val subTitle: String? = null,
    val balanceHistoryList: List<BalanceHistoryListItem>? = null
) : Parcelable {
    /**
     * Reads the values in the exact order `writeToParcel` writes them, and `createTypedArrayList`
     * rebuilds each entry through `BalanceHistoryListItem`'s `CREATOR`.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(BalanceHistoryListItem)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalRechargedBalance)
        parcel.writeString(totalRechargedBalanceLabel)
        parcel.writeString(totalRechargedBalanceTaxLabel)
        parcel.writeString(usedBalance)
        parcel.writeString(usedBalanceLabel)
        parcel.writeString(usedBalanceTaxLabel)
        parcel.writeString(subTitle)
        // The list is written last because the constructor reads it only after the seven strings.
        parcel.writeTypedList(balanceHistoryList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name `CREATOR` when it rebuilds a `BalanceHistory` from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BalanceHistory> {
        override fun createFromParcel(parcel: Parcel): BalanceHistory {
            return BalanceHistory(parcel)
        }

        override fun newArray(size: Int): Array<BalanceHistory?> {
            return arrayOfNulls(size)
        }
    }
}

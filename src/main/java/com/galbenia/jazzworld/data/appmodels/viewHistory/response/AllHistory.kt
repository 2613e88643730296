/*
 * Carries the combined history response: an optional list of AllHistoryListItem rows plus balance
 * and recharge totals with their labels, all as nullable strings. It travels between Android
 * components through a Parcel, and the secondary constructor reads the fields back in exactly the
 * order writeToParcel writes them.
 */
package com.galbenia.jazzworld.data.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class AllHistory(
    val allHistoryList: List<AllHistoryListItem>? = null,
    val subTitle: String? = null,
    val totalBalance: String? = null,
    val totalBalanceLabel: String? = null,
    val balanceTaxLabel: String? = null,
    val totalRecharge: String? = null,
    val totalRechargeLabel: String? = null,
    val rechargeTaxLabel: String? = null
) : Parcelable {
    /**
     * Reads the typed list first and then the seven strings, matching writeToParcel; reordering
     * either side shifts every value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AllHistoryListItem.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(allHistoryList)
        parcel.writeString(subTitle)
        parcel.writeString(totalBalance)
        parcel.writeString(totalBalanceLabel)
        parcel.writeString(balanceTaxLabel)
        parcel.writeString(totalRecharge)
        parcel.writeString(totalRechargeLabel)
        parcel.writeString(rechargeTaxLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field the framework looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AllHistory> {
        override fun createFromParcel(parcel: Parcel): AllHistory {
            return AllHistory(parcel)
        }

        override fun newArray(size: Int): Array<AllHistory?> {
            return arrayOfNulls(size)
        }
    }
}

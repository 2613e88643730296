/*
 * Carries the calls history response: call and balance totals with their labels as nullable
 * strings, plus an optional list of CallsHistoryListItem rows, made Parcelable by hand. Unlike
 * AllHistory, the list is written last, so the constructor reads the seven strings before the
 * list.
 */
package com.galbenia.jazzworld.data.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class CallsHistory(
    val totalCalls: String? = null,
    val totalCallsLabel: String? = null,
    val subTitle: String? = null,
    val totalBalance: String? = null,
    val totalBalanceLabel: String? = null,
    val balanceTaxLabel: String? = null,
    val totalUnit: String? = null,
    val callsHistoryList: List<CallsHistoryListItem>? = null
) : Parcelable {
    /**
     * createTypedArrayList builds each row through CallsHistoryListItem.CREATOR. writeTypedList
     * stores a null list as length -1, and it comes back as null rather than as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CallsHistoryListItem.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalCalls)
        parcel.writeString(totalCallsLabel)
        parcel.writeString(subTitle)
        parcel.writeString(totalBalance)
        parcel.writeString(totalBalanceLabel)
        parcel.writeString(balanceTaxLabel)
        parcel.writeString(totalUnit)
        parcel.writeTypedList(callsHistoryList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<CallsHistory> {
        override fun createFromParcel(parcel: Parcel): CallsHistory {
            return CallsHistory(parcel)
        }

        override fun newArray(size: Int): Array<CallsHistory?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries call history totals, labels and a list of call rows, and serialises them to an Android
 * Parcel for passing between components. Unlike the combined history, this type writes the list
 * last, after seven strings, so its read order in the parcel constructor differs from that type.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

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
    val callsHistoryList: List<CallsHistoryListItem>? = null) : Parcelable {
    /**
     * All seven string reads must come before createTypedArrayList, matching the write order. The
     * companion object of CallsHistoryListItem serves as the creator that rebuilds each row.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(CallsHistoryListItem)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalCalls)
        parcel.writeString(totalCallsLabel)
        parcel.writeString(subTitle)
        parcel.writeString(totalBalance)
        parcel.writeString(totalBalanceLabel)
        parcel.writeString(balanceTaxLabel)
        parcel.writeString(totalUnit)
        // Writing the list last keeps it at the end of the parcel. A null list reads back as null
        // rather than as an empty list.
        parcel.writeTypedList(callsHistoryList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallsHistory> {
        override fun createFromParcel(parcel: Parcel): CallsHistory {
            return CallsHistory(parcel)
        }

        override fun newArray(size: Int): Array<CallsHistory?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the totals, labels and item list of a combined history response and flattens them into an
 * Android Parcel, so the object can travel in Intent extras or saved state. The secondary
 * constructor rebuilds an instance by reading the fields in exactly the order writeToParcel wrote
 * them.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class AllHistory (val allHistoryList: List<AllHistoryListItem>? = null,
                       val subTitle: String? = null,
                       val totalBalance: String? = null,
                       val totalBalanceLabel: String? = null,
                       val balanceTaxLabel: String? = null,
                       val totalRecharge: String? = null,
                       val totalRechargeLabel: String? =null,
                       val rechargeTaxLabel: String? = null): Parcelable {
        /**
         * Reads must follow writeToParcel's order exactly: first the list, then seven strings.
         * Because every field is a string, swapping two reads would not fail and would quietly
         * move one label's text into another field.
         */
        constructor(parcel: Parcel) : this(
                parcel.createTypedArrayList(AllHistoryListItem),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null list is written as a length marker and comes back as null, while an empty
                // list comes back empty. Each item is flattened by its own writeToParcel.
                parcel.writeTypedList(allHistoryList)
                parcel.writeString(subTitle)
                parcel.writeString(totalBalance)
                parcel.writeString(totalBalanceLabel)
                parcel.writeString(balanceTaxLabel)
                parcel.writeString(totalRecharge)
                parcel.writeString(totalRechargeLabel)
                parcel.writeString(rechargeTaxLabel)
        }

        /**
         * Zero declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * The framework looks up this factory by the name CREATOR, so renaming the companion would
         * stop the system from rebuilding instances.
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

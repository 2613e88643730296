/*
 * Holds an SMS usage summary with its list of entries and moves it through Android Parcel
 * serialization. writeToParcel writes the eight fields in a fixed order. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. The list is handed
 * off to SmsHistoryListItem's own CREATOR.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class SmsHistory(
     val totalSMS: String? = null,
     val smsHistoryList: List<SmsHistoryListItem>? = null,
     val subTitle: String? = null,
     val totalBalance: String? = null,
    val totalSMSLabel: String? = null,
    val totalBalanceLabel: String? = null,
    val balanceTaxLabel: String? = null,
    val totalUnit: String? = null

) :Parcelable {
    /**
     * Reads must follow writeToParcel's exact sequence, because Parcel has no field names.
     * Swapping two readString calls would silently put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(SmsHistoryListItem.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }


    /**
     * The field order here is the wire format shared with the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalSMS)
        parcel.writeTypedList(smsHistoryList)
        parcel.writeString(subTitle)
        parcel.writeString(totalBalance)
        parcel.writeString(totalSMSLabel)
        parcel.writeString(totalBalanceLabel)
        parcel.writeString(balanceTaxLabel)
        parcel.writeString(totalUnit)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<SmsHistory> {
        override fun createFromParcel(parcel: Parcel): SmsHistory {
            return SmsHistory(parcel)
        }

        override fun newArray(size: Int): Array<SmsHistory?> {
            return arrayOfNulls(size)
        }
    }
}

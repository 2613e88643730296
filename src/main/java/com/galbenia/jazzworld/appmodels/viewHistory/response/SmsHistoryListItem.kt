/*
 * Represents one entry of the SMS history list and serializes it through Android Parcel as five
 * strings. SmsHistory writes its list with writeTypedList and rebuilds it through this CREATOR,
 * which calls the Parcel constructor.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class SmsHistoryListItem(

        val number: String? = null,
        val unit: String? = null,
        val money: String? = null,
        val time: String? = null,
        val date: String? = null

):Parcelable {
        /**
         * Reads the five strings in the order writeToParcel wrote them, so reordering either side
         * shifts values between fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(number)
                parcel.writeString(unit)
                parcel.writeString(money)
                parcel.writeString(time)
                parcel.writeString(date)
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SmsHistoryListItem> {
                override fun createFromParcel(parcel: Parcel): SmsHistoryListItem {
                        return SmsHistoryListItem(parcel)
                }

                override fun newArray(size: Int): Array<SmsHistoryListItem?> {
                        return arrayOfNulls(size)
                }
        }
}

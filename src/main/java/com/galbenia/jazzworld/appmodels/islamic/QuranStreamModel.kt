/*
 * Mutable item record that can pass through an Android Parcel: writeToParcel writes six fields in
 * a fixed order, and CREATOR rebuilds instances through the Parcel constructor, which reads them
 * back in that order.
 */
package com.galbenia.jazzworld.appmodels.islamic

import android.os.Parcel
import android.os.Parcelable

data class QuranStreamModel(
    var sortOrder: String? = null,
    var itemName: String? = null,
    var url: String? = null,
    var totalTime: String? = null,
    var isCurrentAudioPlaying: Boolean = false,
    var timeToResumeFrom: Int = 0
) : Parcelable {
    /**
     * Reads must match writeToParcel's order exactly; swapping either side silently shifts values
     * between properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sortOrder)
        parcel.writeString(itemName)
        parcel.writeString(url)
        parcel.writeString(totalTime)
        // The Boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        parcel.writeByte(if (isCurrentAudioPlaying) 1 else 0)
        parcel.writeInt(timeToResumeFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuranStreamModel> {
        override fun createFromParcel(parcel: Parcel): QuranStreamModel {
            return QuranStreamModel(parcel)
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<QuranStreamModel?> {
            return arrayOfNulls(size)
        }
    }
}

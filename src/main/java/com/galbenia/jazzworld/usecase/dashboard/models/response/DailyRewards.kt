/*
 * Holds one reward line as optional strings plus an isAdded flag, and makes it Parcelable by
 * writing the fields in declaration order and reading them back in the same order.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

data class DailyRewards(
    val dailyRewards: String? = null,
    val total: String? = null,
    val unit: String? = null,
    val thresholdLimit: String? = null,
    val dAId: String? = null,
    val name: String? = null,
    val consumption: String? = null,
    val validity: String? = null,
    val type: String? = null,
    val remaining: String? = null,
    var isAdded: Boolean? = null,
    /** The line's colour type (not parcelled). */
    val colourType: String? = null
) : Parcelable {
    /**
     * Reads ten strings and then isAdded, matching writeToParcel. colourType is never read, so
     * after a round trip it is null even if it was set.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dailyRewards)
        parcel.writeString(total)
        parcel.writeString(unit)
        parcel.writeString(thresholdLimit)
        parcel.writeString(dAId)
        parcel.writeString(name)
        parcel.writeString(consumption)
        parcel.writeString(validity)
        parcel.writeString(type)
        parcel.writeString(remaining)
        // Unlike a primitive boolean write, writeValue keeps null distinct from false. The reader
        // casts back with as? Boolean, which gives null for any other value.
        parcel.writeValue(isAdded)
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyRewards> {
        override fun createFromParcel(parcel: Parcel): DailyRewards {
            return DailyRewards(parcel)
        }

        override fun newArray(size: Int): Array<DailyRewards?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one shake reward and makes it Parcelable; the Parcel constructor and writeToParcel
 * must handle the same six fields in the same order, or values shift into the wrong fields.
 */
package com.galbenia.jazzworld.appmodels.shakeandwin

import android.os.Parcel
import android.os.Parcelable

data class ShakeRewards(
    val rewardLevel: String?,
    val daid: String?,
    val davalue: String?,
    val daunit: String?,
    val resource: String?,
    var is_opened: Boolean? = false
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; is_opened becomes null if a null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rewardLevel)
        parcel.writeString(daid)
        parcel.writeString(davalue)
        parcel.writeString(daunit)
        parcel.writeString(resource)
        // writeValue keeps a null is_opened through the round trip.
        parcel.writeValue(is_opened)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShakeRewards> {
        override fun createFromParcel(parcel: Parcel): ShakeRewards {
            return ShakeRewards(parcel)
        }

        override fun newArray(size: Int): Array<ShakeRewards?> {
            return arrayOfNulls(size)
        }
    }
}

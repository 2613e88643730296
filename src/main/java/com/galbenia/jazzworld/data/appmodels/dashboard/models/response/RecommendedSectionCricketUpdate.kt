/*
 * Holds one cricket update (banner image, description, title, sort order) and makes it Parcelable
 * by hand.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

data class RecommendedSectionCricketUpdate(
    var bannerImage: String? = null,
    var description: String? = null,
    var title: String? = null,
    var sortOrder: String? = "0"
) : Parcelable {
    /**
     * Reads the four strings in the exact order writeToParcel writes them; a written null comes
     * back null, not the "0" default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {

    }

    /**
     * Changing this order requires the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerImage)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(sortOrder)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<RecommendedSectionCricketUpdate> {
        override fun createFromParcel(parcel: Parcel): RecommendedSectionCricketUpdate {
            return RecommendedSectionCricketUpdate(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedSectionCricketUpdate?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one cricket update's banner image, description, title and sort order, and is Parcelable
 * so Android can pass it between components.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

data class RecommendedSectionCricketUpdate(
    var bannerImage: String? = null,
    var description: String? = null,
    var title: String? = null,
    var sortOrder: String? = "0"
):Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them. The "0" default for sortOrder does
     * not apply here, so a null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerImage)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(sortOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances from a Parcel.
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

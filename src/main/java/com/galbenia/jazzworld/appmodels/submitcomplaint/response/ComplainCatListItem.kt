/*
 * Parcelable pair of front-end and back-end subcategory names, so each entry can be written into a
 * Parcel and rebuilt from one.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response

import android.os.Parcel
import android.os.Parcelable

data class ComplainCatListItem(
    val subcatfrontend_name: String? = null,
    val subcatbackend_name: String? = null) : Parcelable {
    /**
     * Values are read in the same order that writeToParcel writes them, front-end name first; if
     * either side changes order, the two names are swapped when the entry is rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subcatfrontend_name)
        parcel.writeString(subcatbackend_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComplainCatListItem> {
        override fun createFromParcel(parcel: Parcel): ComplainCatListItem {
            return ComplainCatListItem(parcel)
        }

        override fun newArray(size: Int): Array<ComplainCatListItem?> {
            return arrayOfNulls(size)
        }
    }
}

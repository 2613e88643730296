/*
 * Carries a title and web view URL between Android components as a Parcelable, written by
 * writeToParcel and rebuilt through CREATOR and the Parcel constructor.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.bannerredirection

import android.os.Parcel
import android.os.Parcelable

data class InAppModel(
    var title: String? = null,
    var urlWebview: String? = null
) : Parcelable {
    /**
     * Reads title then urlWebview, matching the write order in writeToParcel; a mismatch would
     * swap the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(urlWebview)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InAppModel> {
        override fun createFromParcel(parcel: Parcel): InAppModel {
            return InAppModel(parcel)
        }

        override fun newArray(size: Int): Array<InAppModel?> {
            return arrayOfNulls(size)
        }

    }
}

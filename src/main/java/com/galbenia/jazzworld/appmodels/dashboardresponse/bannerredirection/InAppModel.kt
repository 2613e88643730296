/*
 * Holds a title and a web view URL and can travel through a Parcel: writeToParcel writes the two
 * strings, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection

import android.os.Parcel
import android.os.Parcelable

data class InAppModel(
    var title:String? = null,
    var urlWebview:String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the read order in the Parcel constructor, or title and URL would
     * swap when read back.
     */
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

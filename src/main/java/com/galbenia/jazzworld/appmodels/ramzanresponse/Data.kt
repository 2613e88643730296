/*
 * A Parcelable wrapper that pairs a list of RamdanContentItem entries with a page title so it can
 * be passed in an Android Parcel; CREATOR rebuilds it through the Parcel constructor.
 */
package com.galbenia.jazzworld.appmodels.ramzanresponse

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val ramdanContent: List<RamdanContentItem>? = null,
    val pageTitle: String? = null
):Parcelable {
    /**
     * Each list element is rebuilt through RamdanContentItem.CREATOR, then the title is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(RamdanContentItem.CREATOR),
        parcel.readString()
    ) {
    }

    /**
     * The write order (list, then title) must match the constructor's read order, or values land
     * in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(ramdanContent)
        parcel.writeString(pageTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}

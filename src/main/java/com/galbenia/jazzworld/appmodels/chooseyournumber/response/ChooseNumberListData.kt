package com.galbenia.jazzworld.appmodels.chooseyournumber.response

import android.os.Parcel
import android.os.Parcelable

/** A number the search found: the number and its type (level). */
data class ChooseNumberListData(
    var msisdn: String? = null,
    var level: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        parcel.writeString(level)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChooseNumberListData> {
        override fun createFromParcel(parcel: Parcel): ChooseNumberListData = ChooseNumberListData(parcel)
        override fun newArray(size: Int): Array<ChooseNumberListData?> = arrayOfNulls(size)
    }
}

/*
 * Holds three nullable strings and makes them Parcelable. writeToParcel writes type, value and
 * unit in that order, and the Parcel constructor reads them back in the same order, so both must
 * change together. The CREATOR companion rebuilds instances and arrays from a Parcel.
 */
package com.galbenia.jazzworld.usecase.dashboard.models

import android.os.Parcel
import android.os.Parcelable

data class OffersModel(var type: String?, var value: String?, var unit: String?): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OffersModel> {
        override fun createFromParcel(parcel: Parcel): OffersModel {
            return OffersModel(parcel)
        }

        override fun newArray(size: Int): Array<OffersModel?> {
            return arrayOfNulls(size)
        }
    }
}

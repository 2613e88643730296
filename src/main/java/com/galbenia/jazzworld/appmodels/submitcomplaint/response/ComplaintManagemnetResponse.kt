/*
 * Parcelable result of a complaint-management call, carrying a message, a result code, an
 * execution time and a nested Data payload. The secondary constructor rebuilds the object from a
 * Parcel in exactly the order that writeToParcel writes it.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response

import android.os.Parcel
import android.os.Parcelable

data class ComplaintManagemnetResponse(
    val msg: String? = null,
    val data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Data::class.java.classLoader),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        // Flags are passed on so that the nested Data is written with the same options.
        parcel.writeParcelable(data, flags)
        parcel.writeString(resultCode)
        parcel.writeString(execTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComplaintManagemnetResponse> {
        override fun createFromParcel(parcel: Parcel): ComplaintManagemnetResponse {
            return ComplaintManagemnetResponse(parcel)
        }

        override fun newArray(size: Int): Array<ComplaintManagemnetResponse?> {
            return arrayOfNulls(size)
        }
    }
}

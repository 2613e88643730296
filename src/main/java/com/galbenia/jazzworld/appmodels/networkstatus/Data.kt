/*
 * Two nullable strings, type and operator, made Parcelable; CheckNetworkResponse writes this after
 * a presence flag and reads it back through CREATOR.
 */
package com.galbenia.jazzworld.appmodels.networkstatus

import android.os.Parcel
import android.os.Parcelable

data class Data( val type: String? = null,
                  val operator: String? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data = Data(parcel)

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(operator)
    }

    /**
     * Reads in the same order writeToParcel writes, type then operator; changing either order
     * alone would swap the two values.
     */
    private constructor(parcel: Parcel) : this(
            type = parcel.readString(),
            operator = parcel.readString()
    )
}

/*
 * Carries msg, an optional nested Data, resultCode and execTime, and makes them Parcelable so they
 * can pass through an Android Parcel; writeToParcel writes the fields in order, and the private
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.galbenia.jazzworld.appmodels.networkstatus

import android.os.Parcel
import android.os.Parcelable

data class CheckNetworkResponse( val msg: String? = null,
                                  val data: Data? = null,
                                  val resultCode: String? = null,
                                  val execTime: String? = null): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckNetworkResponse> {
            override fun createFromParcel(parcel: Parcel): CheckNetworkResponse = CheckNetworkResponse(parcel)

            override fun newArray(size: Int): Array<CheckNetworkResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        // presence flag followed by the nested data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(resultCode)
        parcel.writeString(execTime)
    }

    /**
     * A 0 flag restores data as null; any other int hands the parcel's current position to
     * Data.CREATOR, which reads type and operator before resultCode is read.
     */
    private constructor(parcel: Parcel) : this(
            msg = parcel.readString(),
            data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
            resultCode = parcel.readString(),
            execTime = parcel.readString()
    )
}

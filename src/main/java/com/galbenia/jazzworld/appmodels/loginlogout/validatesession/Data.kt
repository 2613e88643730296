/*
 * Holds one optional session string and makes it Parcelable. CREATOR rebuilds it through the
 * Parcel constructor, which reads back the one string that writeToParcel writes.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.validatesession

import android.os.Parcel
import android.os.Parcelable

data class Data(val userSession: String? = null): Parcelable {
    /**
     * A null userSession is written as null and read back as null, so it survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userSession)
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

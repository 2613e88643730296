/*
 * Carries the result of creating a session and makes it Parcelable. The fields are written in a
 * fixed order that the Parcel constructor reads back: msg, a presence flag followed by the nested
 * Data, resultCode, and then execTime.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.createsession.response

import android.os.Parcel
import android.os.Parcelable

data class CreateSessionResponse(val msg: String? = null,
                                 val data: Data? = null,
                                 val resultCode: String? = null,
                                 val execTime: String? = null) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a leading int flag tells whether the data block follows
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must match the reads in the secondary constructor, or values land in the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data writes only userSession, so this block adds one string after the flag 1.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(resultCode)
        parcel.writeString(execTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The runtime looks up this object by the name CREATOR, and newArray returns only nulls.
     */
    companion object CREATOR : Parcelable.Creator<CreateSessionResponse> {
        override fun createFromParcel(parcel: Parcel): CreateSessionResponse {
            return CreateSessionResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreateSessionResponse?> {
            return arrayOfNulls(size)
        }
    }


}

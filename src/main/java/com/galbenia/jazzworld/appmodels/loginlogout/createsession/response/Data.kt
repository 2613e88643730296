/*
 * Wraps the user session string from a create-session result and parcels it as a single nullable
 * string, which the Parcel constructor reads back from the same position.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.createsession.response

import android.os.Parcel
import android.os.Parcelable

data class Data(val userSession: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userSession)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CreateSessionResponse calls this creator directly to read the nested block after its
     * presence flag.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }


}

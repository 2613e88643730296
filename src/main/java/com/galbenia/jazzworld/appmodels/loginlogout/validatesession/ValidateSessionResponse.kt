/*
 * Models a session-validation response as eight nullable fields and makes it Parcelable.
 * writeToParcel and the Parcel constructor must visit the fields in the same order: msg, then a
 * presence flag with the nested Data, then the six remaining strings. CREATOR calls that
 * constructor, so adding or reordering a field means changing both sides together.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.validatesession

import android.os.Parcel
import android.os.Parcelable

data class ValidateSessionResponse(
        val msg: String? = null,
        var data: Data? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a leading 0 marks an absent Data, 1 a present one
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        // The var is copied into a local so the null check and the write see the same value, which
        // also lets Kotlin smart-cast it.
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data writes its field inline into this parcel, so the constructor reads it back
            // through Data.CREATOR at the same position.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(resultCode)
        parcel.writeString(execTime)
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        parcel.writeString(responseConfig)
        parcel.writeString(dataString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateSessionResponse> {
        override fun createFromParcel(parcel: Parcel): ValidateSessionResponse {
            return ValidateSessionResponse(parcel)
        }

        override fun newArray(size: Int): Array<ValidateSessionResponse?> {
            return arrayOfNulls(size)
        }
    }
}

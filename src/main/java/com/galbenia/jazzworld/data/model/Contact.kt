/*
 * Contact holds a nullable name and number and implements Parcelable by hand, so it can be passed
 * between Android components.
 */
package com.galbenia.jazzworld.data.model

import android.os.Parcel
import android.os.Parcelable

data class Contact (var name: String?, var number: String?) :
    Parcelable {
    /**
     * Reads name then number, the same order writeToParcel writes them. Changing one order without
     * the other would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }

}

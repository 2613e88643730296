/*
 * Holds a switchable number's name, mobile number, type and primary flag, and passes it between
 * Android components as a Parcelable.
 */
package com.galbenia.jazzworld.usecase.switchnumber.modelclass

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SwitchNumberDataModel(

    val name: String? = null,
    val mobileNumber: String? = null,
    val type: String? = null,
    val isPrimary: Boolean? = null): Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; changing only one of the two orders
     * would shift values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mobileNumber)
        parcel.writeString(type)
        parcel.writeValue(isPrimary)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SwitchNumberDataModel> {
        override fun createFromParcel(parcel: Parcel): SwitchNumberDataModel {
            return SwitchNumberDataModel(parcel)
        }

        override fun newArray(size: Int): Array<SwitchNumberDataModel?> {
            return arrayOfNulls(size)
        }
    }


}

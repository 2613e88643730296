package com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse

import android.os.Parcel
import android.os.Parcelable

/**
 * One field of a complaint form as the server describes it (label, placeholder, tooltip, whether it
 * is mandatory ("yes"), its list type and the choices of a drop-down), together with what the user
 * has entered so far: text, a drop-down choice (index and value), a date and a time range.
 */
data class FormDetailsItem(
    var label: String? = null,
    var placeholder: String? = null,
    var tooltipText: String? = null,
    var mandatory: String? = null,
    var value: String? = null,
    var lovType: String? = null,
    var options: List<String>? = null,
    var vasOptions: List<VasOption>? = null,
    var currentValueText: String? = null,
    var currentValueInt: Int? = null,
    var currentValueSpinnerInt: Int? = null,
    var currentValueSpinnerValue: String? = null,
    var currentValueDate: String? = null,
    var currentValueTimeStart: String? = null,
    var currentValueTimeEnd: String? = null
) : Parcelable {

    /** A choice of a VAS drop-down: the label shown and the value sent. */
    data class VasOption(
        var label: String? = null,
        var value: String? = null
    )

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.createStringArrayList(),
        readVasOptions(parcel), parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(placeholder)
        parcel.writeString(tooltipText)
        parcel.writeString(mandatory)
        parcel.writeString(value)
        parcel.writeString(lovType)
        parcel.writeStringList(options)
        // Each VAS choice is written as its label and value, preceded by the count (-1: no list).
        parcel.writeInt(vasOptions?.size ?: -1)
        vasOptions?.forEach {
            parcel.writeString(it.label)
            parcel.writeString(it.value)
        }
        parcel.writeString(currentValueText)
        parcel.writeValue(currentValueInt)
        parcel.writeValue(currentValueSpinnerInt)
        parcel.writeString(currentValueSpinnerValue)
        parcel.writeString(currentValueDate)
        parcel.writeString(currentValueTimeStart)
        parcel.writeString(currentValueTimeEnd)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FormDetailsItem> {
        override fun createFromParcel(parcel: Parcel): FormDetailsItem = FormDetailsItem(parcel)
        override fun newArray(size: Int): Array<FormDetailsItem?> = arrayOfNulls(size)

        private fun readVasOptions(parcel: Parcel): List<VasOption>? {
            val size = parcel.readInt()
            if (size < 0) return null
            return List(size) { VasOption(parcel.readString(), parcel.readString()) }
        }
    }
}

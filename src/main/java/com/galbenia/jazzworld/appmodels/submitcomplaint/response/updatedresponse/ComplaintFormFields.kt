/*
 * Holds the list of FormDetailsItem entries that describe a complaint form, and makes the list
 * Parcelable. Only the list is written, and each entry is flattened by FormDetailsItem's own
 * parcel methods, whose CREATOR rebuilds it on reading.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import android.os.Parcel
import android.os.Parcelable

data class ComplaintFormFields(
    val formDetails: List<FormDetailsItem>? = null) : Parcelable {
    /**
     * Rebuilds the list with FormDetailsItem.CREATOR. A null list written by writeToParcel reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(FormDetailsItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(formDetails)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComplaintFormFields> {
        override fun createFromParcel(parcel: Parcel): ComplaintFormFields {
            return ComplaintFormFields(parcel)
        }

        override fun newArray(size: Int): Array<ComplaintFormFields?> {
            return arrayOfNulls(size)
        }
    }
}

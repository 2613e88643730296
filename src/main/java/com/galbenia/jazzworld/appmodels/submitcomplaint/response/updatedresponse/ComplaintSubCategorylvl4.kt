/*
 * Models a fourth-level complaint subcategory as a title and a code, and parcels both strings in a
 * fixed order.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

import android.os.Parcel
import android.os.Parcelable

data class ComplaintSubCategorylvl4(

	val title: String? = null,

	val code: String? = null) : Parcelable {
	/**
	 * Title is read before code to match writeToParcel. Because both are strings, swapping the
	 * order would exchange their values silently rather than fail.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(code)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ComplaintSubCategorylvl4> {
		override fun createFromParcel(parcel: Parcel): ComplaintSubCategorylvl4 {
			return ComplaintSubCategorylvl4(parcel)
		}

		override fun newArray(size: Int): Array<ComplaintSubCategorylvl4?> {
			return arrayOfNulls(size)
		}
	}
}

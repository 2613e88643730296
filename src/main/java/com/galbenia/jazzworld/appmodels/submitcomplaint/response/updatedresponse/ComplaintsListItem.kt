/*
 * Models one complaint entry with an id, a title and its nested SubcategoryItem list, and makes it
 * Parcelable. The whole subtree is written in one pass, and each subcategory's own parcel methods
 * handle the deeper levels.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

import android.os.Parcel
import android.os.Parcelable

data class ComplaintsListItem(

	val id: String? = null,

	val title: String? = null,

	val subcategory: List<SubcategoryItem>? = null) : Parcelable {
	/**
	 * Reads id, title and then the subcategory list, the same order writeToParcel uses; a null
	 * list stays null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.createTypedArrayList(SubcategoryItem.CREATOR)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
		parcel.writeTypedList(subcategory)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ComplaintsListItem> {
		override fun createFromParcel(parcel: Parcel): ComplaintsListItem {
			return ComplaintsListItem(parcel)
		}

		override fun newArray(size: Int): Array<ComplaintsListItem?> {
			return arrayOfNulls(size)
		}
	}
}

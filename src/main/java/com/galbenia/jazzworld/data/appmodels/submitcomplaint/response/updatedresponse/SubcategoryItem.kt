/*
 * Holds one node of a complaint category tree, where each item can nest more SubcategoryItem
 * children in subcategory, along with popup, deeplink and form settings. It travels between
 * Android components as a Parcelable: writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse

import android.os.Parcel
import android.os.Parcelable

data class SubcategoryItem(

	val id: String? = null,
	var title: String? = null,
	val subcategory: List<SubcategoryItem>? = null,
	var code: String? = null,
    val srType: String? = null,
	val srArea: String? = null,
	val srSubarea: String? = null,
	val showPopUp: String? = null,
	val popUpMsg: String? = null,
	val deeplink: String? = null,
	val popupButtonText: String? = null,
	val form_fields: String? = null,
	val complaintSubCategory: List<String>? = null,
	val complaintSubCategorylvl4: List<ComplaintSubCategorylvl4>? = null,
	val formFields: ComplaintFormFields? = null,
	var isLOVUscase: Boolean = false
) : Parcelable {
	/**
	 * Each read must sit at the same position as its write in writeToParcel, or every later field
	 * gets the wrong value. The final byte becomes isLOVUscase: 1 gives true and 0 gives false.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.createTypedArrayList(CREATOR),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.createStringArrayList(),
		parcel.createTypedArrayList(ComplaintSubCategorylvl4),
		parcel.readParcelable(ComplaintFormFields::class.java.classLoader),
		parcel.readByte() != 0.toByte()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
		// The constructor rebuilds this list with createTypedArrayList(CREATOR), so nested
		// children are read recursively down the tree.
		parcel.writeTypedList(subcategory)
		parcel.writeString(code)
		parcel.writeString(srType)
		parcel.writeString(srArea)
		parcel.writeString(srSubarea)
		parcel.writeString(showPopUp)
		parcel.writeString(popUpMsg)
		parcel.writeString(deeplink)
		parcel.writeString(popupButtonText)
		parcel.writeString(form_fields)
		parcel.writeStringList(complaintSubCategory)
		parcel.writeTypedList(complaintSubCategorylvl4)
		parcel.writeParcelable(formFields, flags)
		// Parcel has no boolean writer here, so the flag is stored as the byte 1 or 0.
		parcel.writeByte(if (isLOVUscase) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SubcategoryItem> {
		override fun createFromParcel(parcel: Parcel): SubcategoryItem {
			return SubcategoryItem(parcel)
		}

		override fun newArray(size: Int): Array<SubcategoryItem?> {
			return arrayOfNulls(size)
		}
	}
}

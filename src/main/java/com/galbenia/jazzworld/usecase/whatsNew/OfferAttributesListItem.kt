/*
 * Holds one offer attribute's discount name, unit, type and value as strings, passable between
 * Android components as a Parcelable.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import android.os.Parcel
import android.os.Parcelable

data class OfferAttributesListItem(
		val discountName: String? = null,
		val unit: String? = null,
		val type: String? = null,
		val value: String? = null
) : Parcelable {
	/**
	 * Reads the four strings in the order writeToParcel writes them; changing either order mixes
	 * up the fields.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(discountName)
		parcel.writeString(unit)
		parcel.writeString(type)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Lets the platform rebuild items and arrays from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<OfferAttributesListItem> {
		override fun createFromParcel(parcel: Parcel): OfferAttributesListItem {
			return OfferAttributesListItem(parcel)
		}

		override fun newArray(size: Int): Array<OfferAttributesListItem?> {
			return arrayOfNulls(size)
		}
	}
}

/*
 * Holds an offer-history summary of five nullable strings plus a list of OfferHistoryListItem
 * rows, and writes it to a Parcel. The list is written last with writeTypedList and rebuilt with
 * createTypedArrayList, which uses the item class's creator.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.response

import android.os.Parcel
import android.os.Parcelable

data class OfferHistory(

	val balance: String? = null,

	val subTitle: String? = null,

	val totalBalance: String? = null,

	val totalBalanceLabel: String? = null,

	val balanceTaxLabel: String? = null,

	val offerHistoryList: List<OfferHistoryListItem>? = null
):Parcelable{
	/**
	 * Reads fields in the same order writeToParcel writes them. A null list written by
	 * writeTypedList comes back as null, not as an empty list.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.createTypedArrayList(OfferHistoryListItem)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(balance)
		parcel.writeString(subTitle)
		parcel.writeString(totalBalance)
		parcel.writeString(totalBalanceLabel)
		parcel.writeString(balanceTaxLabel)
		parcel.writeTypedList(offerHistoryList)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<OfferHistory> {
		override fun createFromParcel(parcel: Parcel): OfferHistory {
			return OfferHistory(parcel)
		}

		override fun newArray(size: Int): Array<OfferHistory?> {
			return arrayOfNulls(size)
		}
	}

}

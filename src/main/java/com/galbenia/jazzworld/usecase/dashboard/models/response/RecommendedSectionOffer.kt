/*
 * Holds one offer for a recommended dashboard section and lets it be passed between Android
 * components as a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds
 * an instance through the Parcel constructor, which reads them back in that same order. Every
 * field is nullable and defaults to null, so a partly filled offer can still be built and
 * parcelled.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable
import com.galbenia.jazzworld.usecase.whatsNew.OfferAttributesListItem

data class RecommendedSectionOffer(

	val validityValue: String? = null,

	val subsccribeButtonCheck: String? = null,

	val offerAttributesList: List<OfferAttributesListItem?>? = null,

	val descountedPrice: String? = null,

	val termsAndConditionsTitle: String? = null,

	val type: String? = null,

	val title: String? = null,

	val descountedPriceWithLabel: String? = null,

	val priceTaxLabel: String? = null,

	val bannerImage: String? = null,

	val autoRenewDescription: String? = null,

	val price: String? = null,

	val termsAndConditionsText: String? = null,

	val text: String? = null,

	val viewDetailButtonLabel: String? = null,

	val overviewTitle: String? = null,

	val offerName: String? = null,

	val priceWithLabel: String? = null,

	val banner: String? = null,

	val shortDescription: String? = null,

	val autoRenewLabel: String? = null,

	val overviewText: String? = null,

	val validityLabel: String? = null,

	val isFavourited: String? = null,

	val subsccribeButtonLabel: String? = null
) : Parcelable {
	/**
	 * Reads the fields positionally, so this order must exactly match writeToParcel; swapping two
	 * reads would silently put one string into another field.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.createTypedArrayList(OfferAttributesListItem),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	/**
	 * The flags argument is not used; the one list is written third, between the first two strings
	 * and the rest.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(validityValue)
		parcel.writeString(subsccribeButtonCheck)
		parcel.writeTypedList(offerAttributesList)
		parcel.writeString(descountedPrice)
		parcel.writeString(termsAndConditionsTitle)
		parcel.writeString(type)
		parcel.writeString(title)
		parcel.writeString(descountedPriceWithLabel)
		parcel.writeString(priceTaxLabel)
		parcel.writeString(bannerImage)
		parcel.writeString(autoRenewDescription)
		parcel.writeString(price)
		parcel.writeString(termsAndConditionsText)
		parcel.writeString(text)
		parcel.writeString(viewDetailButtonLabel)
		parcel.writeString(overviewTitle)
		parcel.writeString(offerName)
		parcel.writeString(priceWithLabel)
		parcel.writeString(banner)
		parcel.writeString(shortDescription)
		parcel.writeString(autoRenewLabel)
		parcel.writeString(overviewText)
		parcel.writeString(validityLabel)
		parcel.writeString(isFavourited)
		parcel.writeString(subsccribeButtonLabel)
	}

	/**
	 * Zero means no special contents, such as file descriptors, are flattened.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR is what lets the Android runtime find the factory for this
	 * Parcelable.
	 */
	companion object CREATOR : Parcelable.Creator<RecommendedSectionOffer> {
		override fun createFromParcel(parcel: Parcel): RecommendedSectionOffer {
			return RecommendedSectionOffer(parcel)
		}

		/**
		 * The returned array has size slots, all null, for Android to fill.
		 */
		override fun newArray(size: Int): Array<RecommendedSectionOffer?> {
			return arrayOfNulls(size)
		}
	}
}

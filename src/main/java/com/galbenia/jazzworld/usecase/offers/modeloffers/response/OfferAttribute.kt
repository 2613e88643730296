/*
 * Holds one offer attribute as nullable strings from a response, plus values set on screen, and
 * lets it pass between Android components as a Parcelable. The parcel constructor and
 * writeToParcel are a matched pair: both walk the same 26 string fields in the same order. CREATOR
 * hands an incoming parcel to that constructor. Anything outside those 26 fields comes back at its
 * default after a round trip.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is optional with a default, so a JSON reader can build an instance with no
 * arguments and fill fields afterwards.
 */
data class OfferAttribute(
    var discountName: String? = null,
    var type: String? = null,
    var value: String? = null,
    var unit: String? = null,
    var discountID: String? = null,
    var consumption: String? = null,
    var productId: String? = null,
    var productName: String? = null,
    var periodStartDate: String? = null,
    var periodEndDate: String? = null,

    var thresholdLimit: String? = null,
    var dataId: String? = null,
    var unitTypeId: String? = null,
    var description: String? = null,

    var smsID: String? = null,
    var smsUnitTypeID: String? = null,
    var voiceOffNetID: String? = null,
    var voiceOffNetUnitID: String? = null,
    var voiceOnNetID: String? = null,
    var voiceOnNetUnitID: String? = null,
    var voiceOffNetName: String? = null,
    var voiceOffNetQuantity: String? = null,
    var voiceOffNetUnit: String? = null,
    var voiceOnNetName: String? = null,
    var voiceOnNetQuantity: String? = null,
    var voiceOnNetUnit: String? = null,
    // Set on screen from the usage, never parcelled: the total, the line colour (in the body, as
    // a value class in the constructor breaks the JSON reader), and whether the amount counts as
    // unlimited.
    var total: String? = null,
    var unLimited: Boolean = false
) : Parcelable {
    /**
     * Declared in the class body, so the data class's equals, hashCode, toString and copy ignore
     * it, and a copy starts with color null.
     */
    @Transient var color: androidx.compose.ui.graphics.Color? = null

    /**
     * Reads by position: the nth readString fills the nth constructor parameter, so the order must
     * match writeToParcel exactly. total and unLimited are not passed and fall back to null and
     * false.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Adding or moving a field here needs the same change in the parcel constructor, or every
     * later value lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discountName)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(unit)
        parcel.writeString(discountID)
        parcel.writeString(consumption)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(periodStartDate)
        parcel.writeString(periodEndDate)
        parcel.writeString(thresholdLimit)
        parcel.writeString(dataId)
        parcel.writeString(unitTypeId)
        parcel.writeString(description)
        parcel.writeString(smsID)
        parcel.writeString(smsUnitTypeID)
        parcel.writeString(voiceOffNetID)
        parcel.writeString(voiceOffNetUnitID)
        parcel.writeString(voiceOnNetID)
        parcel.writeString(voiceOnNetUnitID)
        parcel.writeString(voiceOffNetName)
        parcel.writeString(voiceOffNetQuantity)
        parcel.writeString(voiceOffNetUnit)
        parcel.writeString(voiceOnNetName)
        parcel.writeString(voiceOnNetQuantity)
        parcel.writeString(voiceOnNetUnit)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime finds it when rebuilding an OfferAttribute from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<OfferAttribute> {
        override fun createFromParcel(parcel: Parcel): OfferAttribute {
            return OfferAttribute(parcel)
        }

        /**
         * Every slot starts null.
         */
        override fun newArray(size: Int): Array<OfferAttribute?> {
            return arrayOfNulls(size)
        }
    }
}

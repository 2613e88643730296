/*
 * Holds one attribute of an offer response as nullable strings, plus an unlimited flag and a
 * Compose progress colour that defaults to DefaultProgressColor. It implements Parcelable by hand.
 * writeToParcel writes twenty-six strings in declaration order followed by isUnLimited, and the
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order. Parcel values carry no names and are matched only by position, so adding or reordering a
 * field means changing both sides together.
 */
package com.galbenia.jazzworld.data.appmodels.roxoffers.response

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import app.ui.theme.DefaultProgressColor

/**
 * Every property is a var with a default, so an instance can be created empty and filled in later;
 * as a data class, equals and copy cover all 28 properties.
 */
data class RoxOfferAttribute(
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
    var isUnLimited: Boolean? = false,
    var progressColor: Color? = DefaultProgressColor
) : Parcelable {
    /**
     * Each readString call consumes the next string in the exact order writeToParcel wrote it. The
     * flag is read with readValue and cast with as?, so a stored null or a non-Boolean value
     * becomes null.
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
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        TODO("progressColor")
    )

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
        // writeValue stores a type tag ahead of the value, which lets a null isUnLimited be
        // written and later read back as null.
        parcel.writeValue(isUnLimited)
    }

    /**
     * Returning 0 declares that the flattened content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object is named CREATOR, it is exposed as the static CREATOR field
     * that Android looks up when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RoxOfferAttribute> {
        override fun createFromParcel(parcel: Parcel): RoxOfferAttribute {
            return RoxOfferAttribute(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the caller to populate.
         */
        override fun newArray(size: Int): Array<RoxOfferAttribute?> {
            return arrayOfNulls(size)
        }
    }
}

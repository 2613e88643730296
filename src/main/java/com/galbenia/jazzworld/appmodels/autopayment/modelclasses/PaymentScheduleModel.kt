/*
 * Carries one payment schedule's details as nullable strings and implements Parcelable so an
 * instance can be passed between Android components. The secondary constructor reads the fields
 * back in the same order that writeToParcel writes them. The CREATOR companion rebuilds instances
 * through that constructor.
 */
package com.galbenia.jazzworld.appmodels.autopayment.modelclasses

import android.os.Parcel
import android.os.Parcelable

data class PaymentScheduleModel(
    var scheduleID: String? = "",
    var amount: String? = "",
    var createdDate: String? = "",
    var scheduleInterval: String? = "",
    var cardToken: String? = "",
    var payTo: String? = "",
    var nextDueDate: String? = "",
    var cardType: String? = "",
    var isCustomAmount: String? = "",
    var udf1: String? = "",
    var udf2: String? = "",
    var udf3: String? = "",
    var udf4: String? = "",
    var udf5: String? = "",
    var itemPositionForObecj: String? = ""
):Parcelable {
    /**
     * Each readString call fills the constructor parameter at the same position. Adding or
     * reordering a property needs the same change here and in writeToParcel, or values land in the
     * wrong fields.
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
        parcel.readString()
    ) {
    }

    /**
     * Writes all fifteen properties in declaration order. A null property is written as null, so
     * it reads back as null rather than the "" default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheduleID)
        parcel.writeString(amount)
        parcel.writeString(createdDate)
        parcel.writeString(scheduleInterval)
        parcel.writeString(cardToken)
        parcel.writeString(payTo)
        parcel.writeString(nextDueDate)
        parcel.writeString(cardType)
        parcel.writeString(isCustomAmount)
        parcel.writeString(udf1)
        parcel.writeString(udf2)
        parcel.writeString(udf3)
        parcel.writeString(udf4)
        parcel.writeString(udf5)
        parcel.writeString(itemPositionForObecj)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR. newArray returns a null-filled array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PaymentScheduleModel> {
        override fun createFromParcel(parcel: Parcel): PaymentScheduleModel {
            return PaymentScheduleModel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentScheduleModel?> {
            return arrayOfNulls(size)
        }
    }
}

package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

/** A call (or free-balance) line of the dashboard consumption: its total, what remains, unit and colour type. */
data class CallItem(
    val total: String? = null,
    val serviceCode: String? = null,
    val serviceGroup: String? = null,
    val type: String? = null,
    val unit: String? = null,
    val thresholdLimit: String? = null,
    val remaining: String? = null,
    val colourType: String? = null,
    var isAdded: Boolean? = null,
    /** The dedicated account of a free-balance line (not parcelled). */
    val dAId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(total)
        parcel.writeString(serviceCode)
        parcel.writeString(serviceGroup)
        parcel.writeString(type)
        parcel.writeString(unit)
        parcel.writeString(thresholdLimit)
        parcel.writeString(remaining)
        parcel.writeString(colourType)
        parcel.writeValue(isAdded)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CallItem> {
        override fun createFromParcel(parcel: Parcel): CallItem = CallItem(parcel)
        override fun newArray(size: Int): Array<CallItem?> = arrayOfNulls(size)
    }
}

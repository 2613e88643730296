package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

/** A game line of the dashboard consumption (no field of it is read by the app). */
class GameItem() : Parcelable {
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GameItem> {
        override fun createFromParcel(parcel: Parcel): GameItem = GameItem(parcel)
        override fun newArray(size: Int): Array<GameItem?> = arrayOfNulls(size)
    }
}

/*
 * Carries seven optional item lists and makes them Parcelable. writeToParcel writes each list in
 * declaration order, and the parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import android.os.Parcel
import android.os.Parcelable

data class Consumption(
    val call: List<CallItem>? = null,
    val sms: List<SmsItem>? = null,
    val internet: List<InternetItem>? = null,
    val socialMedia: List<InternetItem>? = null,
    val dailyRewards: List<DailyRewards>? = null,
    val freeBalance: List<CallItem>? = null,
    val game: List<GameItem>? = null
) : Parcelable {
    /**
     * Rebuilds each list through its element type's creator. A list written as null comes back as
     * null. socialMedia is read with InternetItem, the same type as internet.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(CallItem),
        parcel.createTypedArrayList(SmsItem),
        parcel.createTypedArrayList(InternetItem),
        parcel.createTypedArrayList(InternetItem),
        parcel.createTypedArrayList(DailyRewards),
        parcel.createTypedArrayList(CallItem),
        parcel.createTypedArrayList(GameItem)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(call)
        parcel.writeTypedList(sms)
        parcel.writeTypedList(internet)
        parcel.writeTypedList(socialMedia)
        parcel.writeTypedList(dailyRewards)
        parcel.writeTypedList(freeBalance)
        parcel.writeTypedList(game)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the platform finds the static creator field when it unparcels a
     * Consumption.
     */
    companion object CREATOR : Parcelable.Creator<Consumption> {
        override fun createFromParcel(parcel: Parcel): Consumption {
            return Consumption(parcel)
        }

        override fun newArray(size: Int): Array<Consumption?> {
            return arrayOfNulls(size)
        }
    }


}

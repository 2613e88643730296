package com.galbenia.jazzworld.appmodels.offers.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Provide data <b>List of cities for offers </b>
 * @property cityId Provide city id.
 * @property city Provide city.
 */

/**
 * City Item
 */
data class CityItemOffers(
        /**
         * Provide city id.
         */
        var cityId: String? = "",
        /**
         * Provide city name.
         */
        var city: String? = ""
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them, cityId then city; reordering
     * either side swaps the values. A null written out comes back as null, not "".
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityId)
        parcel.writeString(city)
    }

    /**
     * Zero means no special objects such as file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static field named CREATOR to rebuild instances; renaming this
     * companion breaks unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CityItemOffers> {
        override fun createFromParcel(parcel: Parcel): CityItemOffers {
            return CityItemOffers(parcel)
        }

        override fun newArray(size: Int): Array<CityItemOffers?> {
            return arrayOfNulls(size)
        }
    }
}

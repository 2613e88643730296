/*
 * Holds one day's entry of a daily reward list as nullable fields and lets Android pass it between
 * components through a Parcel. writeToParcel writes fields in declaration order and the Parcel
 * constructor reads them back in that order, so both must change together or every later value
 * shifts.
 */
package com.galbenia.jazzworld.usecase.dailyreward.response

import android.os.Parcel
import android.os.Parcelable
import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards

data class DaysListItem(
    val jazz_prepaid_davalue: String? = null,
    val jazz_prepaid_daunit: String? = null,
    var is_active: String? = null,
    val resource: String? = null,
    val jazz_prepaid_daid: String? = null,
    val warid_prepaid_davalue: String? = null,
    val id: String? = null,
    val warid_prepaid_daunit: String? = null,
    val day: String? = null,
    val warid_prepaid_daid: String? = null,
    var dayState: Int? = null,
    var isShakeWinEnabled: String? = null,
    var shakeStartTime: String? = null,
    var shakeDurationTime: String? = null,
    var shakeNextTime: String? = null,
    var shakeRewards: List<ShakeRewards>? = null,
    var lastShakeTime: String? = null,
    var price: String? = null


) : Parcelable{
    /**
     * Parcel values carry no field names, so each read here must match the write at the same
     * position in writeToParcel.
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
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ShakeRewards.CREATOR),
        parcel.readString(),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jazz_prepaid_davalue)
        parcel.writeString(jazz_prepaid_daunit)
        parcel.writeString(is_active)
        parcel.writeString(resource)
        parcel.writeString(jazz_prepaid_daid)
        parcel.writeString(warid_prepaid_davalue)
        parcel.writeString(id)
        parcel.writeString(warid_prepaid_daunit)
        parcel.writeString(day)
        parcel.writeString(warid_prepaid_daid)
        // writeValue, unlike writeInt, keeps a null dayState through the round trip; the
        // constructor casts it back with as? Int.
        parcel.writeValue(dayState)
        parcel.writeString(isShakeWinEnabled)
        parcel.writeString(shakeStartTime)
        parcel.writeString(shakeDurationTime)
        parcel.writeString(shakeNextTime)
        // A null list is read back as null by createTypedArrayList; each element is written and
        // rebuilt by ShakeRewards itself.
        parcel.writeTypedList(shakeRewards)
        parcel.writeString(lastShakeTime)
        parcel.writeString(price)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the CREATOR field when unparcelling; newArray only
     * allocates a null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<DaysListItem> {
        override fun createFromParcel(parcel: Parcel): DaysListItem {
            return DaysListItem(parcel)
        }

        override fun newArray(size: Int): Array<DaysListItem?> {
            return arrayOfNulls(size)
        }
    }
}

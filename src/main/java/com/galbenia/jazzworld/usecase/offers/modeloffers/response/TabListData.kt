package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable

data class TabListData(
    var tabTitle: String? = null,
    var tabActiveIcon: String? = null,
    var tabInactiveIcon: String? = null,
    var tabID: String? = null,
    var tabType: String? = null,
    var isShowFilter: String? = null,
    var offersList: List<OfferObject>? = null

) : Parcelable {

    /**
     * The six strings and the offers list are read positionally, in the same order writeToParcel
     * writes them. Reordering either side silently swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(OfferObject.CREATOR)
    )

    /**
     * The write order must mirror the constructor's read order: title, active icon, inactive icon,
     * ID, type, filter flag, then offers list. Null strings and a null list are allowed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabTitle)
        parcel.writeString(tabActiveIcon)
        parcel.writeString(tabInactiveIcon)
        parcel.writeString(tabID)
        parcel.writeString(tabType)
        parcel.writeString(isShowFilter)
        parcel.writeTypedList(offersList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabListData> {
        override fun createFromParcel(parcel: Parcel): TabListData {
            return TabListData(parcel)
        }

        override fun newArray(size: Int): Array<TabListData?> {
            return arrayOfNulls(size)
        }
    }

}

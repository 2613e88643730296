/*
 * Holds one carousel widget item (text, images, redirection targets, button colours and a layout
 * resource id) and lets Android carry it between components through a Parcel. writeToParcel writes
 * every field in constructor order, the secondary constructor reads them back in that same order,
 * and CREATOR calls that constructor. Adding, removing or reordering a field therefore needs the
 * same change in both places, or later values land in the wrong fields.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import android.os.Parcel
import android.os.Parcelable
import com.galbenia.jazzworld.R

/**
 * Every property is mutable. Nullable strings default to null, except title, which defaults to an
 * empty string. mLayout defaults to the banner layout and isGameOpenFromMenu defaults to 1.
 */
data class WidgetCarousalModel(
    var title: String? = "",
    var description: String? = null,
    var mainImage: String? = null,
    var smallImage: String? = null,
    var priority: String? = null,
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var webUrl: String? = null,
    var isZeroRated: String? = null,
    var pageTitle: String? = null,
    var pageDescription: String? = null,
    var dialerCode: String? = null,
    var isEventAdded: Boolean = false,
    var mLayout: Int = R.layout.widget_banner_layout,
    var partnerId: String? = null,
    var isGameOpenFromMenu: Int = 1,
    var deeplinkUrl: String? = null,
    var deeplinkParams: String? = null,
    var screens: String? = null,
    var packageTab: String? = null,
    var displayOrder: String? = null,
    var adType: String? = null,
    var addSpaceDescription: String? = null,
    var buttonText: String? = null,
    var buttonTextColor: String? = null,
    var buttonBackgroundColor: String? = null

) : Parcelable {
    /**
     * Reads values positionally, mirroring writeToParcel. A string written as null comes back as
     * null, which the nullable properties accept. The byte becomes isEventAdded, and any non-zero
     * value reads as true.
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
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(mainImage)
        parcel.writeString(smallImage)
        parcel.writeString(priority)
        parcel.writeString(redirectionType)
        parcel.writeString(deeplinkIdentifier)
        parcel.writeString(webUrl)
        parcel.writeString(isZeroRated)
        parcel.writeString(pageTitle)
        parcel.writeString(pageDescription)
        parcel.writeString(dialerCode)
        // The Boolean travels as one byte, 1 or 0, because the constructor decodes it with
        // readByte.
        parcel.writeByte(if (isEventAdded) 1 else 0)
        parcel.writeInt(mLayout)
        parcel.writeString(partnerId)
        parcel.writeInt(isGameOpenFromMenu)
        parcel.writeString(deeplinkUrl)
        parcel.writeString(deeplinkParams)
        parcel.writeString(screens)
        parcel.writeString(packageTab)
        parcel.writeString(displayOrder)
        parcel.writeString(adType)
        parcel.writeString(addSpaceDescription)
        parcel.writeString(buttonText)
        parcel.writeString(buttonTextColor)
        parcel.writeString(buttonBackgroundColor)

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances, so the name
     * must stay.
     */
    companion object CREATOR : Parcelable.Creator<WidgetCarousalModel> {
        override fun createFromParcel(parcel: Parcel): WidgetCarousalModel {
            return WidgetCarousalModel(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<WidgetCarousalModel?> {
            return arrayOfNulls(size)
        }
    }
}

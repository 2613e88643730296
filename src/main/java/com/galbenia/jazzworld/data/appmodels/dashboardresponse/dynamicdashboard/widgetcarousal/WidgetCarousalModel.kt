/*
 * Holds the fields of one carousel entry, mostly as nullable strings, and flattens them into an
 * Android Parcel so the object can be passed between components. writeToParcel writes the
 * twenty-five fields in a fixed order, and the secondary constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is mutable and optional; title starts as an empty string, the other strings start as
 * null, isEventAdded starts as false and isGameOpenFromMenu starts as 1.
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
     * Each value read here fills the primary constructor parameter at the same position, so this
     * list must stay in step with writeToParcel; a null string written earlier comes back as null.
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

    /**
     * Any new field must be written here and read in the constructor at the same position, or
     * every later value shifts onto the wrong field.
     */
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
        // Stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isEventAdded) 1 else 0)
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
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetCarousalModel> {
        override fun createFromParcel(parcel: Parcel): WidgetCarousalModel {
            return WidgetCarousalModel(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<WidgetCarousalModel?> {
            return arrayOfNulls(size)
        }
    }


}

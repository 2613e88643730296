package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

import android.os.Parcel
import android.os.Parcelable

/**
 * One ad-space item of a dashboard ad widget: what it shows, where a tap leads (web page, deep link
 * or dialer code), the screens it appears on (a joined string of screen identifiers) and the window
 * in which it runs, and its place on a screen (displayOrder: 1 above the content, more below it).
 */
data class AdSpaceModel(
    var title: String? = null,
    var pageTitle: String? = null,
    var pageDescription: String? = null,
    var webUrl: String? = null,
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var dialerCode: String? = null,
    var isZeroRated: String? = null,
    var screens: String? = null,
    var adStartTime: String? = null,
    var adEndTime: String? = null,
    var displayOrder: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(pageTitle)
        parcel.writeString(pageDescription)
        parcel.writeString(webUrl)
        parcel.writeString(redirectionType)
        parcel.writeString(deeplinkIdentifier)
        parcel.writeString(dialerCode)
        parcel.writeString(isZeroRated)
        parcel.writeString(screens)
        parcel.writeString(adStartTime)
        parcel.writeString(adEndTime)
        parcel.writeString(displayOrder)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdSpaceModel> {
        override fun createFromParcel(parcel: Parcel): AdSpaceModel = AdSpaceModel(parcel)
        override fun newArray(size: Int): Array<AdSpaceModel?> = arrayOfNulls(size)
    }
}

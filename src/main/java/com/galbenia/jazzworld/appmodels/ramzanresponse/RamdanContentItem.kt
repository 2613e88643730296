/*
 * A Parcelable content item carrying display strings, a string list and a nested QuranStreamModel.
 * CREATOR builds instances through the Parcel constructor, which reads values back in the same
 * order writeToParcel writes them, so the two must change together.
 */
package com.galbenia.jazzworld.appmodels.ramzanresponse

import android.os.Parcel
import android.os.Parcelable

import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel

data class RamdanContentItem(
    var heading:String? = null,
    var clickable:String? = null,
    var iconUrl:String? = null,
    var type:String? = null,
    var content:List<String>? = null,
    var categoryIdentifier: String? = null,
    var backgroundImageUrl: String? = null,
    var arabicText: String? = null,
    var translation: String? = null,
    var quranStreamModel:QuranStreamModel? = null
):Parcelable {
    /**
     * The ten reads match the ten writes position by position; adding a field in only one place
     * shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(QuranStreamModel::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(clickable)
        parcel.writeString(iconUrl)
        parcel.writeString(type)
        // A null list is written as a null marker, so createStringArrayList gives back null rather
        // than an empty list.
        parcel.writeStringList(content)
        parcel.writeString(categoryIdentifier)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(arabicText)
        parcel.writeString(translation)
        // This is written last with the caller's flags, and the constructor reads it using
        // QuranStreamModel's class loader so the nested type can be resolved.
        parcel.writeParcelable(quranStreamModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RamdanContentItem> {
        override fun createFromParcel(parcel: Parcel): RamdanContentItem {
            return RamdanContentItem(parcel)
        }

        override fun newArray(size: Int): Array<RamdanContentItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models one complaint category from a submit-complaint response: a heading, backend and frontend
 * names, a sort order and a nested list of ComplainCatListItem. Instances become Parcelable
 * through a Parcel constructor and a writeToParcel that must stay in step, with the CREATOR
 * companion object rebuilding them.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response

import android.os.Parcel
import android.os.Parcelable

data class CompliantListItem(

    val category_heading: String? = null,

    val backend_name: String? = null,

    val frontend_name: String? = null,

    val Complain_catList: List<ComplainCatListItem>? = null,

    val sort_order: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, since a Parcel has no field
     * names. A list written as null comes back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ComplainCatListItem.CREATOR),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category_heading)
        parcel.writeString(backend_name)
        parcel.writeString(frontend_name)
        // Each nested item is flattened by ComplainCatListItem's own writeToParcel, so that class
        // must read and write in a matching order too.
        parcel.writeTypedList(Complain_catList)
        parcel.writeString(sort_order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompliantListItem> {
        override fun createFromParcel(parcel: Parcel): CompliantListItem {
            return CompliantListItem(parcel)
        }

        override fun newArray(size: Int): Array<CompliantListItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models one complaint subcategory as a tree node, since each item can hold nested subcategories
 * of the same type, along with popup, deeplink and form-field data. It is Parcelable, so a whole
 * subcategory tree can be passed between Android components. writeToParcel writes the properties
 * in a fixed order, and the secondary constructor reads them back in that same order. The CREATOR
 * companion object rebuilds items through that constructor.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

import android.os.Parcel
import android.os.Parcelable

data class SubcategoryItem(
    val id: String? = null,
    var title:String? = null,
    val subcategory:List<SubcategoryItem>? = null,
    var code: String? = null,
    val srType: String? = null,
    val srArea: String? = null,
    val srSubarea: String? = null,
    val showPopUp: String? = null,
    val popUpMsg: String? = null,
    val deeplink: String? = null,
    val popupButtonText: String? = null,
    val form_fields: String? = null,
    val complaintSubCategory: MutableList<String?>? = null,
    val complaintSubCategorylvl4: MutableList<ComplaintSubCategorylvl4?>? = null,
    val formFields: ComplaintFormFields? = null,
    var isLOVUscase: Boolean = false
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any reordering or new field
     * must change both places, or values shift into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createTypedArrayList(ComplaintSubCategorylvl4.CREATOR),
        parcel.readParcelable(ComplaintFormFields::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Nested items are read back through this same CREATOR, so a tree of any depth round-trips
        // recursively.
        parcel.writeTypedList(subcategory)
        parcel.writeString(code)
        parcel.writeString(srType)
        parcel.writeString(srArea)
        parcel.writeString(srSubarea)
        parcel.writeString(showPopUp)
        parcel.writeString(popUpMsg)
        parcel.writeString(deeplink)
        parcel.writeString(popupButtonText)
        parcel.writeString(form_fields)
        parcel.writeStringList(complaintSubCategory)
        parcel.writeTypedList(complaintSubCategorylvl4)
        parcel.writeParcelable(formFields, flags)
        // The constructor stores the boolean as one byte and reads any nonzero byte back as true.
        parcel.writeByte(if (isLOVUscase) 1 else 0)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up a Creator named CREATOR when it rebuilds the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SubcategoryItem> {
        override fun createFromParcel(parcel: Parcel): SubcategoryItem {
            return SubcategoryItem(parcel)
        }

        override fun newArray(size: Int): Array<SubcategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}

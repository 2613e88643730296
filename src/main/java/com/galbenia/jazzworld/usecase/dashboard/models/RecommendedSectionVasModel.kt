/*
 * Packs the text and price labels of one recommended value-added offer into an Android Parcel so
 * it can be passed between components. writeToParcel writes 21 string properties in a fixed order,
 * and the Parcel constructor, called from CREATOR.createFromParcel, reads them back in that same
 * order. Unlike RecommendedSectionModel, it has no is_favourited property and no
 * terms-and-conditions properties.
 */
package com.galbenia.jazzworld.usecase.dashboard.models

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class RecommendedSectionVasModel() : Parcelable {


    /**
     * This constructor delegates to the primary one, whose property initializers set everything to
     * null first; the reads below then overwrite those values. Declaring the properties further
     * down in the class does not change this.
     */
    constructor(parcel: Parcel) : this() {
        // The reads must follow writeToParcel one for one, because a Parcel stores values by
        // position; this order has no is_favourited slot between validity_value and banner_image.
        type = parcel.readString()
        title= parcel.readString()
        text= parcel.readString()
        banner= parcel.readString()
        offer_name= parcel.readString()
        short_description= parcel.readString()
        price= parcel.readString()
        price_with_label= parcel.readString()
        discounted_price= parcel.readString()
        discounted_price_with_label= parcel.readString()
        price_tax_label= parcel.readString()
        view_detail_button_label= parcel.readString()
        subscribe_button_label= parcel.readString()
        subscribe_button_check= parcel.readString()
        auto_renew_label= parcel.readString()
        auto_renew_description= parcel.readString()
        validity_label= parcel.readString()
        validity_value= parcel.readString()
        banner_image= parcel.readString()
        overview_title= parcel.readString()
        overview_text= parcel.readString()

    }

    /**
     * Any new string property needs a write here and a read at the same position in the Parcel
     * constructor, or every later value shifts into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(banner)
        parcel.writeString(offer_name)
        parcel.writeString(short_description)
        parcel.writeString(price)
        parcel.writeString(price_with_label)
        parcel.writeString(discounted_price)
        parcel.writeString(discounted_price_with_label)
        parcel.writeString(price_tax_label)
        parcel.writeString(view_detail_button_label)
        parcel.writeString(subscribe_button_label)
        parcel.writeString(subscribe_button_check)
        parcel.writeString(auto_renew_label)
        parcel.writeString(auto_renew_description)
        parcel.writeString(validity_label)
        parcel.writeString(validity_value)
        parcel.writeString(banner_image)
        parcel.writeString(overview_title)
        parcel.writeString(overview_text)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion's name makes it the static CREATOR field that Android needs to rebuild
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecommendedSectionVasModel> {
        override fun createFromParcel(parcel: Parcel): RecommendedSectionVasModel {
            return RecommendedSectionVasModel(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedSectionVasModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * All properties are nullable and start as null, so a null value written to the parcel reads
     * back as null.
     */
    var type: String? = null
    var title: String? = null
    var text: String? = null
    var banner: String? = null
    var offer_name: String? = null
    var short_description: String? = null
    var price: String? = null
    var price_with_label: String? = null
    var discounted_price: String? = null
    var discounted_price_with_label: String? = null
    var price_tax_label: String? = null
    var view_detail_button_label: String? = null
    var subscribe_button_label: String? = null
    var subscribe_button_check: String? = null
    var auto_renew_label: String? = null
    var auto_renew_description: String? = null
    var validity_label: String? = null
    var validity_value: String? = null
    var banner_image: String? = null
    var overview_title: String? = null
    var overview_text: String? = null

    var offerList: ArrayList<OffersModel>? = null
    var vasList: ArrayList<String>? = null
}

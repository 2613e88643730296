/*
 * Packs one recommended-offer entry's display text, prices, labels and two lists into an Android
 * Parcel so it can be passed between components. writeToParcel writes the 24 string properties
 * first and then the two lists, always in the same fixed order. The Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in that exact order. The empty constructor
 * gives an instance with every field null, to be filled in by assignment.
 */
package com.galbenia.jazzworld.usecase.dashboard.models

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Every property is a mutable nullable var that starts as null, so a fresh instance written to a
 * parcel sends nulls, and they read back as null.
 */
class RecommendedSectionModel() : Parcelable {
    var type: String? = null
    var title: String? = null
    var text: String? = null
    var banner: String? = null
    var offer_name: String? = null
    var short_description: String? = null
    /**
     * Prices, validity and the favourite flag are all held as text; nothing in this class parses
     * or formats them.
     */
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
    var is_favourited: String? = null
    var banner_image: String? = null
    var overview_title: String? = null
    var overview_text: String? = null
    var terms_and_conditions_title: String? = null
    var terms_and_conditions_text: String? = null

    /**
     * Either list may be null; writeList records a null list, so readArrayList gives back null for
     * it rather than an empty list.
     */
    var offerList: ArrayList<OffersModel>? = null
    var vasList: ArrayList<String>? = null

    /**
     * readArrayList returns an untyped list, so the casts trust whatever the writer put in; the
     * elements are not checked to be OffersModel or String here.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this() {
        // A Parcel stores values by position, not by name, so these reads must match writeToParcel
        // one for one; a field moved or added on only one side shifts every later value into the
        // wrong property.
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
        is_favourited= parcel.readString()
        banner_image= parcel.readString()
        overview_title= parcel.readString()
        overview_text= parcel.readString()
        terms_and_conditions_title= parcel.readString()
        terms_and_conditions_text= parcel.readString()
        // The OffersModel class loader is passed so the Parcelable elements of the list can be
        // rebuilt.
        offerList = parcel.readArrayList(OffersModel::class.java.classLoader) as ArrayList<OffersModel>?
        vasList = parcel.readArrayList(String::class.java.classLoader) as ArrayList<String>?

    }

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
        parcel.writeString(is_favourited)
        parcel.writeString(banner_image)
        parcel.writeString(overview_title)
        parcel.writeString(overview_text)
        parcel.writeString(terms_and_conditions_title)
        parcel.writeString(terms_and_conditions_text)
        // The lists go last, after all the strings, which matches the read order in the
        // constructor.
        parcel.writeList(offerList)
        parcel.writeList(vasList)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up when it
     * rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecommendedSectionModel> {
        override fun createFromParcel(parcel: Parcel): RecommendedSectionModel {
            return RecommendedSectionModel(parcel)
        }

        /**
         * The array slots start as null, and the caller fills them.
         */
        override fun newArray(size: Int): Array<RecommendedSectionModel?> {
            return arrayOfNulls(size)
        }
    }
}

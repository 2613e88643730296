/*
 * Holds one offers response split by category (hybrid, calls, SMS, data, VAS, games, discount),
 * along with recommended and favourite offer lists, tab and city data. It implements Parcelable so
 * the whole tree can be flattened into a Parcel and rebuilt. writeToParcel writes the fields in
 * one fixed order, and CREATOR hands the Parcel to the secondary constructor, which reads them
 * back in that same order.
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.response

import android.os.Parcel
import android.os.Parcelable
import com.galbenia.jazzworld.appmodels.offers.response.CityItemOffers
import com.galbenia.jazzworld.appmodels.offers.response.OfferListDiscount

data class OfferData
(
    var hybrid: OfferListHybrid?,
    var calls: OfferListCalls?,
    var sms: OfferListSMS?,
    var data: OfferListData?,
    var vas: OfferListVas?,
    var game: OfferListGames?,
    var discount: OfferListDiscount?,
    var recommenedOfferList: MutableList<OfferObject>? = null,
    var favouriteOfferListForAdapter: List<OfferObject>? = null,
    var favouriteOffers: MutableList<String>? = null,
    var recommendedSectionInnerFlag: String? = null,
    var recommendedTapTitleEN: String? = null,
    var recommendedTapTitleUR: String? = null,
    var tabList: MutableList<TabListData>? = null,
    var cities: List<CityItemOffers>? = null,
    var isMONOorMSA : Boolean = true
) : Parcelable {
    // isMONOorMSA is not parcelled; it keeps its default value
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OfferListHybrid::class.java.classLoader),
        parcel.readParcelable(OfferListCalls::class.java.classLoader),
        parcel.readParcelable(OfferListSMS::class.java.classLoader),
        parcel.readParcelable(OfferListData::class.java.classLoader),
        parcel.readParcelable(OfferListVas::class.java.classLoader),
        parcel.readParcelable(OfferListGames::class.java.classLoader),
        parcel.readParcelable(OfferListDiscount::class.java.classLoader),
        parcel.createTypedArrayList(OfferObject.CREATOR),
        parcel.createTypedArrayList(OfferObject.CREATOR),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(TabListData.CREATOR),
        parcel.createTypedArrayList(CityItemOffers.CREATOR)
    )

    // Each write here pairs with the argument in the same position of the Parcel constructor.
    // Adding, removing or reordering a field on only one side shifts every later read and corrupts
    // the rebuilt object.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the class name ahead of the object, so a null category survives
        // and readParcelable can locate the class through the supplied loader.
        parcel.writeParcelable(hybrid, flags)
        parcel.writeParcelable(calls, flags)
        parcel.writeParcelable(sms, flags)
        parcel.writeParcelable(data, flags)
        parcel.writeParcelable(vas, flags)
        parcel.writeParcelable(game, flags)
        parcel.writeParcelable(discount, flags)
        // A null list is written as length -1, which createTypedArrayList turns back into null, so
        // null and empty lists stay distinct after the round trip.
        parcel.writeTypedList(recommenedOfferList)
        parcel.writeTypedList(favouriteOfferListForAdapter)
        parcel.writeStringList(favouriteOffers)
        parcel.writeString(recommendedSectionInnerFlag)
        parcel.writeString(recommendedTapTitleEN)
        parcel.writeString(recommendedTapTitleUR)
        parcel.writeTypedList(tabList)
        parcel.writeTypedList(cities)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Android rebuilds instances through this static CREATOR field.
    companion object CREATOR : Parcelable.Creator<OfferData> {
        override fun createFromParcel(parcel: Parcel): OfferData {
            return OfferData(parcel)
        }

        override fun newArray(size: Int): Array<OfferData?> {
            return arrayOfNulls(size)
        }
    }
}

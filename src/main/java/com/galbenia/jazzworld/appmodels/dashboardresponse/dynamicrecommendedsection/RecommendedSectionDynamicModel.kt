package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection

import android.os.Parcel
import android.os.Parcelable
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel
import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecommendedSectionCricketUpdate
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecommendedTitleDesc
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/***
 *This class used for dynamic widgets of recommended section.
 * @param recomendedSectionOffer OfferObject? for Offer widget object
 * @param vas OfferObject? for Offer widget object
 * @param banner ScrollableBanner? for Banner widgets object
 * @param titleDescription RecommendedTitleDesc? for title desc widget
 * @param carousal RbtCarousalModel? for carousal widget object
 * @param rsCricketUpdates RecommendedSectionCricketUpdate? for cricket update widget
 * @param sortOrder String is used for widget ordering.
 */
data class RecommendedSectionDynamicModel(
    var recomendedSectionOffer: OfferObject? = null,
    var vas: OfferObject? = null,
    var banner: ScrollableBanner? = null,
    var titleDescription: RecommendedTitleDesc? = null,
    var carousal: RbtCarousalModel? = null,
    var rsCricketUpdates: RecommendedSectionCricketUpdate? = null,
    var displayType: String? = null,
    var shuffleFlag: String? = null,
    var eventValue: String? = null,
    var sortOrder: String? = "0"
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side, or
     * adding a field to only one, shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OfferObject::class.java.classLoader),
        parcel.readParcelable(OfferObject::class.java.classLoader),
        parcel.readParcelable(ScrollableBanner::class.java.classLoader),
        parcel.readParcelable(RecommendedTitleDesc::class.java.classLoader),
        parcel.readParcelable(RbtCarousalModel::class.java.classLoader),
        parcel.readParcelable(RecommendedSectionCricketUpdate::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Nested models are written with writeParcelable, which stores their class name, so each must
     * be Parcelable and the reader needs a class loader that can find it. A null field is written
     * as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(recomendedSectionOffer, flags)
        parcel.writeParcelable(vas, flags)
        parcel.writeParcelable(banner, flags)
        parcel.writeParcelable(titleDescription, flags)
        parcel.writeParcelable(carousal, flags)
        parcel.writeParcelable(rsCricketUpdates, flags)
        parcel.writeString(displayType)
        parcel.writeString(shuffleFlag)
        parcel.writeString(eventValue)
        // sortOrder is written as it stands: a null written here comes back as null, not the "0"
        // default.
        parcel.writeString(sortOrder)
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it as the static CREATOR field when
     * unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<RecommendedSectionDynamicModel> {
        override fun createFromParcel(parcel: Parcel): RecommendedSectionDynamicModel {
            return RecommendedSectionDynamicModel(parcel)
        }

        /**
         * Returns an array whose slots are all null, ready for the framework to fill.
         */
        override fun newArray(size: Int): Array<RecommendedSectionDynamicModel?> {
            return arrayOfNulls(size)
        }
    }
}

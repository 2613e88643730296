/*
 * Holds one recommended-section dashboard entry as a mutable value object, with one nullable slot
 * per kind of content (offer, vas, banner, title and description, carousal, cricket updates) plus
 * plain string fields.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicrecommendedsection

import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.RecommendedSectionCricketUpdate
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecommendedTitleDesc
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Every property defaults to null except sortOrder, which defaults to the string "0", so a
 * no-argument instance is valid; equals, hashCode and copy cover all ten mutable properties.
 */
data class RecommendedSectionDynamicModel(
    var recomendedSectionOffer     : OfferObject? = null,
    var vas                        : OfferObject? = null,
    var banner                     : ScrollableBanner? =null,
    var titleDescription           : RecommendedTitleDesc? = null,
    var carousal                   : RbtCarousalModel? = null,
    var rsCricketUpdates: RecommendedSectionCricketUpdate? = null,
    var displayType                : String?=null,
    var shuffleFlag                : String?=null,
    var eventValue                 : String?=null,
    var sortOrder                 : String?= "0"
)

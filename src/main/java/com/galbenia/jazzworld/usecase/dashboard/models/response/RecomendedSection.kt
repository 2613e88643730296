package com.galbenia.jazzworld.usecase.dashboard.models.response

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel
import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Model class representing the recommended section
 */
data class RecomendedSection (
    val titleDescription: RecommendedTitleDesc? = null,
    val recomendedSectionOffer: OfferObject? = null,
    val vas: OfferObject? = null,
    val rsCricketUpdates: RecommendedSectionCricketUpdate? = null,
    var recommendedSectionTypeForUI:String? = null,
    var carousal: List<RbtCarousalModel>? = null,
    var banner: List<ScrollableBanner>? = null,
    var shuffleFlag: String? = null
)

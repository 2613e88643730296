/*
 * Groups the optional lists that make up one recommended section: offers, vas, banners, title
 * texts, carousels and cricket updates, plus two string settings.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicrecommendedsection

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicrecommendedsection.rbt.CarousalParentModel
import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.RecommendedSectionCricketUpdate
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecommendedTitleDesc
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Every property is a mutable var that defaults to null, so readers must handle both a missing
 * list and an empty one.
 */
class RecommendedSectionDynamic(
    var recomendedSectionOffer: List<OfferObject>? = null,
    var vas: List<OfferObject>? = null,
    var banner: List<ScrollableBanner>? = null,
    var titleDescription: List<RecommendedTitleDesc>? = null,
    var carousal: List<CarousalParentModel>? = null,
    var rsCricketUpdates: List<RecommendedSectionCricketUpdate>? = null,
    var shuffleFlag: String? = null,
    var sortOrder: String? = null,
)

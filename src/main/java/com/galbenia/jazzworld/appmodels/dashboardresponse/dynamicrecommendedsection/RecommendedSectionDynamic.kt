package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.rbt.CarousalParentModel
import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecommendedSectionCricketUpdate
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecommendedTitleDesc
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/***
 *This class used for dynamic widgets of recommended section.
 * @param recomendedSectionOffer  List<OfferObject>? for Offer widget object
 * @param vas List<OfferObject>? for Offer widget object
 * @param banner List<ScrollableBanner>? for Banner widgets object
 * @param titleDescription List<RecommendedTitleDesc>? for title desc widget
 * @param carousal List<CarousalParentModel>? for carousal widget object
 * @param rsCricketUpdates List<RecommendedSectionCricketUpdate>? for cricket update widget
 */
class RecommendedSectionDynamic(
    var recomendedSectionOffer: List<OfferObject>? = null,
    var vas: List<OfferObject>? = null,
    var banner: List<ScrollableBanner>? = null,
    var titleDescription: List<RecommendedTitleDesc>? = null,
    var carousal: List<CarousalParentModel>? = null,
    var rsCricketUpdates: List<RecommendedSectionCricketUpdate>? = null,
    var shuffleFlag : String? = null,
    var sortOrder : String? = null
)

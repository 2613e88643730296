/*
 * Holds one recommended-section entry of the dashboard response, which may carry a title
 * description, an offer, a vas offer, a cricket update, carousel models, scrollable banners and
 * two string fields.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.models.response

import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Every property is nullable and defaults to null, so any subset can be supplied; the last four
 * can be reassigned after construction.
 */
data class RecomendedSection(val titleDescription: RecommendedTitleDesc? = null,
                             val recomendedSectionOffer: OfferObject? = null,
                             val vas: OfferObject? = null,
                             val rsCricketUpdates: RecommendedSectionCricketUpdate? = null,
                             var recommendedSectionTypeForUI: String? = null,
                             var carousal: List<RbtCarousalModel>? = null,
                             var banner: List<ScrollableBanner>? = null,
                             var shuffleFlag: String? = null)

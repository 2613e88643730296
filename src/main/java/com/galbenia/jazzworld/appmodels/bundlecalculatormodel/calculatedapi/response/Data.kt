/*
 * Holds the selected and default offer lists; either may be null, and both must be passed.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class Data(
    val selectedOffersList: List<OfferObject>?,

    val defaultOffersList: List<OfferObject>?)

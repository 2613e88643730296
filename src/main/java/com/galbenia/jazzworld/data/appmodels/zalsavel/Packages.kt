/*
 * Wraps a nullable list of offers whose entries may also be null.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class Packages(
    val data: List<OfferObject?>?
)

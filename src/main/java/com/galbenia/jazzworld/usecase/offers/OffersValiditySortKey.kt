/*
 * Maps an offer to its validity, converted by Tools.instance.toFloatOrMinusOne, so it can serve as
 * the selector when offers are ordered by validity.
 */
package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools

object OffersValiditySortKey : (OfferObject) -> Comparable<*> {
    override fun invoke(offerObject: OfferObject): Comparable<*> {
        return Tools.instance.toFloatOrMinusOne(offerObject.validity)
    }
}

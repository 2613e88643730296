package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools

/**
 * Sort key selector for offers ordered by price; values that do not parse to a double map to zero,
 * so they sort together with free offers.
 */
object OffersPriceSortKey : (OfferObject) -> Comparable<*> {
    override fun invoke(offerObject: OfferObject): Comparable<*> {
        return Tools.instance.toDoubleOrZero(offerObject.price)
    }
}

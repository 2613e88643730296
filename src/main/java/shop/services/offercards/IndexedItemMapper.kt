/*
 * Turns a list position into the transform of the offer there; an out-of-range index throws.
 */
package shop.services.offercards

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class IndexedItemMapper(
    private val transform: (OfferObject?) -> Any?,
    private val offers: List<OfferObject?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(offers[index])
}

package app.settings

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

// Content type for each offer row; always null
internal class OfferItemLookup(private val offers: List<OfferObject>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        offers[index]
        return null
    }
}

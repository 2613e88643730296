package app.ui.servicedetail

import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

// Coroutine block that reports the given offer to analytics.
internal class OfferActionCoroutine(private val offer: OfferObject) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the block only sends the offer to analytics via
     * trackViewItem.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.trackViewItem(offer)
    }
}

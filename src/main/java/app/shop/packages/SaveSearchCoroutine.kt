/*
 * Suspend block that sends a list of offers, which may contain nulls, together with the search
 * query to the analytics tracker.
 */
package app.shop.packages

import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.CoroutineScope

internal class SaveSearchCoroutine(
    private val offers: List<OfferObject?>,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.trackOfferList(offers, query.toString())
    }
}

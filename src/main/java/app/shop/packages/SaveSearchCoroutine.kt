package app.shop.packages

import app.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

internal class SaveSearchCoroutine(
    private val offers: List<Any>,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sends the current offer list with the query that produced it.
        AnalyticsTracker.trackOfferList(offers, query.toString())
    }
}

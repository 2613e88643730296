/*
 * A suspend function accepting any FlowCollector that logs a start debug line and emits nothing.
 */
package app.dailyreward3

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector

class ShareMessagesStartLogger : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AnalyticsLogger.debug("api", "lunchApiRequest -> execute.onStart")
    }
}

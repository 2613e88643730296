/*
 * A suspend function over any FlowCollector that only writes a start debug line and emits nothing.
 */
package app.dailyreward3

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector

class ExecuteStartLogger : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AnalyticsLogger.debug("api", "lunchApiRequest -> execute.onStart")
    }
}

package app.dashboard

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the start of the API request flow.
 */
class ApiStartLambda {
    /**
     * Only logs; nothing is emitted to the collector.
     */
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
    }
}

package faith

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the start of an API request flow.
 */
class ApiStartLogLambda : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        // Writes the same log text as LunchApiStartLambda and emits nothing.
        AppLogger.logInfo("api", "lunchApiRequest -> execute.onStart")
    }
}

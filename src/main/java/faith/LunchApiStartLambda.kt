/*
 * Used as a flow onStart action, it only logs and never emits to the collector.
 */
package faith

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class LunchApiStartLambda : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.logInfo("api", "lunchApiRequest -> execute.onStart")
    }
}

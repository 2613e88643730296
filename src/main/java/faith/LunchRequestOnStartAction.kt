/*
 * Only logs a debug line when used as a flow's onStart action; the collector is ignored.
 */
package faith

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class LunchRequestOnStartAction : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
    }
}

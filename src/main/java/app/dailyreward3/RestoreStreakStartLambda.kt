/*
 * Logs the start of a request when used as a flow's onStart action, and emits nothing.
 */
package app.dailyreward3

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class RestoreStreakStartLambda : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.logInfo("api", "lunchApiRequest -> execute.onStart")
    }
}

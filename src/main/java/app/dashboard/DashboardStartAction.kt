/*
 * Suspend function object that only logs a debug line when invoked and ignores the collector it
 * receives.
 */
package app.dashboard

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class DashboardStartAction : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.debug("api", "lunchApiRequest -> execute.onStart")
    }
}

/*
 * Suspend function object that only logs a debug line when invoked; it emits nothing.
 */
package app.dashboard

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class LunchStartAction : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.debug("api", "lunchApiRequest -> execute.onStart")
    }
}

/*
 * A suspend function object that can serve as a flow's onStart action; it only writes a debug log
 * and never touches the collector.
 */
package app.dashboard

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class ApiStartLogger<T> : suspend (FlowCollector<T>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>) {
        AppLogger.logDebug(
            "api",
            "lunchApiRequest -> execute.onStart"
        )
    }
}

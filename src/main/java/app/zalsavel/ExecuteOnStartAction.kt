package app.zalsavel

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only logs when the flow starts; it never emits to the collector.
 */
class ExecuteOnStartAction : suspend (FlowCollector<Any>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

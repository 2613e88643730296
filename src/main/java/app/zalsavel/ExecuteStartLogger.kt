package app.zalsavel

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the start of the bundle share API request flow.
 */
class ExecuteStartLogger : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    /**
     * Runs as the flow's onStart hook, before the first value, and emits nothing to the collector.
     */
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

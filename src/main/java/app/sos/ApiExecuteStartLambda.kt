package app.sos

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

// Logs the start of an API request flow.
class ApiExecuteStartLambda : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    /**
     * Only logs; it emits nothing, so the collector sees upstream values only.
     */
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
    }
}

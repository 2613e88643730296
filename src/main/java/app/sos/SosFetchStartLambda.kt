package app.sos

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

// Logs the start of the SOS data request flow.
class SosFetchStartLambda : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    /**
     * Only logs; it emits nothing into the collector.
     */
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
    }
}

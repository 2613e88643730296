/*
 * Start hook for the API request flow: it only logs that collection has begun and emits nothing to
 * the collector.
 */
package app.sos

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "api"

class StartLambda : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.info(TAG, "lunchApiRequest -> execute.onStart")
    }
}

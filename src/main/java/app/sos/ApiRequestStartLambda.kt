/*
 * Serves as a flow onStart action that only writes a debug log line and emits nothing to the
 * collector it receives.
 */
package app.sos

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

// Logs the start of the save request flow.
class ApiRequestStartLambda : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
    }
}

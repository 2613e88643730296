/*
 * Supplies a suspend block with the shape of a flow onStart action; it only writes a debug log
 * line and emits nothing.
 */
package app.dashboard

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

class ApiRequestStartLogger : suspend (FlowCollector<ApiResources<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResources<Any?>>) {
        AppLogger.d("api", "lunchApiRequest -> execute.onStart")
    }
}

/*
 * Logs one fixed api-tagged line when invoked as an onStart action, and emits nothing to the given
 * collector.
 */
package app.zalsavel

import app.util.AppLogger
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

class ExecuteOnStartAction : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

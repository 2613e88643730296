/*
 * Action for Flow.onStart on the check-in request; it only logs and emits nothing into the
 * collector.
 */
package app.dailyreward3

import app.util.AppLogger.logd
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector

class CheckInOnStartAction : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        logd("api", "lunchApiRequest -> execute.onStart")
    }
}

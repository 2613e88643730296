/*
 * Logs that an API request flow has started, as a suspend callable that receives the flow's
 * collector.
 */
package app.dashboard

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class ApiStartSuspend {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        AppLogger.info(TAG, "lunchApiRequest -> execute.onStart")
    }

    private companion object {
        const val TAG = "api"
    }
}

/*
 * Logs the start of an API request, typed to fit a flow's onStart hook.
 */
package app.dashboard

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class ApiStartLogCoroutine : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {

        AppLogger.f("api", "lunchApiRequest -> execute.onStart")

    }
}

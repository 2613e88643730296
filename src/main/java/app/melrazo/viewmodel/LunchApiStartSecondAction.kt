/*
 * Suspend function object that only logs the start of a request and ignores the collector it
 * receives.
 */
package app.melrazo.viewmodel

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class LunchApiStartSecondAction : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

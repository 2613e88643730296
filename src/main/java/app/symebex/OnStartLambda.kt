/*
 * Flow start hook that only logs the request's start, leaving the passed collector untouched.
 */
package app.symebex

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class OnStartLambda : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

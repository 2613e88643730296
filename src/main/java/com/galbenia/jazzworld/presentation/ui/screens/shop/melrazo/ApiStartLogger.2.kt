/*
 * Logs a fixed start message when invoked and ignores the collector, so it can serve as a flow
 * onStart action.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class ApiStartLogger : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

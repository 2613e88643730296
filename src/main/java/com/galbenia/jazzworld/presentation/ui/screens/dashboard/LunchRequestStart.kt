/*
 * Serves as a flow onStart action that logs when request execution begins, emitting nothing to the
 * collector.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class LunchRequestStart : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.info("api", "lunchApiRequest -> execute.onStart")
    }
}

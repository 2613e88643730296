package com.galbenia.jazzworld.presentation.ui.screens.faith

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

/**
 * onStart callback of the faith section request flow.
 */
class SectionStartLambda : suspend (FlowCollector<*>) -> Unit {

    /**
     * Only logs. The collector is never emitted to.
     */
    override suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.verbose("api", "lunchApiRequest -> execute.onStart")
    }
}

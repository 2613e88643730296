package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class SosRequestStartLogger {

    /**
     * Only logs that the request started. Nothing is emitted to the collector.
     */
    suspend fun invoke(collector: FlowCollector<*>) {
        AppLogger.verbose(
            tag = "api",
            message = "lunchApiRequest -> execute.onStart"
        )

    }

}

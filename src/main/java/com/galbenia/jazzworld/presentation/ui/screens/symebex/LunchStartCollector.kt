/*
 * Only logs the start of the eligibility request, and the collector argument is ignored.
 */
package com.galbenia.jazzworld.presentation.ui.screens.symebex

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class LunchStartCollector(){
    suspend operator fun invoke(collector: FlowCollector<*>) {
        AppLogger.debug("api","lunchApiRequest -> execute.onStart")
    }
}

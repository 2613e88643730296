/*
 * Acts as an onStart action for a flow of ApiResources; it writes a start line to the api log and
 * never emits to the collector.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class ApiStartLogger() : suspend (FlowCollector<ApiResources<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResources<*>>) {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

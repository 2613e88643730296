/*
 * Start hook for the SOS save flow: when invoked it only writes a log line and emits nothing
 * through the given collector, so it adds no values to the flow.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.FlowCollector
import app.util.AppLogger

class SaveSosStartLambda : suspend (FlowCollector<ApiResources<SaveSosResponse>>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ApiResources<SaveSosResponse>>
    ) {
        AppLogger.logInfo("api", "lunchApiRequest -> execute.onStart")
    }
}

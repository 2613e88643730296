/*
 * Suspend function object for a flow start action; it logs one fixed message and ignores the
 * collector.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import app.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class ApiResourcesFlowStartLogger : suspend (FlowCollector<*>) -> Unit
{
    override suspend fun invoke(collector: FlowCollector<*>)
    {
        AppLogger.log("api", "lunchApiRequest -> execute.onStart")
    }
}

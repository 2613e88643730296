/*
 * Copies the widget list from a my-world data response into viewModel.myWorldWidgets. A failure
 * only writes the error text to the log.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.network.genericapis.dashboard.MyWorldDashboardWidgetsRemoteDataSource
import app.util.AppLogger

internal class MyWorldDataCallback(
    private val viewModel: DashboardViewModel
) : MyWorldDashboardWidgetsRemoteDataSource.OnMyWorldDataListener {

    /**
     * The logged text comes from the errorText parameter.
     */
    override fun onMyWorldDataListenerFailure(errorText: String?) {
        AppLogger.log("TAG_Dashboard", "onPackagesWidgetFailed:errorText.." + errorText + " ")
    }

    override fun onMyWorldDataListenerSuccess(responce: MyWorldDataResponse?) {
        // The response, its data and widgetMainResponseList are each checked for null. A null at
        // any level leaves myWorldWidgets as it was.
        responce?.let { safeResponse ->
            safeResponse.data?.let { safeData ->
                safeData.widgetMainResponseList?.let { list ->
                    if (viewModel.myWorldWidgets.isNotEmpty()) {
                        // Clearing first replaces the old entries instead of appending. An empty
                        // list in the response leaves myWorldWidgets empty.
                        viewModel.myWorldWidgets.clear()
                    }
                    viewModel.myWorldWidgets.addAll(list)
                }
            }
        }
    }
}

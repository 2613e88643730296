/*
 * Collects a flow of ApiResources states and hands each outcome to the result callback, showing
 * and hiding the shared loading indicator when showLoader is set. Loading only shows the loader.
 * Success hides it and passes data, true and the response state. Failure hides it, may show a
 * snackbar, then reports the data, a flag and a ResponseState built from the error.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.flow.FlowCollector

class ApiResourcesFlowCollector<T>(
    private val showLoader:Boolean,
    private val result: (T?, Boolean, ResponseState?) -> Unit,
    private val showErrorMsg:Boolean,
) : FlowCollector<ApiResources<out T?>>
{
    override suspend fun emit(value: ApiResources<out T?>)
    {
        AppLogger.log("api", "lunchApiRequest -> collect")

        when(value)
        {
            is ApiResources.Loading ->
            {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                if(showLoader)showLoading()
            }

            is ApiResources.Success ->
            {
                if(showLoader)hideLoading()
                result(value.data, true, value.responseState)
            }

            is ApiResources.Failure ->
            {
                if(showLoader)hideLoading()
                // Code 1211 with non-null data counts as a cached fallback, so it is only logged
                // and no snackbar appears.
                when(value.data != null && value.errorState?.errorCode.equals("1211"))
                {
                    true ->
                    { // data source is cache
                        AppLogger.log("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                    }
                    false ->
                    {
                        // safe mode check
                        val errorState = value.errorState
                        // Code 1 is logged as safe mode and never shown to the user, even when
                        // showErrorMsg is true.
                        if (errorState != null && errorState.errorCode == "1")
                        {
                            AppLogger.log("api", "data source is SafeMode On msg -> ${errorState.errorMessage}")
                        }
                        else if (showErrorMsg)
                            setSnackStateWithDefaults(
                                message = value.errorState?.errorMessage.toString()
                            )
                    }
                }

                // The flag is false only for code 1211, whatever data holds. A null errorState
                // gives true, and the text null for both ResponseState fields.
                result(
                    value.data,
                    !value.errorState?.errorCode.equals("1211"),
                    ResponseState(
                        value.errorState?.errorCode.toString(),
                        value.errorState?.errorMessage.toString()
                    )
                )
            }
        }
    }
}

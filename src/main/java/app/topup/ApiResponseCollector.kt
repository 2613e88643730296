/*
 * Routes each ApiResources emission of a JazzCash bundle-load request to the UI and to
 * BundleLoadResponseHandler. Loading shows the loader, while Success and Failure hide it again;
 * both then call the handler on the view model's scope, with Failure first building a
 * ResponseState from its error. Failure also decides between logging and a snackbar by error code.
 * The showLoader and showError flags gate all loader and snackbar calls, and every non-loading
 * emission sends one analytics purchase event.
 */
package app.topup

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.recharge.RechargeUiData
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.return_amount.JazzCashBundleLoadResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ApiResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModal: RechargeViewModel,
    private val rechargeData: RechargeUiData,
    private val context: Context,
    private val source: String
) : FlowCollector<ApiResources> {
    /**
     * Delegates to handleResources, so the same logic can also be run on a single value without
     * collecting a flow.
     */
    override suspend fun emit(value: ApiResources) {
        handleResources(value)
    }

    suspend fun handleResources(apiResources: ApiResources) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (apiResources) {
            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                // The same showLoader flag guards hideLoading in the other two branches, so a
                // loader shown here is also the one hidden later.
                if (showLoader)
                    showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader)
                    hideLoading()

                // The safe-call-free cast to a nullable type keeps null data as null, but non-null
                // data of another type throws ClassCastException.
                val rechargeResponse = apiResources.data as JazzCashBundleLoadResponse?
                viewModal.viewModelScope.launch {
                   // The handler runs in a new coroutine on viewModelScope, so emit returns
                   // without waiting for it and the work is not tied to the collecting coroutine.
                   BundleLoadResponseHandler(
                        responseState = apiResources.responseState,
                        viewModal = viewModal,
                        rechargeResponse = rechargeResponse,
                        rechargeData = rechargeData,
                        context = context,
                        source = source
                    )
                }
            }

            is ApiResources.Failure -> {
                if (showLoader)
                    hideLoading()
                // Branches are checked in order: code 1211 with data present and code 1 are only
                // logged, even when showError is set. For example, code 1211 with null data falls
                // through and can still show a snackbar.
                if (apiResources.data != null && apiResources.errorState?.errorCode == "1211") {
                    AppLogger.log(
                        "api",
                        "data source is CACHE msg -> ${apiResources.errorState?.errorMessage}"
                    )
                } else if (apiResources.errorState?.errorCode == "1") {
                    AppLogger.log(
                        "api",
                        "data source is SafeMode On msg -> ${apiResources.errorState?.errorMessage}"
                    )
                } else if (showError && apiResources.errorState?.errorMessage != null)
                    setSnackStateWithDefaults(
                        message = apiResources.errorState?.errorMessage.toString()
                    )
                // Failure data is still passed on, so a cached response that arrived with the
                // error reaches the handler.
                val rechargeResponse = apiResources.data as JazzCashBundleLoadResponse?
                viewModal.viewModelScope.launch {
                    // A null errorState makes both toString calls produce the text "null", so the
                    // handler gets code "null" and message "null".
                    BundleLoadResponseHandler(
                        responseState = ResponseState(
                            responseCode = apiResources.errorState?.errorCode.toString(),
                            responseMessage = apiResources.errorState?.errorMessage.toString()
                        ),
                        viewModal = viewModal,
                        rechargeResponse = rechargeResponse,
                        rechargeData = rechargeData,
                        context = context,
                        source = source
                    )
                }
            }
        }
        // Only finished requests are tracked, not the loading state
        if (apiResources !is ApiResources.Loading) {
            // Success and Failure both count as a purchase attempt, with a fixed type and unit
            // count of "0". The event is sent before the launched handler finishes.
            AnalyticsTracker.trackOfferPurchaseAll(
                purchaseType = "Jazz_Cash",
                unitCount = "0",
                rechargeAmount = rechargeData.rechargeAmount,
                item = null
            )
        }
    }

}

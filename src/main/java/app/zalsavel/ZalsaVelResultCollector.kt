/*
 * Feeds each result of the ZalsaVel request, received as a flow collector, into the view model's
 * refresh trigger, along with loader calls, error reporting and a screen-name analytics event.
 * After any error is reported, Success and Failure take the same path. The payload is stored, then
 * replaced by a copy whose usage detail is rebuilt by buildBundleUsageList, and the screen is
 * tracked by its view status. A null payload clears the trigger and skips the rebuild and the
 * tracking.
 */
package app.zalsavel

import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.buildBundleUsageList
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class ZalsaVelResultCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: ZalsaVelViewModel,
) : FlowCollector<ApiResources<*>> {

    /**
     * emit is the flow entry point and simply forwards to collect.
     */
    override suspend fun emit(it: ApiResources<*>) {
        collect(it)
    }

    suspend fun collect(it: ApiResources<*>) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (it) {
            is ApiResources.Success -> {
                if (showLoader) hideLoading()

                val result = (it.data as ZalsaVelResponse?)
                val responseState = it.responseState
                // The raw response is stored first and the let below reads it back, so a null
                // result leaves the trigger null and ends the branch there.
                viewModel.refreshTrigger.value = result

                viewModel.refreshTrigger.value?.let { response ->
                    AppLogger.logDebug("TTTTa","result $result")
                    val updatedUsageDetail = buildBundleUsageList(result)
                    AppLogger.logDebug("TTTTa","updatedUsageDetail $updatedUsageDetail")
                    // The trigger ends up holding the copy with the rebuilt usage detail rather
                    // than the raw response.
                    viewModel.refreshTrigger.value = response.copy(
                        usageDetail = updatedUsageDetail
                    )

                    val viewStatus = result?.viewStatus
                    // The name joins the app prefix and the view status with an underscore, so
                    // prefix P and status active give P_active, and a null status gives P_null.
                    AnalyticsTracker.trackScreenName(
                        "${AppConfig.getAppPrefix()}_$viewStatus"
                    )
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Data with code 1211 is logged as a cache hit and code 1 as safe mode; any other
                // failure becomes a snack bar, but only when showError is set.
                if (!(it.data != null && it.errorState?.errorCode.equals("1211"))) {
                    if (it.errorState != null && it.errorState.errorCode == "1") {
                        AppLogger.log("api", "data source is SafeMode On msg -> ${it.errorState.errorMessage}")
                    } else {
                        if (showError) {
                            setSnackStateWithDefaults(message = it.errorState?.errorMessage.toString())
                        }
                    }
                } else {
                    AppLogger.log("api", "data source is CACHE msg -> ${it.errorState?.errorMessage}")
                }

                val data = (it.data as ZalsaVelResponse?)
                val isCacheData = it.errorState?.errorCode.equals("1211")
                val failureResponseState = ResponseState(it.errorState?.errorCode.toString(), it.errorState?.errorMessage.toString())

                // Failure data replaces the trigger just as on success, cached or not, so a
                // failure without data clears it.
                viewModel.refreshTrigger.value = data
                viewModel.refreshTrigger.value?.let { response ->
                    AppLogger.logDebug("TTTTa","result $data")
                    val updatedUsageDetail = buildBundleUsageList(data)
                    AppLogger.logDebug("TTTTa","updatedUsageDetail $updatedUsageDetail")
                    viewModel.refreshTrigger.value = response.copy(
                        usageDetail = updatedUsageDetail
                    )
                    val viewStatus = data?.viewStatus
                    AnalyticsTracker.trackScreenName(
                        "${AppConfig.getAppPrefix()}_$viewStatus"
                    )
                }
            }

            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                // Pairs with the hideLoading calls above, which use the same showLoader flag.
                if (showLoader) showLoading()
            }
        }
    }
}

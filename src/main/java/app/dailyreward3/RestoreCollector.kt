/*
 * Collects ApiResources emissions for a streak restore request. It drives the loader, reports each
 * outcome to AnalyticsLogger with msisdn and subscriberType, and applies a usable
 * DranoTecStateResponse to the view model. The constructor values are fixed for one request:
 * source goes only to the success event, and balanceType chooses between advancing the streak
 * preview and setting the fee text. emit delegates to handleRestoreResult, so an instance can be
 * passed straight to Flow.collect.
 */
package app.dailyreward3

import app.analytics.AnalyticsLogger
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppConstants
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class RestoreCollector(
    private val showLoader: Boolean,
    private val showErrorToast: Boolean,
    private val msisdn: String,
    private val subscriberType: String,
    private val source: String,
    private val balanceType: String,
    private val viewModel: DailyRewardViewModel,
) : FlowCollector<ApiResources<*>> {

    /**
     * Success and Failure run the same result handling, except that a Failure carrying cached data
     * ("1211") is reported as a failed restore.
     */
    suspend fun handleRestoreResult(it: ApiResources<*>) {
        AppLogger.logInfo("api", "lunchApiRequest -> collect")
        when (it) {
            is ApiResources.Loading -> {
                AppLogger.logInfo("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                // A null body passes this cast, but a body of any other type throws
                // ClassCastException.
                val response = it.data as DranoTecStateResponse?
                val responseState = it.responseState
                AppLogger.logDebug(
                    "DAILY_REWARD_RESTORE",
                    "restore: $response, isResponseFromApi true, responseState $responseState"
                )
                if (response == null) {
                    // A Success without a body counts as a failed restore. Its snackbar appears
                    // whenever the server description has visible text, whether or not
                    // showErrorToast is set.
                    AnalyticsLogger.logRestoreFailure(
                        msisdn,
                        subscriberType,
                        responseState?.responseDesc
                    )
                    if (!responseState?.responseDesc.isNullOrBlank()) {
                        setSnackStateWithDefaults(message = "${responseState?.responseDesc}")
                    }
                } else {
                    // A null current_streak is reported as the text "0".
                    AnalyticsLogger.logRestoreSuccess(
                        msisdn,
                        subscriberType,
                        "${response.current_streak ?: 0}",
                        source
                    )
                    // When balanceType differs from AppConstants.BalanceTypes.balanceType, the
                    // streak preview is advanced. Otherwise the fee text becomes "Mobile Balance"
                    // and the preview stays unchanged.
                    if (balanceType != AppConstants.BalanceTypes.balanceType) {
                        viewModel.incrementStreakPreview()
                    } else {
                        viewModel.updateRestoreFeeText("Mobile Balance")
                    }
                    // Unlike the check-in collector, this path leaves restoreInProgress as it is
                    // and does not call onCheckInStateUpdated.
                    DailyRewardNoticeDialog.show(viewModel.appContext, response)
                    viewModel.checkInStateFlowValue.value = response
                    viewModel.refreshUiState()
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Only the first matching case runs: a cached "1211" body and code "1" are only
                // logged, and other codes get a snackbar when showErrorToast is set.
                when {
                    it.data != null && it.errorState?.errorCode == "1211" -> {
                        AppLogger.logInfo("api", "data source is CACHE msg -> ${it.errorState?.errorMessage}")
                    }

                    it.errorState?.errorCode == "1" -> {
                        AppLogger.logInfo("api", "data source is SafeMode On msg -> ${it.errorState?.errorMessage}")
                    }

                    else -> {
                        if (showErrorToast) setSnackStateWithDefaults(message = "${it.errorState?.errorMessage}")
                    }
                }
                val response = it.data as DranoTecStateResponse?
                val isResponseFromApi = it.errorState?.errorCode != "1211"
                // Built from the error state; a null code or message becomes the text "null", so
                // the snackbar below checks the error message itself.
                val responseState = ResponseState(
                    responseCode = "${it.errorState?.errorCode}",
                    responseDesc = "${it.errorState?.errorMessage}"
                )
                AppLogger.logDebug(
                    "DAILY_REWARD_RESTORE",
                    "restore: $response, isResponseFromApi $isResponseFromApi, responseState $responseState"
                )
                // With a null or cached body the failure is reported; the snackbar is added only
                // for the case the branch above did not already cover.
                if (response == null || !isResponseFromApi) {
                    AnalyticsLogger.logRestoreFailure(
                        msisdn,
                        subscriberType,
                        responseState.responseDesc
                    )
                    // Code "1" was only logged above, so its non-blank message is shown here. Code
                    // "1211" gets no snackbar at all, and any other code already had its snackbar
                    // above.
                    if (showErrorToast && it.errorState?.errorCode == "1" && !it.errorState?.errorMessage.isNullOrBlank()) {
                        setSnackStateWithDefaults(message = "${responseState.responseDesc}")
                    }
                } else {
                    // This branch is reached only with a non-null body and a code other than
                    // "1211", and it is handled exactly like the Success branch.
                    AnalyticsLogger.logRestoreSuccess(
                        msisdn,
                        subscriberType,
                        "${response.current_streak ?: 0}",
                        source
                    )
                    if (balanceType != AppConstants.BalanceTypes.balanceType) {
                        viewModel.incrementStreakPreview()
                    } else {
                        viewModel.updateRestoreFeeText("Mobile Balance")
                    }
                    DailyRewardNoticeDialog.show(viewModel.appContext, response)
                    viewModel.checkInStateFlowValue.value = response
                    viewModel.refreshUiState()
                }
            }
        }
    }

    override suspend fun emit(value: ApiResources<*>) {
        handleRestoreResult(value)
    }
}

/*
 * Collects ApiResources emissions for a restore-streak request and can chain straight into the
 * restore itself. Both Success and Failure first reset the check-in UI state and then test the
 * response code with AppUtils.isSpecialCode. A code it rejects leads to an error message. A code
 * it accepts calls viewModel.restoreCheckIn with the body's transaction and
 * AppConstants.BalanceTypes.balanceType. The loader follows showLoader, and emit delegates to
 * handleRestoreStreakResult.
 */
package app.dailyreward3

import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.startup.hideLoading
import app.startup.showLoading
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardRestoreStreakResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class RestoreStreakCollector(
    private val showLoader: Boolean,
    private val showErrorToast: Boolean,
    private val viewModel: DailyRewardViewModel,
) : FlowCollector<ApiResources<*>> {

    suspend fun handleRestoreStreakResult(it: ApiResources<*>) {
        AppLogger.logInfo("api", "lunchApiRequest -> collect")
        when (it) {
            is ApiResources.Loading -> {
                AppLogger.logInfo("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = it.data as DailyRewardRestoreStreakResponse?
                val responseState = it.responseState
                AppLogger.logDebug(
                    "DAILY_REWARD_RESTORE_STREAK",
                    "restoreStreak: $response, isResponseFromApi true, responseState $responseState"
                )
                // The reset runs before either outcome, so the check-in UI state is cleared
                // whether or not the restore goes on.
                viewModel.resetCheckInUiState()
                // The response code is passed as both arguments, and a null responseState yields a
                // null code. The error text falls back to R.string.error_msg_network only when the
                // description is null.
                if (!AppUtils.isSpecialCode(responseState?.responseCode, responseState?.responseCode)) {
                    viewModel.showErrorMessage(
                        responseState?.responseDesc
                            ?: viewModel.appContext.getString(R.string.error_msg_network)
                    )
                } else {
                    // A missing body or transaction becomes an empty string, so restoreCheckIn is
                    // still called with "" rather than skipped.
                    viewModel.restoreCheckIn(response?.transaction.orEmpty(), AppConstants.BalanceTypes.balanceType)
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
                val response = it.data as DailyRewardRestoreStreakResponse?
                val isResponseFromApi = it.errorState?.errorCode != "1211"
                // Code and message are templated for the logged state; the shown message falls back
                // to the network error when the error state has none.
                val responseState = ResponseState(
                    responseCode = "${it.errorState?.errorCode}",
                    responseDesc = "${it.errorState?.errorMessage}"
                )
                AppLogger.logDebug(
                    "DAILY_REWARD_RESTORE_STREAK",
                    "restoreStreak: $response, isResponseFromApi $isResponseFromApi, responseState $responseState"
                )
                viewModel.resetCheckInUiState()
                // The code tested here is the templated string, so a null errorCode is checked as
                // "null". An ordinary failure with showErrorToast set can show both the snackbar
                // above and this error message.
                if (!AppUtils.isSpecialCode(responseState.responseCode, responseState.responseCode)) {
                    viewModel.showErrorMessage(
                        it.errorState?.errorMessage
                            ?: viewModel.appContext.getString(R.string.error_msg_network)
                    )
                } else {
                    // A failure still goes on to the restore when isSpecialCode accepts its code,
                    // using the body's transaction or "".
                    viewModel.restoreCheckIn(response?.transaction.orEmpty(), AppConstants.BalanceTypes.balanceType)
                }
            }
        }
    }

    override suspend fun emit(value: ApiResources<*>) {
        handleRestoreStreakResult(value)
    }
}

/*
 * Collects ApiResources emissions for a check-in state request and passes their outcome to
 * DailyRewardViewModel. Loading shows the global loader, and Success or Failure hides it, but only
 * when showLoader is set. A non-null DranoTecStateResponse body from either Success or Failure is
 * applied the same way: restoreInProgress is cleared, the notice dialog is shown, the state is
 * published to checkInStateFlowValue and the UI is refreshed. A null body instead goes to
 * handleResponseState. emit only delegates, so an instance can be handed straight to Flow.collect.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class CheckInStateCollector(
    private val showLoader: Boolean,
    private val showErrorToast: Boolean,
    private val viewModel: DailyRewardViewModel,
) : FlowCollector<ApiResources<*>> {

    suspend fun handleCheckInStateResult(it: ApiResources<*>) {
        AppLogger.logInfo("api", "lunchApiRequest -> collect")
        when (it) {
            is ApiResources.Loading -> {
                AppLogger.logInfo("api", "lunchApiRequest -> Loading....")
                // showLoader gates both the show here and the hides in the other branches, so a
                // request collected without the loader never touches it.
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                // A null body passes this cast, but a body of any other type throws
                // ClassCastException.
                val response = it.data as DranoTecStateResponse?
                val responseState = it.responseState
                AppLogger.logDebug(
                    "DAILY_REWARD_CHECKIN_STATE",
                    "state: $response, isResponseFromApi true, responseState $responseState"
                )
                if (response == null) {
                    // With no body, the server's responseState, which may itself be null, is left
                    // to the view model to act on.
                    viewModel.handleResponseState(responseState)
                } else {
                    viewModel.restoreInProgress = false
                    // The dialog is shown and the new state is stored before refreshUiState and
                    // onCheckInStateUpdated run.
                    DailyRewardNoticeDialog.show(viewModel.appContext, response)
                    viewModel.checkInStateFlowValue.value = response
                    viewModel.refreshUiState()
                    viewModel.onCheckInStateUpdated()
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Only the first matching case runs. A cached body with code "1211" is only
                // logged, and so is code "1". Any other failure shows a snackbar when
                // showErrorToast is set, with the text "null" if the message is null.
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
                // A failure can still carry a body. For example, code "1211" with cached data
                // reaches the else branch below and is applied exactly like a success.
                val response = it.data as DranoTecStateResponse?
                val isResponseFromApi = it.errorState?.errorCode != "1211"
                // The string templates turn a null code or message into the text "null", so
                // handleResponseState always receives a non-null ResponseState here.
                val responseState = ResponseState(
                    responseCode = "${it.errorState?.errorCode}",
                    responseDesc = "${it.errorState?.errorMessage}"
                )
                AppLogger.logDebug(
                    "DAILY_REWARD_CHECKIN_STATE",
                    "state: $response, isResponseFromApi $isResponseFromApi, responseState $responseState"
                )
                if (response == null) {
                    viewModel.handleResponseState(responseState)
                } else {
                    viewModel.restoreInProgress = false
                    DailyRewardNoticeDialog.show(viewModel.appContext, response)
                    viewModel.checkInStateFlowValue.value = response
                    viewModel.refreshUiState()
                    viewModel.onCheckInStateUpdated()
                }
            }
        }
    }

    override suspend fun emit(value: ApiResources<*>) {
        handleCheckInStateResult(value)
    }
}

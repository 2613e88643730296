/*
 * Collects the result of an advance-eligibility request and maps it either to a stored eligibility
 * plus a callback, or to one of three popups on the view model. Loading shows the loader, and
 * Success and Failure hide it when showLoader is set. When data is present, the response is stored
 * in the RootValues singleton and the callback is launched on the main thread. Without data, the
 * response code picks a limit popup (3100005), a not-eligible popup (3000002) or a try-again popup
 * for anything else. Failure first logs the error or shows a snackbar, then follows the same
 * mapping.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.advance.popup.LoanAvailPopup
import app.advance.popup.NotEligiblePopup
import app.advance.popup.TryAgainPopup
import app.balance.model.TryAgainPopupData
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.RootValues
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lowbalance.LowBalancePopupData

/**
 * callback receives only non-null responses; context supplies every popup string.
 */
class LunchApiCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val callback: (JazzAdvEligibilityResponse) -> Unit,
) : FlowCollector<ApiResources<JazzAdvEligibilityResponse>> {
    override suspend fun emit(value: ApiResources<JazzAdvEligibilityResponse>) {
        AppLogger.debug("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val message = value.responseState
                val result: JazzAdvEligibilityResponse? = value.data
                AppLogger.debug(
                    "api",
                    "VIEWMODEL result -> " + result + " \nisResponseFromApi ->true \n message " + message
                )
                // Each popup is set by copying the current successUiFlow value with one popup
                // field replaced, so the other popup fields keep their current values; the returns
                // stop the later branches from also firing.
                if (result == null) {
                    if (message?.responseCode == "3100005") {
                        val title = context.getString(R.string.you_ve_reached_your_limit)
                        // The server's description is preferred; only a null responseDesc falls
                        // back to the generic network error string.
                        val description =
                            message?.responseDesc ?: context.getString(R.string.error_msg_network)
                        val firstButton = context.getString(R.string.recharge_capital)
                        val secondButton = context.getString(R.string.cancel_capital)
                        // The limit popup offers recharge and cancel buttons and can be dismissed.
                        val lowBalancePopupData: LowBalancePopupData= LowBalancePopupData(
                            title = title, description = description,
                            firstButtonTitle = firstButton, secondButtonTitle = secondButton, isDismissible = true
                        )
                        val popupData = LoanAvailPopup(
                            show = true, lowBalancePopupData = lowBalancePopupData
                        )
                        viewModel.setAdvancePopupData(viewModel.successUiFlow.value.copy(loanAvailPopup = popupData))
                        return
                    }
                    if (message?.responseCode == "3000002") {
                        val title =
                            context.getString(R.string.not_eligible_for_jazz_advance)
                        val desc =
                            message?.responseDesc ?: context.getString(R.string.error_msg_network)
                        val notEligiblePopupData = NotEligiblePopup(show = true, title = title, desc = desc)
                        viewModel.setAdvancePopupData(viewModel.successUiFlow.value.copy(notEligiblePopup = notEligiblePopupData))
                        return
                    }
                    // Any other code, including a null message, ends at the try-again popup.
                    val desc = message?.responseDesc ?: context.getString(R.string.error_msg_network)
                    val tryAgainPopupData = TryAgainPopupData(description = desc, isDismissible = true)
                    val tryAgainPopup = TryAgainPopup(show = true, tryAgainPopupData = tryAgainPopupData)
                    viewModel.setAdvancePopupData(viewModel.successUiFlow.value.copy(tryAgainPopup = tryAgainPopup))
                } else {
                    // Eligibility is stored synchronously before the callback is launched, so code
                    // run from the callback already sees the new value through RootValues.
                    RootValues.getInstance().setAdvanceEligibility(result)
                    // launch returns at once, so emit finishes before the callback runs. The
                    // callback runs on Dispatchers.Main in the view model's scope, and it never
                    // runs if that scope is cancelled first.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        callback(result)
                    }

                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                val result: JazzAdvEligibilityResponse? = value.data
                // A "1211" failure that still carries data and a code "1" failure each get only a
                // log line. Other failures show a snackbar when showError is set, and a null
                // errorState compares unequal, so it takes that path.
                if (result != null && value.errorState?.errorCode.equals("1211", ignoreCase = false)) {
                    AppLogger.debug("api", "data source is CACHE msg -> " + value.errorState?.errorMessage)
                } else {
                    val errorCode = value.errorState?.errorCode
                    if (errorCode != null && errorCode == "1") {
                        AppLogger.debug("api", "data source is SafeMode On msg -> " + value.errorState?.errorMessage)
                    } else if (showError) {
                        setSnackStateWithDefaults(
                            message = value.errorState?.errorMessage.toString()
                        )
                    }
                }
                // This is true for every code other than "1211", including a missing one, and it
                // feeds only the log line below.
                val isResponseFromApi = !value.errorState?.errorCode.equals("1211", ignoreCase = false)
                // The failure's code and message are rebuilt into a ResponseState so the popup
                // mapping below reads them the same way as on success.
                val message =
                    ResponseState(
                        responseCode = value.errorState?.errorCode.toString(),
                        responseDesc = value.errorState?.errorMessage.toString()
                    )

                AppLogger.debug(
                    "api",
                    "VIEWMODEL result -> " + result + " \nisResponseFromApi ->" + isResponseFromApi + " \n message " + message
                )

                // This is the same code-to-popup mapping as the success path, written as an
                // if/else chain instead of early returns; for example, errorCode "3000002" with no
                // data opens the not-eligible popup.
                if (result == null) {
                    if (message?.responseCode == "3100005") {
                        val title = context.getString(R.string.you_ve_reached_your_limit)
                        val description =
                            message.responseDesc ?: context.getString(R.string.error_msg_network)
                        val firstButton = context.getString(R.string.recharge_capital)
                        val secondButton = context.getString(R.string.cancel_capital)
                        val lowBalancePopupData: LowBalancePopupData= LowBalancePopupData(
                            title = title, description = description,
                            firstButtonTitle = firstButton, secondButtonTitle = secondButton, isDismissible = true
                        )
                        val popupData = LoanAvailPopup(
                            show = true, lowBalancePopupData = lowBalancePopupData
                        )
                        viewModel.setAdvancePopupData(viewModel.successUiFlow.value.copy(loanAvailPopup = popupData))
                    } else if (message?.responseCode == "3000002") {
                        val title =
                            context.getString(R.string.not_eligible_for_jazz_advance)
                        val desc =
                            message.responseDesc ?: context.getString(R.string.error_msg_network)
                        val notEligiblePopupData = NotEligiblePopup(show = true, title = title, desc = desc)
                        viewModel.setAdvancePopupData(viewModel.successUiFlow.value.copy(notEligiblePopup = notEligiblePopupData))
                    } else {
                        val desc = message.responseDesc ?: context.getString(R.string.error_msg_network)
                        val tryAgainPopupData = TryAgainPopupData(description = desc, isDismissible = true)
                        val tryAgainPopup = TryAgainPopup(show = true, tryAgainPopupData = tryAgainPopupData)
                        viewModel.setAdvancePopupData(viewModel.successUiFlow.value.copy(tryAgainPopup = tryAgainPopup))
                    }
                } else {
                    // A failure that still carries data, such as a "1211" response with a body, is
                    // treated as eligibility data: it is stored and passed to the callback.
                    RootValues.getInstance().setAdvanceEligibility(result)
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        callback(result)
                    }

                }
            }
        }
    }
}

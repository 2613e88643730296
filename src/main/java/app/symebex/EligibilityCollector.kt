/*
 * Turns each eligibility API emission into UI effects: a loader toggle, a snackbar, a popup set on
 * the view model, or a success callback. Flow collection enters through emit, which hands every
 * value to collectResult. Loading shows the loader, and Success or Failure hide it, but only when
 * showLoader is set. A null payload picks a popup by response code by copying the view model's
 * popup state. A non-null payload, including cached data carried by a Failure, goes to onSuccess
 * in a coroutine on the Main dispatcher.
 */
package app.symebex

import app.advance.popup.LoanAvailPopup
import app.advance.popup.NotEligiblePopup
import app.advance.popup.TryAgainPopup
import app.balance.model.TryAgainPopupData
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lowbalance.LowBalancePopupData
import kotlinx.coroutines.Dispatchers

/**
 * Passed to a flow's collect; the same showLoader flag drives both showLoading and hideLoading, so
 * the loader this collector shows is the one it hides, and context is used only to resolve string
 * resources.
 */
class EligibilityCollector(
    private val showLoader: Boolean,
    private val showErrorSnack: Boolean,
    private val context: Context,
    private val viewModel: SymeBexViewModel,
    private val onSuccess: (JazzAdvEligibilityResponse) -> Unit,
) : FlowCollector<ApiResources<*>> {

    /**
     * Required by FlowCollector; forwards each emitted value unchanged, so collectResult can also
     * be called directly with a single resource.
     */
    override suspend fun emit(value: ApiResources<*>) {
        collectResult(value)
    }

    suspend fun collectResult(resources: ApiResources<*>) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Success<*> -> {
                if (showLoader) hideLoading()
                // The flow must carry eligibility responses: null casts to null, but a non-null
                // payload of any other type throws ClassCastException here.
                val result = resources.data as JazzAdvEligibilityResponse?
                val message = resources.responseState
                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> $result \n" +
                            "isResponseFromApi ->${true} \n " +
                            "message ${message}"
                )
                if (result == null) {
                    // A null responseState leaves the code null, which falls to the else branch,
                    // so the user gets the try-again popup with the network error text.
                    when (message?.responseCode) {
                        "3100005" -> {
                            // Code 3100005 opens the loan-avail popup with low-balance content:
                            // the server description if present, else the network error text, plus
                            // recharge and cancel button titles.
                            val lowBalancePopupData = LowBalancePopupData(
                                title = context.getString(R.string.you_ve_reached_your_limit),
                                description = message?.responseDesc
                                    ?: context.getString(R.string.error_msg_network),
                                firstButtonTitle = context.getString(R.string.recharge_capital),
                                secondButtonTitle = context.getString(R.string.cancel_capital),
                                lowBalancePopup = true
                            )
                            // Copies the current popup state and replaces only loanAvailPopup, so
                            // any other popup fields already set are kept.
                            viewModel.setPopupData(
                                viewModel.popupData.value.copy(
                                    loanAvailPopup = LoanAvailPopup(true, lowBalancePopupData)
                                )
                            )
                        }

                        "3000002" -> {
                            // Code 3000002 shows the not-eligible popup, again falling back to the
                            // network error text when the server gave no description.
                            val notEligiblePopup = NotEligiblePopup(
                                show = true,
                                title = context.getString(R.string.not_eligible_for_jazz_advance),
                                desc = message?.responseDesc
                                    ?: context.getString(R.string.error_msg_network)
                            )
                            viewModel.setPopupData(
                                viewModel.popupData.value.copy(
                                    notEligiblePopup = notEligiblePopup
                                )
                            )
                        }

                        else -> {
                            // Any other code, including an empty or unknown one, yields the
                            // try-again popup.
                            val tryAgainPopupData = TryAgainPopupData(
                                description = message?.responseDesc
                                    ?: context.getString(R.string.error_msg_network),
                                showTryAgainPopup = true
                            )
                            viewModel.setPopupData(
                                viewModel.popupData.value.copy(
                                    tryAgainPopup = TryAgainPopup(true, tryAgainPopupData)
                                )
                            )
                        }
                    }
                } else {
                    // Launches a new coroutine on the Main dispatcher with the block built from
                    // onSuccess and the result, so that block runs on the main thread;
                    // collectResult returns without waiting for it.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = InvokeResponseLambda(
                            onSuccess,
                            result
                        )
                    )
                }
            }

            is ApiResources.Failure<*> -> {
                // Only hide loader if it was shown by this collector
                if (showLoader) hideLoading()

                // Picks one side effect before the payload check below: a log for cached data or
                // safe mode, otherwise an optional snackbar. Example: errorCode 1211 with null
                // data misses the first branch, so it gets the snackbar and later the try-again
                // popup.
                when {
                    // Error code "1211" marks data served from the cache
                    resources.data != null && resources.errorState?.errorCode == "1211" -> {
                        AppLogger.log(
                            "api",
                            "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                        )
                    }

                    // Safe mode is only logged, with no snackbar, whether or not data is present.
                    resources.errorState?.errorCode == "1" -> {
                        AppLogger.log(
                            "api",
                            "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                        )
                    }

                    else -> {
                        // With showErrorSnack false, plain failures show no snackbar but still get
                        // the popup or callback below.
                        if (showErrorSnack) {
                            // A null message falls back to the network error string, so the
                            // snackbar is still shown rather than being skipped.
                            setSnackStateWithDefaults(
                                message = resources.errorState?.errorMessage
                                    ?: context.getString(R.string.error_msg_network)
                            )
                        }
                    }
                }

                // Failure data goes through the same handling as success, so a cached 1211
                // response with data reaches onSuccess just like fresh data; isResponseFromApi
                // only feeds the log.
                val result = resources.data as JazzAdvEligibilityResponse?
                val isResponseFromApi = resources.errorState?.errorCode != "1211"
                // A null code becomes the text "null" here, while a null message stays null so the
                // network error fallback below applies on this path.
                val message = ResponseState(
                    resources.errorState?.errorCode.toString(),
                    resources.errorState?.errorMessage
                )
                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> $result \n" +
                            "isResponseFromApi ->${isResponseFromApi} \n " +
                            "message ${message}"
                )
                if (result == null) {
                    when {
                        // A match requires errorCode to equal 3100005 or 3000002 exactly; a null
                        // code was turned into the text null above and so lands in else.
                        message.responseCode == "3100005" -> {
                            val lowBalancePopupData = LowBalancePopupData(
                                title = context.getString(R.string.you_ve_reached_your_limit),
                                description = message.responseDesc
                                    ?: context.getString(R.string.error_msg_network),
                                firstButtonTitle = context.getString(R.string.recharge_capital),
                                secondButtonTitle = context.getString(R.string.cancel_capital),
                                lowBalancePopup = true
                            )
                            viewModel.setPopupData(
                                viewModel.popupData.value.copy(
                                    loanAvailPopup = LoanAvailPopup(true, lowBalancePopupData)
                                )
                            )
                        }

                        message.responseCode == "3000002" -> {
                            val notEligiblePopup = NotEligiblePopup(
                                show = true,
                                title = context.getString(R.string.not_eligible_for_jazz_advance),
                                desc = message.responseDesc
                                    ?: context.getString(R.string.error_msg_network)
                            )
                            viewModel.setPopupData(
                                viewModel.popupData.value.copy(
                                    notEligiblePopup = notEligiblePopup
                                )
                            )
                        }

                        else -> {
                            val tryAgainPopupData = TryAgainPopupData(
                                description = message.responseDesc
                                    ?: context.getString(R.string.error_msg_network),
                                showTryAgainPopup = true
                            )
                            viewModel.setPopupData(
                                viewModel.popupData.value.copy(
                                    tryAgainPopup = TryAgainPopup(true, tryAgainPopupData)
                                )
                            )
                        }
                    }
                } else {
                    // Same Main-dispatcher launch as the success path, here used for cached or
                    // other data carried by a failure.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = InvokeResponseLambda(
                            onSuccess,
                            result
                        )
                    )
                }

            }

            is ApiResources.Loading<*> -> {
                // Loading only toggles the loader; no popup or snackbar state changes until
                // Success or Failure arrives.
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }
        }
    }
}

/*
 * Turns each emission of the eligibility request flow into UI effects. Loading shows the global
 * loader, and Success and Failure hide it before sharing one dispatch. In that dispatch a null
 * payload is mapped by response code to a limit popup, a not-eligible card or a general error
 * dialog on the view model's state. A non-null payload is saved to the session and handed to
 * onEligible on the main dispatcher. Failure also decides whether to log quietly or show a
 * snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import dialog.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import loader.LoadingIndicator
import popup.PopupData
import snackbar.SnackbarHelper
import state.GeneralErrorData
import state.JazzAdvanceCardData
import state.JazzAdvancePopupData
import app.util.AppLogger
import utils.SessionManager

/**
 * showLoader gates every loader show and hide, so a caller passing false leaves LoadingIndicator
 * untouched; showError gates only the Failure snackbar, not the state updates.
 */
class EligibilityCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val context: Context,
    private val model: DashboardViewModel,
    private val onEligible: (JazzAdvEligibilityResponse) -> Unit
) : FlowCollector<ApiResources<JazzAdvEligibilityResponse>> {

    override suspend fun emit(value: ApiResources<JazzAdvEligibilityResponse>) {

        AppLogger.log("api", "lunchApiRequest -> collect")

        when (value) {

            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                // Paired with the hides in the Success and Failure branches under the same flag.
                if (showLoader) LoadingIndicator.show()
            }

            is ApiResources.Success -> {

                if (showLoader) LoadingIndicator.hide()

                val data =
                    value.data
                val msg = value.responseState

                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> $data \nisResponseFromApi ->true \n message $msg"
                )

                // With no payload the response code picks exactly one state field to set, and copy
                // keeps every other field of symeBexState as it was. A null msg fails both code
                // checks and ends in the general error with the network text.
                if (data == null) {

                    // Code 3100005 sets symeBexEligiblePopup with the limit title, the server
                    // description (or network error text) and recharge/cancel button labels.
                    if (msg?.responseCode == "3100005") {
                        model.updateSymeBexState(
                            model.symeBexState.value.copy(
                                symeBexEligiblePopup = JazzAdvancePopupData(
                                    true,
                                    PopupData(
                                        context.getString(R.string.you_ve_reached_your_limit),
                                        msg.responseDesc
                                            ?: context.getString(R.string.error_msg_network),
                                        context.getString(R.string.recharge_capital),
                                        context.getString(R.string.cancel_capital),
                                        true
                                    )
                                )
                            )
                        )

                    } else {

                        // Code 3000002 sets symeBexCard with the not-eligible title and the server
                        // description.
                        if (msg?.responseCode == "3000002") {

                            model.updateSymeBexState(
                                model.symeBexState.value.copy(
                                    symeBexCard = JazzAdvanceCardData(
                                        true,
                                        context.getString(R.string.not_eligible_for_jazz_advance),
                                        msg.responseDesc
                                            ?: context.getString(R.string.error_msg_network)
                                    )
                                )
                            )
                        } else {

                            // Any other code, including a missing one, raises the dismissible
                            // general error dialog with the server description or the network
                            // error text.
                            model.updateSymeBexState(
                                model.symeBexState.value.copy(
                                    generalError = GeneralErrorData(
                                        true,
                                        DialogState(
                                            onDismiss = true,
                                            message = msg?.responseDesc
                                                ?: context.getString(R.string.error_msg_network)
                                        )

                                    )
                                )
                            )
                        }
                    }

                } else {

                    // The payload is stored in the session synchronously, before the callback is
                    // scheduled, so it is already set when onEligible runs.
                    SessionManager.getInstance().setSymeBexEligibility(data)

                    // A fresh CoroutineScope on Dispatchers.Main runs the callback on the main
                    // thread. That scope is not tied to the collecting coroutine, so cancelling
                    // collection does not cancel a callback that has already launched.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = EligibilityCallbackInvoker(onEligible, data)
                    )
                }
            }

            is ApiResources.Failure -> {

                if (showLoader) LoadingIndicator.hide()

                // Code 1211 with data present is treated as a cache hit and only logged, and code
                // 1 is only logged too, even without data. Every other failure shows a snackbar
                // when showError is set; for example errorCode "42" with a null message shows the
                // network error text.
                if (value.data != null &&
                    value.errorState?.errorCode == "1211"
                ) {
                    AppLogger.log("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                } else {
                    if (value.errorState?.errorCode == "1") {
                        AppLogger.log("api", "data source is SafeMode On msg -> ${value.errorState?.errorMessage}")
                    } else {
                        // A missing message falls back to the network error text.
                        if (showError) SnackbarHelper.show(
                            errorMessage = value.errorState?.errorMessage
                                ?: context.getString(R.string.error_msg_network)
                        )
                    }
                }

                val data =
                    value.data
                // False only for code 1211; it feeds the log line below and nothing else.
                val isResponseFromApi =
                    value.errorState?.errorCode != "1211"
                // responseCode is built with toString() and a missing message takes the network
                // error text, so neither is null and the ?: fallbacks below never fire.
                val msg =
                    ResponseState(
                        responseCode =
                        value.errorState?.errorCode.toString(),
                        responseDesc =
                        value.errorState?.errorMessage
                            ?: context.getString(R.string.error_msg_network)
                    )

                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> $data \nisResponseFromApi ->$isResponseFromApi \n message $msg"
                )

                // This is the same three-way dispatch as in Success, but on the rebuilt msg. Since
                // errorCode.toString() turns a null code into the string "null", a Failure with no
                // errorState and no data always ends in the general error dialog.
                if (data == null) {

                    if (msg.responseCode == "3100005") {
                        model.updateSymeBexState(
                            model.symeBexState.value.copy(
                                symeBexEligiblePopup = JazzAdvancePopupData(
                                    true,
                                    PopupData(
                                        context.getString(R.string.you_ve_reached_your_limit),
                                        msg.responseDesc
                                            ?: context.getString(R.string.error_msg_network),
                                        context.getString(R.string.recharge_capital),
                                        context.getString(R.string.cancel_capital),
                                        true
                                    )
                                )
                            )
                        )

                    } else {

                        if (msg.responseCode == "3000002") {

                            model.updateSymeBexState(
                                model.symeBexState.value.copy(
                                    symeBexCard = JazzAdvanceCardData(
                                        true, context.getString(R.string.not_eligible_for_jazz_advance),
                                        msg.responseDesc
                                            ?: context.getString(R.string.error_msg_network)
                                    )
                                )
                            )
                        } else {

                            model.updateSymeBexState(
                                model.symeBexState.value.copy(
                                    generalError = GeneralErrorData(
                                        true,
                                        DialogState(
                                            onDismiss = true,
                                            message = msg.responseDesc
                                                ?: context.getString(R.string.error_msg_network)
                                        )
                                    )
                                )
                            )
                        }
                    }

                } else {

                    // A Failure can still carry data, such as a 1211 cache hit. It is stored and
                    // passed to onEligible exactly like a successful result, after only a log line
                    // and no snackbar.
                    SessionManager.getInstance().setSymeBexEligibility(data)

                    CoroutineScope(
                        Dispatchers.Main
                    ).launch(
                        block = EligibilityCallbackInvoker(onEligible, data)
                    )
                }
            }
        }
    }
}

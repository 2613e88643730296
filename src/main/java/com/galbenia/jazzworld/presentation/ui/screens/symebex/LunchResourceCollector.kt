/*
 * Turns each ApiResources state of the eligibility request into UI effects. Loading shows the
 * loader, while Failure and Success hide it and then branch the same way: non-null data goes to
 * onResponse on the main dispatcher, and null data picks a popup on SymeBexViewModel by response
 * code. Failure builds its ResponseState from errorState, whereas Success uses responseState as
 * given. Each popup update copies the current popupStateFlow value, so the other popup fields keep
 * what they held.
 */
package com.galbenia.jazzworld.presentation.ui.screens.symebex

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import popup.PopupContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util.AppLogger
import dialog.DialogState
import snackbar.SnackbarHelper
import loader.LoadingIndicator
import popupstate.DialogPopup
import popupstate.NotEligiblePopup
import popupstate.RechargePopup

/**
 * Collects the eligibility API states: toggles the loader, reports failures and either
 * passes the response to [onResponse] on the main thread or shows the matching popup.
 *
 * @param showLoader Whether to show/hide a loader while loading and after completion.
 * @param showErrorSnackbar Whether to show a Snackbar on failure.
 * @param onResponse Lambda executed with the parsed data when it is present.
 */
class LunchResourceCollector(private val showLoader: Boolean, private val showErrorSnackbar: Boolean, private val context: Context, private val model: SymeBexViewModel, private val onResponse : (JazzAdvEligibilityResponse?) -> Unit) : FlowCollector<ApiResources> {
    /**
     * Lets an instance be passed straight to collect, so every emitted state goes through
     * handleResources.
     */
    override suspend fun emit(value: ApiResources) {
        handleResources(value)
    }

    /**
     * A null argument, and any ApiResources subtype other than the three handled, falls to the
     * empty else branch.
     */
    suspend fun handleResources(resources: ApiResources?) {
        AppLogger.debug("api","lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.debug("api","lunchApiRequest -> Loading....")
                // Loader calls depend only on showLoader, so when it is false neither show nor
                // hide runs.
                if (showLoader) {
                    LoadingIndicator.show()
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) {
                    LoadingIndicator.hide()
                }

                // Snackbar choice: code "1211" with data present and code "1" are only logged, and
                // everything else shows a snackbar when enabled. Code "1211" with null data
                // therefore does show one.
                if (resources.data != null && resources.errorState?.errorCode == "1211") {
                    AppLogger.debug("api","data source is CACHE msg -> ${resources.errorState?.errorMessage}")
                } else if (resources.errorState?.errorCode == "1") {
                    AppLogger.debug("api","data source is SafeMode On msg -> ${resources.errorState!!.errorMessage}")
                }
                else if (showErrorSnackbar) {
                    // A null message falls back to the network error text.
                    SnackbarHelper.show(message = resources.errorState?.errorMessage ?: context.getString(R.string.error_msg_network))
                }
                // The cast accepts null, but a non-null value of another type throws
                // ClassCastException.
                val data: JazzAdvEligibilityResponse? = resources.data as JazzAdvEligibilityResponse?
                val callbackResult: Boolean = resources.errorState?.errorCode != "1211"
                // toString() on a null code yields "null", so a missing error code
                // never matches the popup codes below.
                val message = ResponseState(resources.errorState?.errorCode.toString() , resources.errorState?.errorMessage)
                // callbackResult is only logged here, and it is false just for code "1211".
                AppLogger.debug("api","VIEWMODEL result -> $data \nisResponseFromApi ->$callbackResult \n message $message")

               // Failure with data still reaches onResponse after any snackbar above, for example
               // cached data with code "1211".
               if(data == null){
                    // Code "3100005" opens the recharge popup with the limit title and recharge
                    // and cancel buttons. Its body is the description or, if that is null, the
                    // network error text.
                    if(message.responseCode == "3100005"){
                        val userExceedLimitPopup = PopupContent(
                            context.getString(R.string.you_ve_reached_your_limit),
                            message.responseDesc?:context.getString(R.string.error_msg_network),
                            context.getString(R.string.recharge_capital),
                            context.getString(R.string.cancel_capital),
                            true
                        ).also {
                            // copy replaces only rechargePopup and leaves the other popup states
                            // untouched.
                            model.setPopupState( model.popupStateFlow.value.copy(
                                rechargePopup =  RechargePopup(true,it)
                            ))
                        }
                    }
                    else if(message.responseCode == "3000002"){
                        // Code "3000002" opens the not-eligible popup.
                        val userNotEllgiblePopup = NotEligiblePopup(
                            true,
                            context.getString(R.string.not_eligible_for_jazz_advance),
                            message.responseDesc?:context.getString(R.string.error_msg_network),
                        ).also {
                            model.setPopupState(  model.popupStateFlow.value.copy(
                                notEligiblePopup =  it
                            ))
                        }
                    }else{
                       // Any other code, including "null", opens the general dialog with its
                       // banner visible.
                       val generalPopup = DialogState(
                            message = message.responseDesc?:context.getString(R.string.error_msg_network),
                            bannerVisibility = true,
                        ).also {
                           model.setPopupState( model.popupStateFlow.value.copy(
                               dialogPopup =  DialogPopup(true,it)
                           ))
                       }
                   }
               }else{
                    // launch returns at once, so handleResources does not wait for onResponse, and
                    // each call creates a fresh Main scope.
                    CoroutineScope(Dispatchers.Main).launch { onResponse.invoke(data) }
               }
            }

            is ApiResources.Success -> {
                // Success shows no snackbar, so only the popup or callback path follows.
                if (showLoader) {
                    LoadingIndicator.hide()
                }

                val data: JazzAdvEligibilityResponse? = resources.data as JazzAdvEligibilityResponse?
                val callbackResult: Boolean = true
                // responseState may be null; in that case responseCode reads as null and the
                // general dialog shows the network error text.
                val message = resources.responseState

                AppLogger.debug("api","VIEWMODEL result -> $data \nisResponseFromApi ->$callbackResult \n message $message")

                // Same code-to-popup mapping as the Failure branch, but here the codes come from
                // responseState.
                if(data == null){
                    if(message?.responseCode == "3100005"){
                        val userExceedLimitPopup = PopupContent(
                            context.getString(R.string.you_ve_reached_your_limit),
                            message.responseDesc?:context.getString(R.string.error_msg_network),
                            context.getString(R.string.recharge_capital),
                            context.getString(R.string.cancel_capital),
                            true
                        ).also {
                            model.setPopupState( model.popupStateFlow.value.copy(
                                rechargePopup =  RechargePopup(true,it)
                            ))
                        }
                    }
                    else if(message?.responseCode == "3000002"){
                        val userNotEllgiblePopup = NotEligiblePopup(
                            true,
                            context.getString(R.string.not_eligible_for_jazz_advance),
                            message.responseDesc?:context.getString(R.string.error_msg_network),
                        ).also {
                            model.setPopupState(  model.popupStateFlow.value.copy(
                                notEligiblePopup =  it
                            ))
                        }
                    }else{
                        val generalPopup = DialogState(
                            message = message?.responseDesc?:context.getString(R.string.error_msg_network),
                            bannerVisibility = true,
                        ).also {
                            model.setPopupState( model.popupStateFlow.value.copy(
                                dialogPopup =  DialogPopup(true,it)
                            ))
                        }
                    }
                }else{
                    // As on failure, the callback runs on the main dispatcher without being
                    // awaited.
                    CoroutineScope(Dispatchers.Main).launch { onResponse.invoke(data) }
                }
            }

            else -> {}
        }
    }
}

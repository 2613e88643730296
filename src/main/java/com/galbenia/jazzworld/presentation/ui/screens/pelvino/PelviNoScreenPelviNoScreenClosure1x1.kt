/*
 * Suspending handler for the balance-share ApiState results. Loading shows progress. Success fills
 * popupConfirmationData with a PelviNoData summary of the transfer. Failure fills
 * tryAgainPopupData with a retry popup. Both Success and Failure clear progress before they set
 * popup state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup.PelviNoData
import com.galbenia.jazzworld.utils.AppPreferences
import apistate.ApiState

internal class PelviNoScreenPelviNoScreenClosure1x1(
    private val showProgressDialog: MutableState<Boolean>,
    private val amountToSend: MutableState<String>,
    private val viewmodel: PelviNoViewModel,
    private val context: Context,
    private val phoneNumberReceiver: State<String>,
    private val popupConfirmationData: MutableState<PelviNoData?>,
    private val tryAgainPopupData: MutableState<TryAgainPopupData>
) : suspend (ApiState) -> Unit {

    override suspend fun invoke(event: ApiState) {
        when (event) {
            is ApiState.Loading -> showProgressDialog.value = true

            is ApiState.Success -> {
                showProgressDialog.value = false
                // The cast assumes a Success from this flow always carries a PelviNoResponse;
                // any other payload throws ClassCastException.
                val response = event.data as PelviNoResponse
                // The summary shows the amount after charges, computed by
                // calculateAmountAfterCharges from the entered amount and the user msisdn, while
                // transactionAmountActual keeps the raw entered text; the balance text is the
                // price_tag string followed by the current balance value read at this moment, and
                // a missing success message becomes an empty string.
                setPopupConfirmationData(
                    popupConfirmationData,
                    PelviNoData(
                        moreDetails = false,
                        transactionAmount = calculateAmountAfterCharges(amountToSend.value, viewmodel.getUserMsisdn()),
                        receiverMobile = phoneNumberReceiver(phoneNumberReceiver),
                        updatedBalance = true,
                        header = context.getString(R.string.current_balance),
                        updatedBalanceText = context.getString(R.string.price_tag) + viewmodel.getCurrentBalance().value,
                        done = context.getString(R.string.done).uppercase(),
                        senderMobileNumber = viewmodel.getUserMsisdn(),
                        transactionAmountActual = amountToSend.value,
                        message = response.data?.successMessage ?: ""
                    )
                )
                // The balance-shared flag is set only on Success, after the confirmation popup
                // data has been set.
                AppPreferences.getInstance().setBalanceShared(true)
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
                // The header is a fixed literal, unlike the button texts, which come from string
                // resources; the message is taken unchanged from the Failure.
                setTryAgainPopupData(
                    tryAgainPopupData,
                    TryAgainPopupData(
                        header = "Oops!",
                        message = event.message,
                        primaryButtonText = context.getString(R.string.continues),
                        secondaryButtonText = context.getString(R.string.cancel),
                        showPopup = true
                    )
                )
            }
        }
    }
}

/*
 * Suspending collector that turns the view model's OTP event stream into screen state for the
 * balance-share OTP step. Progress visibility goes through setShowProgressDialog. A LoadedEvent
 * builds a fresh OtpUiData for the selected number and pushes it through updateOtpUiData, so the
 * dialog is driven entirely by view-model state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import app.ui.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import events.BillDetailEvent

/**
 * Follows the OTP request events: shows progress while loading, opens the OTP dialog
 * once the code is sent and shows a snackbar on error.
 */
internal class PelviNoScreenPelviNoRouteClosure3x1x3(
    private val viewmodel: PelviNoViewModel,
    private val context: Context,
    private val showProgressDialog: MutableState<Boolean>,
    private val selectedNumberItem: MutableState<DataItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an earlier event when a newer one arrives, and this
        // call suspends for as long as the flow keeps emitting; the scope argument is not used.
        viewmodel.getOtpEvents().collectLatest { event ->
            when (event) {
                is BillDetailEvent.EmptyEvent -> Unit
                is BillDetailEvent.Loading -> {
                    setShowProgressDialog(showProgressDialog, true)
                }
                is BillDetailEvent.LoadedEvent -> {
                    setShowProgressDialog(showProgressDialog, false)
                    // The data is built from scratch rather than copied, so any earlier OTP dialog
                    // state is replaced; a null msisdn again falls back to an empty string.
                    viewmodel.updateOtpUiData(
                        OtpUiData(
                            getSelectedNumberItem(selectedNumberItem).msisdn ?: "",
                            GenerateOTPApi.REQUEST_OTP_BALANCE_SHARE,
                            true,
                            context.getString(R.string.verification_code),
                            true
                        )
                    )
                }
                is BillDetailEvent.Error -> {
                    onSnackAction(
                        message = event.message,
                        backgroundColor = ThemeColors.errorColor()
                    )
                    // Progress is cleared on both LoadedEvent and Error, so Loading is the only
                    // event that turns it on, and EmptyEvent leaves it unchanged.
                    setShowProgressDialog(showProgressDialog, false)
                }
            }
        }
    }
}

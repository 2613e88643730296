/*
 * Success-dialog callback for the OTP step: it closes the OTP dialog by pushing the current
 * OtpUiData back with isOpen false, then starts the balance transfer on the IO dispatcher with the
 * entered amount and the selected number.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PelviNoScreenPelviNoRouteClosure3x1x4(
    private val viewmodel: PelviNoViewModel,
    private val scope: CoroutineScope,
    private val otpDialogData: State<OtpUiData>,
    private val context: Context,
    private val amountToSend: MutableState<String>,
    private val selectedNumberItem: MutableState<DataItem>
) : (SuccessDialogData) -> Unit {

    /**
     * The SuccessDialogData argument is not read.
     */
    override fun invoke(sucessData: SuccessDialogData) {
        viewmodel.updateOtpUiData(
            getOtpDialogData(otpDialogData).copy(
                isOpen = false
            )
        )
        // The dialog is closed synchronously before this launch, so it is hidden while
        // shareBalance still runs; the amount and number are read inside the coroutine, when it
        // starts.
        scope.launch(Dispatchers.IO) {
            viewmodel.shareBalance(
                context,
                amountToSend.value,
                getSelectedNumberItem(selectedNumberItem)
            )
        }
    }
}

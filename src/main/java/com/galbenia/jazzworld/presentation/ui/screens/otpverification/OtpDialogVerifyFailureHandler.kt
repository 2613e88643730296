/*
 * Failure callback for OTP verification that hides progress, clears isSmsCodeSatus and
 * clearOtpCode, reports the message through onVerifyOTPFailed and raises the shared error flag.
 * The snackbar and the view-model reset happen later, in a coroutine on scop.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import app.ui.theme.ThemeColors
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OtpDialogVerifyFailureHandler(
    private val showProgressDialog: MutableState<Boolean>,
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val clearOtpCode: MutableState<Boolean>,
    private val onVerifyOTPFailed: (String) -> Unit,
    private val isError: AtomicReference<MutableState<Boolean>?>,
    private val scop: CoroutineScope,
    private val otpVerificationViewModel: OtpVerificationViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        showProgressDialog.value = false
        isSmsCodeSatus.value = false
        clearOtpCode.value = false
        onVerifyOTPFailed(it)
        isError.get()!!.value = true
        // Runs after invoke returns. The 300 ms delay postpones the snackbar, and reset follows
        // showSnackBar, so cancelling scop during the delay skips both.
        scop.launch {
            delay(300)
            showSnackBar(message = it, snackColor = ThemeColors.snackBarErrorColor())
            otpVerificationViewModel.reset()
        }
    }
}

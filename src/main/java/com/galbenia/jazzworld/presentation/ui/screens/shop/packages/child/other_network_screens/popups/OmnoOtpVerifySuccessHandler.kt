/*
 * Handles a successful OTP check. It clears the error and progress flags, runs the success
 * callback, resets the code flags, turns auto-send back on and resets the view model's OTP state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel

import java.util.concurrent.atomic.AtomicReference

internal class OmnoOtpVerifySuccessHandler(
    private val isError: MutableState<Boolean>,
    private val showProgressDialog: MutableState<Boolean>,
    private val onVerifyOTPSuccess: () -> Unit,
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val clearOtpCode: MutableState<Boolean>,
    private val isOtpAutoSend: AtomicReference<MutableState<Boolean>?>,
    private val otpVerificationViewModel: OtpVerificationViewModel
) : (String) -> Unit {
    override fun invoke(p1: String) {
        isError.value = false
        showProgressDialog.value = false
        onVerifyOTPSuccess.invoke()
        isSmsCodeSatus.value = false
        clearOtpCode.value = false
        // Turns back on the auto-send that OmnoOtpVerifyHandler switched off. This throws if the
        // reference is still null.
        isOtpAutoSend.get()!!.value = true
        otpVerificationViewModel.resetOtpState()
    }

}

package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import app.util.AppLogger

/**
 * Handles SMS code input: stores the code, updates the completion and error states,
 * and verifies automatically when an auto-filled code is complete.
 */
internal class OtpSmsCodeInputHandler(
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val otpAutoFill: String,
    private val isOtpAutoSend: Boolean,
    private val onVerifyOTPBtnClick: (String, Boolean) -> Unit,
    private val onValueChange: (String) -> Unit,
    private val smsCodeNumber: MutableState<String>,
    private val errorState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        smsCodeNumber.value = it
        // A code counts as complete only at exactly four characters; five or more also leave the
        // status false.
        isSmsCodeSatus.value = it.length == 4
        // Error shows only for a partial code of 1 to 3 characters, so an empty field clears the
        // error.
        errorState.value =
            smsCodeNumber.value.length < 4 && smsCodeNumber.value.length > 0
        // Verifies on its own only when an auto-filled code exists, the code is complete and
        // auto-send is on; otherwise the value is passed on.
        if ((otpAutoFill.isNotEmpty() && isSmsCodeSatus.value) && isOtpAutoSend) {
            AppLogger.logDebug("TAG_OTP_BROAD_CAST", "onOtpReceiveAndroid")
            onVerifyOTPBtnClick(it, true)
        } else {
            onValueChange(it)
        }
    }
}

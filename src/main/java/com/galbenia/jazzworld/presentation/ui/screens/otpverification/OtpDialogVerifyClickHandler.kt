/*
 * Verify click callback that stores the code in mOTP and forwards the code and auto-send flag to
 * onVerifyClicked. After that call it clears the error flag and sets isOtpAutoSend to false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference

internal class OtpDialogVerifyClickHandler(
    private val onVerifyClicked: (String, Boolean) -> Unit,
    private val isError: AtomicReference<MutableState<Boolean>?>,
    private val mOTP: MutableState<String>,
    private val isOtpAutoSend: MutableState<Boolean>
) : (String, Boolean) -> Unit {
    override fun invoke(smsCode: String, isAutoSend: Boolean) {
        mOTP.value = smsCode
        onVerifyClicked(smsCode, isAutoSend)
        isError.get()!!.value = false
        isOtpAutoSend.value = false
    }
}

/*
 * Submits the stored OTP text for verification with false as the flag, while the auto-fill path
 * passes true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

internal class OmnoOtpVerifyButtonClickHandler(
    private val onVerifyOTPBtnClick: (String, Boolean) -> Unit,
    private val smsCodeNumber: MutableState<String>
) :
    () -> Unit {
    override fun invoke() {
        onVerifyOTPBtnClick(smsCodeNumber.value, false)
    }

}

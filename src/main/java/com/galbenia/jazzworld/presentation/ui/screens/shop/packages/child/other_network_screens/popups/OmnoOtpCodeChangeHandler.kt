/*
 * Stores each new OTP text and passes it to onValueChange. It then submits the text for
 * verification when an auto-fill value exists and auto-send is on.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

internal class OmnoOtpCodeChangeHandler(
    private val smsCodeNumber: MutableState<String>,
    private val onValueChange: (String) -> Unit,
    private val otpAutoFill: String,
    private val isOtpAutoSend: MutableState<Boolean>,
    private val onVerifyOTPBtnClick: (String, Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        smsCodeNumber.value = it
        onValueChange(it)
        // The true flag marks a submission from auto-fill. OmnoOtpVerifyButtonClickHandler passes
        // false instead.
        if (otpAutoFill.isNotEmpty() && isOtpAutoSend.value) {
            onVerifyOTPBtnClick(it, true)
        } else {
            onValueChange(it)
        }
    }

}

/*
 * Handles a tap on resend. It clears any shown error, asks the OTP field to clear itself, and
 * requests a fresh OTP through the view model for the model's phone number.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel

import models.ShopOmnoPopUpUpdateModel

internal class OmnoOtpResendClickHandler(
    private val clearOtpCode: MutableState<Boolean>,
    private val otpVerificationViewModel: OtpVerificationViewModel,
    private val context: Context,
    private val shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel,
    private val errorState:MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        errorState.value = false
        clearOtpCode.value = true
        // A null phone number is sent as an empty string, and the last two arguments are passed
        // empty.
        otpVerificationViewModel.requestOtp(
            context,
            shopOmnoPopUpUpdateModel.phoneNumber() ?: "",
            GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
            "",
            ""
        )
    }
}

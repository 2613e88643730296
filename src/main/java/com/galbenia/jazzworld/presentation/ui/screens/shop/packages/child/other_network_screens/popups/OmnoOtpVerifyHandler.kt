/*
 * Sends an entered OTP to the view model to check it against the model's phone number. First it
 * marks the code incomplete and turns auto-send off, so OmnoOtpCodeChangeHandler stops submitting
 * later edits.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel

import java.util.concurrent.atomic.AtomicReference

import models.ShopOmnoPopUpUpdateModel

internal class OmnoOtpVerifyHandler(
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val isOtpAutoSend: AtomicReference<MutableState<Boolean>?>,
    private val otpVerificationViewModel: OtpVerificationViewModel,
    private val context: Context,
    private val shopOmnoPopUpUpdateModel: ShopOmnoPopUpUpdateModel
) : (String, Boolean) -> Unit {
    override fun invoke(it: String, p2: Boolean) {
        isSmsCodeSatus.value = false
        // The reference must hold a state before the first call, because a null value throws here.
        isOtpAutoSend.get()!!.value = false
        // p2 is passed through as the last argument: true from the auto-fill path and false from
        // the button.
        otpVerificationViewModel.verifyOtp(
            context,
            it,
            shopOmnoPopUpUpdateModel.phoneNumber() ?: "",
            GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
            UserDataModel(),
            "",
            "",
            "",
            p2
        )
    }

}

/*
 * Success callback for OTP verification that clears the error and progress flags. It builds a
 * SuccessDialogData from string resources, responseDesc, the action title and the current paramV0
 * and mOTP values, then hands it to onVerifyOTPSuccess. Afterwards it clears the input flags, sets
 * isOtpAutoSend back to true and resets the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import java.util.concurrent.atomic.AtomicReference

internal class OtpDialogVerifySuccessHandler(
    private val isError: AtomicReference<MutableState<Boolean>?>,
    private val showProgressDialog: MutableState<Boolean>,
    private val context: Context,
    private val otpDialogData: OtpUiData,
    private val onVerifyOTPSuccess: (SuccessDialogData) -> Unit,
    private val isSmsCodeSatus: MutableState<Boolean>,
    private val clearOtpCode: MutableState<Boolean>,
    private val otpVerificationViewModel: OtpVerificationViewModel,
    private val paramV0: MutableState<String>,
    private val mOTP: MutableState<String>,
    private val isOtpAutoSend: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(responseDesc: String) {
        isError.get()!!.value = false
        showProgressDialog.value = false
        // Arguments are positional and must stay in the order of SuccessDialogData's constructor.
        // The true literal is the fourth parameter.
        val successData = SuccessDialogData(
            context.getString(R.string.add_number),
            responseDesc,
            context.getString(R.string.ok),
            true,
            otpDialogData.actionTitle(),
            readStringValue(paramV0),
            readStringState(mOTP)
        )
        onVerifyOTPSuccess(successData)
        isSmsCodeSatus.value = false
        clearOtpCode.value = false
        // The opposite of the verify click handler, which sets this flag to false.
        writeBooleanState(isOtpAutoSend, true)
        otpVerificationViewModel.reset()
    }
}

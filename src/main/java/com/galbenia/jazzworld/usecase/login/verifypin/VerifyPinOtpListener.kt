/*
 * Receives the result of an OTP generation request and writes it into the verify-PIN view model's
 * loading, resend and error state.
 */
package com.galbenia.jazzworld.usecase.login.verifypin

import com.galbenia.jazzworld.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

class VerifyPinOtpListener internal constructor(private val requestType: String, private val viewModel: VerifyPinViewModel) : GenerateOTPApi.OnGenerateOTPListener {

    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        // The request type is compared ignoring case. On a resend, loading stays true and the
        // resend flag is set before the response is passed on.
        if (VerifyPinActivity.resendType().equals(requestType, true)) {
            viewModel.isLoading.set(true)
            viewModel.setResend(true)
        } else {
            viewModel.isLoading.set(false)
        }
        viewModel.onVerifyNumberResponse(result)
    }

    override fun onGenerateOTPFailure(errorCodeString: String) {
        // On failure, loading is cleared so the UI is not left waiting, and the error code string
        // is posted for display.
        viewModel.isLoading.set(false)
        viewModel.errorText.postValue(errorCodeString)
    }

}

package com.galbenia.jazzworld.usecase.login.verifynumber

import com.galbenia.jazzworld.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

/**
 * The number screen's answer to an OTP request: the response goes to the view model's handling,
 * a failure stops the loading state and is shown as the error text.
 */
class OtpResponseHandler internal constructor(private val viewModel: VerifyNumberViewModel) :
    GenerateOTPApi.OnGenerateOTPListener {

    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        viewModel.isLoading.set(false)
        viewModel.handleResponse(result)
    }

    override fun onGenerateOTPFailure(errorCodeString: String) {
        viewModel.isLoading.set(false)
        viewModel.errorText.postValue(errorCodeString)
    }
}

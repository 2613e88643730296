/*
 * Invoked as a function to ask again for an OTP, forwarding the request unchanged to the
 * repository's requestForOtp and returning its ApiResult.
 */
package com.galbenia.dallalia.features.otpVerification.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import javax.inject.Inject

class ResendOTPUseCase @Inject constructor(
    private val repository: OtpVerificationRepository
) {

    suspend operator fun invoke(request: OtpRequest): ApiResult<OtpResponse> {
        return repository.requestForOtp(request)
    }

}

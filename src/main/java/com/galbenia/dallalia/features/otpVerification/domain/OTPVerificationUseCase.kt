/*
 * Domain entry point for checking an OTP: the view model calls the instance like a function, and
 * it hands the request straight to the repository, which returns an ApiResult.
 */
package com.galbenia.dallalia.features.otpVerification.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository
import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationRequest
import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationResponse
import javax.inject.Inject

class OTPVerificationUseCase @Inject constructor(private val repository: OtpVerificationRepository) {

    suspend operator fun invoke(otpVerificationRequest: OTPVerificationRequest): ApiResult<OTPVerificationResponse> {
        // Nothing is validated or changed here; every field of the request reaches the repository
        // as given.
        return repository.verifyOTP(otpVerificationRequest)
    }

}

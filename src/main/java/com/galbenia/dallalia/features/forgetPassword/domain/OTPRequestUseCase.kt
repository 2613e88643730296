/*
 * Sends an OTP request by forwarding it unchanged to the sign-up repository and returning that
 * repository's ApiResult as is; the operator invoke lets callers write useCase(request).
 */
package com.galbenia.dallalia.features.forgetPassword.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import javax.inject.Inject

class OTPRequestUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
    suspend operator fun invoke(request: OtpRequest): ApiResult<OtpResponse> {
        return repository.requestForOtp(request)
    }
}

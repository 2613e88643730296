/*
 * Forwards an OTP send request to the repository and returns its ApiResult unchanged, so callers
 * invoke the use case like a function.
 */
package com.galbenia.dallalia.features.signup.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import javax.inject.Inject

class OTPRequestUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
    suspend operator fun invoke(request: OtpRequest,): ApiResult<OtpResponse> {
        return repository.requestForOtp(request)
    }
}

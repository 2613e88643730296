/*
 * Passes an OTP request straight to the repository's loginWithPhone and returns its result
 * unchanged.
 */
package com.galbenia.dallalia.features.login.domain

import com.galbenia.dallalia.features.login.data.LoginRepository
import com.galbenia.dallalia.features.login.data.model.OtpRequest
import javax.inject.Inject

class PhoneLoginUseCase @Inject constructor(private val repository: LoginRepository) {
    suspend operator fun invoke(request: OtpRequest) = repository.loginWithPhone(request)
}

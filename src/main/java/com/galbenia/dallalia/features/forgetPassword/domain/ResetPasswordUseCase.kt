/*
 * Exposes the password reset as a callable: invoke passes the request straight to
 * ForgetPasswordRepository.resetPassword and returns its ApiResult, so HTTP and exception failures
 * arrive already folded into Error.
 */
package com.galbenia.dallalia.features.forgetPassword.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository
import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordRequest
import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordResponse
import javax.inject.Inject

class ResetPasswordUseCase @Inject constructor(
    private val repository: ForgetPasswordRepository
) {
    suspend operator fun invoke(request: ResetPasswordRequest): ApiResult<ResetPasswordResponse> {
        return repository.resetPassword(request)
    }
}

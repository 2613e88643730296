/*
 * Passes a signup request to the repository's single signup method and returns its ApiResult
 * unchanged; the use case itself does not choose between the email and phone endpoints.
 */
package com.galbenia.dallalia.features.signup.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.model.SignupRequest
import com.galbenia.dallalia.features.signup.data.model.SignupResponse
import javax.inject.Inject

class SignupRequestUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
    suspend operator fun invoke(request: SignupRequest): ApiResult<SignupResponse> {
        return repository.signup(request)
    }
}

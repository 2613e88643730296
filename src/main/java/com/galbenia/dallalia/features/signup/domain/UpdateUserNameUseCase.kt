/*
 * Submits a username change through the repository and returns its ApiResult unchanged. It does
 * not check availability first, so any availability lookup has to happen before this call.
 */
package com.galbenia.dallalia.features.signup.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.model.UpdateUserNameRequest
import com.galbenia.dallalia.features.signup.data.model.UpdateUserNameResponse
import javax.inject.Inject

class UpdateUserNameUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
    suspend operator fun invoke(displayNameRequest: UpdateUserNameRequest): ApiResult<UpdateUserNameResponse> {
        return repository.updateUsername(displayNameRequest)
    }

}

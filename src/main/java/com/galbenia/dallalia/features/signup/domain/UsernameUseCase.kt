/*
 * Checks a username by delegating to the repository and returns the ApiResult unchanged; its
 * UsernameResponse carries availability and suggestions.
 */
package com.galbenia.dallalia.features.signup.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.model.UsernameResponse
import javax.inject.Inject

class UsernameUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
    suspend operator fun invoke(username: String): ApiResult<UsernameResponse> {
        return repository.getUsername(username)
    }
}

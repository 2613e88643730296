/*
 * Domain entry point that fetches the current user's profile by delegating directly to
 * UserRepository and passing its ApiResult through untouched.
 */
package com.galbenia.dallalia.features.user.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.data.model.UserProfileResponse
import javax.inject.Inject

class GetUserProfileUseCase @Inject constructor(
    private val repository: UserRepository
) {
    suspend operator fun invoke(): ApiResult<UserProfileResponse> {
        return repository.getUserProfile()
    }
}

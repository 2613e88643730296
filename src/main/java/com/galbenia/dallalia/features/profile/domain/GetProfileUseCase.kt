/*
 * Fetches one user's profile through ProfileRepository and wraps the result in ApiResult.
 */
package com.galbenia.dallalia.features.profile.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import javax.inject.Inject

/**
 * Use case to get user profile by user ID.
 */
class GetProfileUseCase @Inject constructor(
    private val repository: ProfileRepository
) {
    /**
     * withFollowing defaults to false rather than null, so a non-null flag always reaches the
     * repository.
     */
    suspend operator fun invoke(userId: Int, withFollowing: Boolean = false): ApiResult<User> =
        repository.getUserProfileById(userId, withFollowing)
}

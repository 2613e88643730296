/*
 * Sends profile edits, including picture Uris, to ProfileRepository and returns the updated User
 * as an ApiResult.
 */
package com.galbenia.dallalia.features.profile.domain

import android.net.Uri
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import javax.inject.Inject

/**
 * Use case to update user profile.
 */
class UpdateProfileUseCase @Inject constructor(
    private val repository: ProfileRepository
) {
    /**
     * Takes Uris instead of multipart parts, and every field except userId defaults to null, so a
     * caller may pass only some of them.
     */
    suspend operator fun invoke(
        userId: Int,
        fullName: String? = null,
        dob: String? = null,
        gender: String? = null,
        bio: String? = null,
        profilePicUri: Uri? = null,
        coverPhotoUri: Uri? = null
    ): ApiResult<User> =
        repository.updateProfile(
            userId = userId,
            fullName = fullName,
            dob = dob,
            gender = gender,
            bio = bio,
            profilePicUri = profilePicUri,
            coverPhotoUri = coverPhotoUri
        )
}

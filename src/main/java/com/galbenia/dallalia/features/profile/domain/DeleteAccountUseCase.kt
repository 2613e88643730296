/*
 * Forwards account deletion to ProfileRepository and returns its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.profile.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.profile.data.remote.model.DeleteAccountResponse
import javax.inject.Inject

/**
 * Use case to delete the current user account.
 */
class DeleteAccountUseCase @Inject constructor(
    private val repository: ProfileRepository
) {
    /**
     * Takes no arguments, because the API call names no user and targets "me".
     */
    suspend operator fun invoke(): ApiResult<DeleteAccountResponse> =
        repository.deleteAccount()
}

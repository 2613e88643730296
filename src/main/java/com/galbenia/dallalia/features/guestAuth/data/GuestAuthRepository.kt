/*
 * Wraps the guest-session POST so callers get an ApiResult rather than a Retrofit Response or a
 * thrown exception.
 */
package com.galbenia.dallalia.features.guestAuth.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.guestAuth.data.model.GuestTokenRequest
import com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi
import com.galbenia.dallalia.features.login.data.model.RefreshTokenResponse
import javax.inject.Inject

class GuestAuthRepository @Inject constructor(
    private val api: GuestAuthApi,
) {
    suspend fun mintGuestSession(request: GuestTokenRequest): ApiResult<RefreshTokenResponse> =
        try {
            val resp = api.mintGuestSession(request)
            val body = resp.body()
            // Success needs both a 2xx status and a parsed body, so a 2xx with an empty body still
            // becomes an Error with that status code.
            if (resp.isSuccessful && body != null) ApiResult.Success(body)
            else ApiResult.Error(resp.code(), resp.parseErrorMessage(""))
        } catch (e: Exception) {
            ApiResult.Error(message = e.message.orEmpty(), throwable = e)
        }
}

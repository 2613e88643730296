/*
 * Declares the Retrofit call that posts a refresh token and returns the raw Response, so callers
 * can inspect the status code as well as the body.
 */
package com.galbenia.dallalia.core.network

import com.galbenia.dallalia.features.login.data.model.RefreshTokenRequest
import com.galbenia.dallalia.features.login.data.model.RefreshTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Bare refresh endpoint with no synchronisation of its own.
 */
interface TokenRefreshApi {
    @POST("v2/auth/refreshToken")
    suspend fun refreshToken(
        @Body request: RefreshTokenRequest,
    ): Response<RefreshTokenResponse>
}

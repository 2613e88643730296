/*
 * Declares the Retrofit POST that creates a guest session and returns the raw Response, so the
 * repository can check the status and body itself.
 */
package com.galbenia.dallalia.features.guestAuth.data.remote

import com.galbenia.dallalia.features.guestAuth.data.model.GuestTokenRequest
import com.galbenia.dallalia.features.login.data.model.RefreshTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Guest auth endpoint.
 */
interface GuestAuthApi {
    @POST("v2/auth/guest")
    suspend fun mintGuestSession(@Body request: GuestTokenRequest): Response<RefreshTokenResponse>
}

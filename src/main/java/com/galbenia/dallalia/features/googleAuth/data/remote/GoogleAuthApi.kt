/*
 * Declares the Retrofit endpoint that posts a Google ID token request to the backend's SSO path
 * and returns the raw HTTP response with its token body.
 */
package com.galbenia.dallalia.features.googleAuth.data.remote

import com.galbenia.dallalia.features.googleAuth.data.remote.models.GoogleAuthRequest
import com.galbenia.dallalia.features.googleAuth.data.remote.models.GoogleAuthResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleAuthApi {

    @POST("v2/auth/sso")
    suspend fun googleSignIn(
        @Query("platform") platform: String,
        @Body request: GoogleAuthRequest
    ): Response<GoogleAuthResponse>
}

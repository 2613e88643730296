/*
 * Sends a Google sign-in request to the backend through GoogleAuthApi under the fixed provider
 * "google" and turns every outcome into an ApiResult. A successful response with a body becomes
 * Success, any other response becomes Error with its HTTP code and parsed message, and a thrown
 * exception becomes Error with code -1.
 */
package com.galbenia.dallalia.features.googleAuth.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi
import com.galbenia.dallalia.features.googleAuth.data.remote.models.GoogleAuthRequest
import com.galbenia.dallalia.features.googleAuth.data.remote.models.GoogleAuthResponse
import javax.inject.Inject

class GoogleAuthRepository @Inject constructor(
    private val googleAuthApi: GoogleAuthApi
) {

    suspend fun googleSignIn(request: GoogleAuthRequest): ApiResult<GoogleAuthResponse> {
        return try {
            val provider = "google"
            val response = googleAuthApi.googleSignIn(provider, request)
            val body = response.body()

            // A 2xx response with a null body, such as a 204, still takes the error branch and
            // carries that success status code.
            if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("")
                )
            }
        } catch (exception: Exception) {
            ApiResult.Error(code = -1, message = exception.message ?: "Unknown error")
        }
    }
}

/*
 * Retrofit interface: one suspend call POSTs the reset request body to v2/auth/password/reset and
 * returns the whole Response, so the repository can inspect status and body.
 */
package com.galbenia.dallalia.features.forgetPassword.data.remote

import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordRequest
import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ForgetPasswordApi {

    @POST("v2/auth/password/reset")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ResetPasswordResponse>
}

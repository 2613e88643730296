/*
 * Declares the Retrofit endpoints for email sign-in, phone code requests and country dial codes;
 * each suspends and returns the raw Response, so callers must check the HTTP status themselves.
 */
package com.galbenia.dallalia.features.login.data.remote

import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.login.data.model.EmailLoginRequest
import com.galbenia.dallalia.features.login.data.model.EmailLoginResponse
import com.galbenia.dallalia.features.login.data.model.OtpRequest
import com.galbenia.dallalia.features.login.data.model.OtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginApi {
    @POST("v2/auth/login/email")
    suspend fun loginWithEmail(@Body request: EmailLoginRequest): Response<EmailLoginResponse>

    /**
     * Despite the method name, this only posts to the OTP send endpoint.
     */
    @POST("v2/auth/otp/send")
    suspend fun loginWithPhone(@Body request: OtpRequest): Response<OtpResponse>

    @GET("v2/countrycodes")
    suspend fun getCountryCodes(): Response<List<CountryDialCode>>
}

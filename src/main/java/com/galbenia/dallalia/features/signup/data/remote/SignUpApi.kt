/*
 * Declares the Retrofit endpoints for signup: fetching country dial codes, sending an OTP,
 * creating an account by email or by phone, then setting a display name and a username. Every
 * method suspends and returns a Retrofit Response. HTTP error statuses therefore come back as an
 * unsuccessful Response that the caller must check, rather than being thrown, while network
 * failures still throw. The paths have no leading slash, so they are resolved against the client's
 * base URL.
 */
package com.galbenia.dallalia.features.signup.data.remote

import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.signup.data.model.DisplayNameRequest
import com.galbenia.dallalia.features.signup.data.model.DisplayNameResponse
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import com.galbenia.dallalia.features.signup.data.model.SignupRequest
import com.galbenia.dallalia.features.signup.data.model.SignupResponse
import com.galbenia.dallalia.features.signup.data.model.UpdateUserNameRequest
import com.galbenia.dallalia.features.signup.data.model.UpdateUserNameResponse
import com.galbenia.dallalia.features.signup.data.model.UsernameResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface SignUpApi {

    @GET("v2/countrycodes")
    suspend fun getCountryCodes(): Response<List<CountryDialCode>>

    @POST("v2/auth/otp/send")
    suspend fun requestForOTP(@Body request: OtpRequest) : Response<OtpResponse>

    @POST("v2/auth/signup/email")
    suspend fun signupWithEmail(@Body request: SignupRequest): Response<SignupResponse>

    @POST("v2/auth/signup/phone")
    suspend fun signupWithPhone(@Body request: SignupRequest): Response<SignupResponse>

    @PATCH("v2/users/display-name")
    suspend fun updateDisplayName(@Body request: DisplayNameRequest): Response<DisplayNameResponse>

    /**
     * The argument fills the {username} segment and is URL-encoded by Retrofit, so characters such
     * as a slash stay inside that one segment.
     */
    @GET("v2/users/username/unique/{username}")
    suspend fun getUsername(@Path("username") username: String): Response<UsernameResponse>

    @PATCH("v2/users/username")
    suspend fun updateUserName(@Body request: UpdateUserNameRequest): Response<UpdateUserNameResponse>
}

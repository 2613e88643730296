/*
 * Retrofit contract for the two OTP calls: one asks the server to send a code, the other checks a
 * typed code. Both suspend and return the raw Response, so callers read status and body
 * themselves.
 */
package com.galbenia.dallalia.features.otpVerification.data.remote

import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationRequest
import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationResponse
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OtpVerificationApi {

    @POST("v2/auth/otp/send")
    suspend fun requestForOTP(@Body request: OtpRequest) : Response<OtpResponse>

    @POST("v2/auth/otp/verify")
    suspend fun verifyOTP(@Body request: OTPVerificationRequest) : Response<OTPVerificationResponse>

}

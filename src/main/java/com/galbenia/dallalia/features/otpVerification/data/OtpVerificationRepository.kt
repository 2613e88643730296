/*
 * Wraps the two OTP calls, requesting a code and verifying it, so each returns an ApiResult
 * instead of a raw response or a thrown exception. Both methods follow one path: call the API,
 * accept only a successful status with a body, turn any other status into an Error with its HTTP
 * code, and catch exceptions into an Error.
 */
package com.galbenia.dallalia.features.otpVerification.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationRequest
import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationResponse
import com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import javax.inject.Inject

class OtpVerificationRepository @Inject constructor(private val otpVerificationApi: OtpVerificationApi) {
    suspend fun requestForOtp(request: OtpRequest): ApiResult<OtpResponse> {
        return try {
            val response = otpVerificationApi.requestForOTP(request)
            val body = response.body()
            // A successful status with no body, such as 204, becomes an Error carrying that code
            // rather than a Success holding null.
            if (response.isSuccessful && body != null) ApiResult.Success(body)
            else ApiResult.Error(response.code(), response.parseErrorMessage(""))
        } catch (e: Exception) {
            // No response exists here, so no status code is passed; the exception is kept for
            // callers.
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    suspend fun verifyOTP(request: OTPVerificationRequest): ApiResult<OTPVerificationResponse> {
        return try {
            val response = otpVerificationApi.verifyOTP(request)
            val body = response.body()
            if (response.isSuccessful && body != null) ApiResult.Success(body)
            else ApiResult.Error(response.code(), response.parseErrorMessage(""))
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }
}

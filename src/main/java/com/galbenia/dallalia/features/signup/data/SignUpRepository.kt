package com.galbenia.dallalia.features.signup.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.model.DisplayNameRequest
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.SignupRequest
import com.galbenia.dallalia.features.signup.data.model.UpdateUserNameRequest
import com.galbenia.dallalia.features.signup.data.remote.SignUpApi
import retrofit2.Response
import javax.inject.Inject

/** Sign-up calls of the social backend, each outcome turned into an ApiResult. */
class SignUpRepository @Inject constructor(private val signUpApi: SignUpApi) {

    suspend fun getCountryCodes() =
        call("Failed to load country codes") { signUpApi.getCountryCodes() }

    suspend fun requestForOtp(request: OtpRequest) =
        call("Failed to send OTP") { signUpApi.requestForOTP(request) }

    /** A request with a phone signs up by phone, otherwise by e-mail. */
    suspend fun signup(request: SignupRequest) = call("Sign up failed") {
        if (request.phone != null) signUpApi.signupWithPhone(request) else signUpApi.signupWithEmail(request)
    }

    suspend fun updateDisplayName(request: DisplayNameRequest) =
        call("Failed to update display name") { signUpApi.updateDisplayName(request) }

    suspend fun getUsername(username: String) =
        call("Failed to check username") { signUpApi.getUsername(username) }

    suspend fun updateUsername(request: UpdateUserNameRequest) =
        call("Failed to update username") { signUpApi.updateUserName(request) }

    private suspend fun <T> call(failure: String, block: suspend () -> Response<T>): ApiResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) ApiResult.Success(body)
        else ApiResult.Error(response.code(), response.parseErrorMessage(failure))
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }
}

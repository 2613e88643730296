package com.galbenia.dallalia.features.login.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.login.data.model.EmailLoginRequest
import com.galbenia.dallalia.features.login.data.model.OtpRequest
import com.galbenia.dallalia.features.login.data.remote.LoginApi
import retrofit2.Response
import javax.inject.Inject

/** Login calls of the social backend, each outcome turned into an ApiResult. */
class LoginRepository @Inject constructor(private val loginApi: LoginApi) {

    suspend fun emailLogin(request: EmailLoginRequest) =
        call("Login failed") { loginApi.loginWithEmail(request) }

    suspend fun loginWithPhone(request: OtpRequest) =
        call("Failed to send OTP") { loginApi.loginWithPhone(request) }

    suspend fun getCountryCodes() =
        call("Failed to load country codes") { loginApi.getCountryCodes() }

    private suspend fun <T> call(failure: String, block: suspend () -> Response<T>): ApiResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) ApiResult.Success(body)
        else ApiResult.Error(response.code(), response.parseErrorMessage(failure))
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }
}

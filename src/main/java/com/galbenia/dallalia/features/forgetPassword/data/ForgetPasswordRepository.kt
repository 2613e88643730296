/*
 * Calls the password-reset endpoint and turns each outcome into an ApiResult, so callers receive a
 * value rather than a raw Response or an exception.
 */
package com.galbenia.dallalia.features.forgetPassword.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordRequest
import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordResponse
import com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi
import javax.inject.Inject

class ForgetPasswordRepository @Inject constructor(
    private val forgetPasswordApi: ForgetPasswordApi
) {

    suspend fun resetPassword(request: ResetPasswordRequest): ApiResult<ResetPasswordResponse> {
        return try {
            val response = forgetPasswordApi.resetPassword(request)
            val body = response.body()
            // A 2xx reply whose body is null still takes the Error branch.
            if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                val errorMsg = response.parseErrorMessage("")
                ApiResult.Error(response.code(), errorMsg)
            }
        } catch (e: Exception) {
            // Exceptions, such as network failures, yield an Error with no status code, keeping
            // the exception.
            ApiResult.Error(null, e.message ?: "Unknown error", e)
        }
    }
}

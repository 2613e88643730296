/*
 * OTP verification states: idle, loading, success with a nullable response, or error text.
 */
package app.dailyreward.events

import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP

sealed class VerifyOtpState {
    data object Idle : VerifyOtpState()

    data object Loading : VerifyOtpState()

    /**
     * Success and Error are plain classes, so two instances with the same content are not equal.
     */
    class Success(val response: ResponseVerifyOTP?) : VerifyOtpState()

    class Error(val errorMessage: String) : VerifyOtpState()
}

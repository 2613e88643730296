package uistate

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

/** Progress of an OTP request: sent and waiting, or answered with the verify-number response. */
sealed class OtpRequestState {
    data object Loading : OtpRequestState()
    data class Success(val response: VerifyNumberResponse) : OtpRequestState()
}

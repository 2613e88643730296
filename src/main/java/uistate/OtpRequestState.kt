package uistate

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

/** Progress of an OTP request: sent and waiting, answered with the verify-number response, or failed with its message. */
sealed class OtpRequestState {
    data object Loading : OtpRequestState()
    data class Success(val response: VerifyNumberResponse) : OtpRequestState()
    data class Error(val errorMessage: String) : OtpRequestState()
}

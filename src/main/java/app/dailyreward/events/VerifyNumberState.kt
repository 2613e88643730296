/*
 * Number verification states: loading, idle, success with a nullable response, or error text.
 */
package app.dailyreward.events

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse

sealed class VerifyNumberState {
    object Loading : VerifyNumberState()
    object Idle : VerifyNumberState()
    /**
     * As a data class, Success compares equal when the responses are equal, unlike Error, which
     * compares by identity.
     */
    data class Success(val varifyNumberResponse: VerifyNumberResponse?) : VerifyNumberState()
    class Error(val errorMessage: String) : VerifyNumberState()
}

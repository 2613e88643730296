/*
 * Load outcomes: empty, a response message with a code defaulting to "-1", or error text.
 */
package app.dailyreward.events

sealed class LoadingResponseState {
    object Empty : LoadingResponseState()

    class ResponseWithCode(val responseMsg: String, val code: String? = "-1") :
        LoadingResponseState()

    class Error(val errorMessage: String) : LoadingResponseState()
}

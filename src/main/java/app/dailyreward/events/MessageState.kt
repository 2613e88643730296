/*
 * Message outcomes: empty, a message with a code defaulting to "-1", or error text.
 */
package app.dailyreward.events

sealed class MessageState {
    object Empty : MessageState()

    class MessageWithCode(val responseMsg: String, val code: String? = "-1") :
        MessageState()

    class Error(val errorMessage: String) : MessageState()
}

/*
 * Callbacks that report a feedback submission's outcome: a message, or error text.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.submit

interface SubmitFeedBackListeners {
    fun onSuccess(response: String)
    fun onFailed(errorText: String?, errorCode: String = "")
}

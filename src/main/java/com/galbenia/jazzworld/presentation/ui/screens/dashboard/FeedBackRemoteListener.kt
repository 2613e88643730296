/*
 * Adapts feedback API results to one callback that gets true on success or false on failure, plus
 * the message; errorCode is dropped.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteListeners

class FeedBackRemoteListener(
    private val callback: (Boolean, String) -> Unit
) : FeedBackRemoteListeners {
    override fun feedBackRemoteFailed(message: String?, errorCode: String) {
        // A null message reaches the callback as the text "null", because toString on a null
        // String? returns that.
        callback(false, message.toString())
    }

    override fun feedBackRemoteSuccess(message: String?) {
        callback(true, message.toString())
    }
}

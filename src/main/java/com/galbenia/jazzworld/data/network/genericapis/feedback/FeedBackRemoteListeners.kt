/*
 * Receives a feedback submission's success message or error text from FeedBackRemoteDataSource.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback

interface FeedBackRemoteListeners {
    fun feedBackRemoteSuccess(feedBackResponse: String?)
    fun feedBackRemoteFailed(errorText: String?, errorCode: String = "")
}

/*
 * Forwards a feedback submission (text, emoji value and rating) to the remote data source after
 * switching to the IO dispatcher, and hands the listeners on, since the function itself returns
 * nothing.
 */
package com.galbenia.jazzworld.shared.domain.repository.feedback

import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedBackRepository(private val feedBackRemoteDataSource: FeedBackRemoteDataSource) {
    suspend fun feedBackRequest(feedBack:String, emojiValue:String, rating:String, listeners: FeedBackRemoteListeners){
        withContext(Dispatchers.IO) {
            feedBackRemoteDataSource.requestSubmitRating(feedBack, emojiValue, rating, listeners)
        }
    }
}

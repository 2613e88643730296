/*
 * Deletes a reply through FeedRepository.deleteReply using only postId and replyId. Unlike
 * AddReplyUseCase, it needs no commentId to address the reply.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.CommentResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DeleteReplyUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(postId: Int, replyId: Int): ApiResult<CommentResponse> {
        return repository.deleteReply(postId, replyId)
    }
}

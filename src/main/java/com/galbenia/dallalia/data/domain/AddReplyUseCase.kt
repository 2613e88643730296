/*
 * Adds a reply under comment commentId of post postId via FeedRepository.addReply. The result is
 * typed as CommentResponse, the same response type that AddCommentUseCase returns for a top-level
 * comment.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.CommentResponse
import com.galbenia.dallalia.data.model.ReplyRequest
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class AddReplyUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(
        postId: Int,
        commentId: Int,
        replyRequest: ReplyRequest
    ): ApiResult<CommentResponse> {
        return repository.addReply(postId, commentId, replyRequest)
    }
}

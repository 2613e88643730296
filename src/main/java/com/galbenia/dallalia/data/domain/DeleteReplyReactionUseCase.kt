/*
 * Removes a reaction from a reply, addressed by post, comment and reply ids. It calls
 * FeedRepository.deleteReplyReaction with the ids in the same order it receives them.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DeleteReplyReactionUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(
        postId: Int,
        commentId: Int,
        replyId: Int
    ): ApiResult<ReactionResponse> {
        return repository.deleteReplyReaction(postId, commentId, replyId)
    }
}

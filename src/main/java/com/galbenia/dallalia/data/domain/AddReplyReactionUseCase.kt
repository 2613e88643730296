/*
 * Adds a reaction to a single reply, addressed by post, comment and reply ids, through
 * FeedRepository.addReplyReaction.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class AddReplyReactionUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(
        postId: Int,
        commentId: Int,
        replyId: Int,
        reactionRequest: ReactionRequest
    ): ApiResult<ReactionResponse> {
        // The ids are passed by position, so their order must match addReplyReaction's parameters.
        return repository.addReplyReaction(postId, commentId, replyId, reactionRequest)
    }
}

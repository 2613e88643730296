/*
 * Forwards a reaction on one comment of a feed post to FeedRepository.addCommentReaction and
 * returns its ApiResult unchanged. The class keeps no state of its own, so each call depends only
 * on its arguments.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class AddCommentReactionUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(
        feedId: Int,
        commentId: Int,
        reactionRequest: ReactionRequest
    ): ApiResult<ReactionResponse> {
        return repository.addCommentReaction(feedId, commentId, reactionRequest)
    }
}

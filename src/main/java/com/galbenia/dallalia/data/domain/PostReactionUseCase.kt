/*
 * Sends a reaction on a feed item by passing the id and request straight to FeedRepository; the
 * returned ApiResult reaches the caller unchanged, whether success or failure.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class PostReactionUseCase @Inject constructor(
    private val repository: FeedRepository
) {
    suspend operator fun invoke(feedId: Int, reactionRequest: ReactionRequest): ApiResult<ReactionResponse> {
        return repository.postReaction(feedId, reactionRequest)
    }
}

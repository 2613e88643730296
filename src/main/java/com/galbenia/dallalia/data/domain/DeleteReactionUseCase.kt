/*
 * Removes the reaction on a whole feed post, identified only by feedId, via
 * FeedRepository.removeReaction. Comment and reply reactions have their own use cases.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DeleteReactionUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(feedId: Int): ApiResult<ReactionResponse> {
        return repository.removeReaction(feedId)
    }
}

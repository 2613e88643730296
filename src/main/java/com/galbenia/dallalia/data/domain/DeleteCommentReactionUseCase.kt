/*
 * Removes a reaction from one comment of a feed post through FeedRepository.deleteCommentReaction.
 * No reaction type is sent, only the feed and comment ids.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DeleteCommentReactionUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(
        feedId: Int,
        commentId: Int
    ): ApiResult<ReactionResponse> {
        return repository.deleteCommentReaction(feedId, commentId)
    }
}

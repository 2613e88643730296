/*
 * Deletes comment commentId from feed item feedId by delegating to FeedRepository.deleteComment.
 * It returns the ApiResult of CommentResponse without inspecting or transforming it.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.CommentResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DeleteCommentUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(feedId: Int, commentId: Int): ApiResult<CommentResponse> {
        return repository.deleteComment(feedId, commentId)
    }
}

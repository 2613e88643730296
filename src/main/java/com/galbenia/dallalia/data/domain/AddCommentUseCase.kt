/*
 * Posts a new comment on feed item feedId by passing the CommentRequest straight to
 * FeedRepository.addComment. Success, failure and any thrown exception all come from the
 * repository untouched.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.CommentRequest
import com.galbenia.dallalia.data.model.CommentResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class AddCommentUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(
        feedId: Int,
        commentRequest: CommentRequest
    ): ApiResult<CommentResponse> {
        return repository.addComment(feedId, commentRequest)
    }
}

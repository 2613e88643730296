/*
 * Fetches a page of replies to one comment by passing every argument unchanged to FeedRepository
 * and returning its ApiResult.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.RepliesResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class GetRepliesUseCase @Inject constructor(
    private val repository: FeedRepository
) {
    /**
     * With only the two ids given, pageSize is 10 and both lastSeen values are null.
     */
    suspend operator fun invoke(
        postId: Int,
        commentId: Int,
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<RepliesResponse> {
        return repository.getReplies(
            postId = postId,
            commentId,
            pageSize = pageSize,
            lastSeenId = lastSeenId,
            lastSeenDate = lastSeenDate
        )
    }
}

/*
 * Fetches one page of comments for a feed item through FeedRepository.getComments.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.CommentsResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class GetCommentsUseCase @Inject constructor(private val repository: FeedRepository) {

    /**
     * By default pageSize is 20 and lastSeenId and lastSeenDate are null. All four values are
     * forwarded in order without any checks.
     */
    suspend operator fun invoke(
        feedId: Int,
        pageSize: Int = 20,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<CommentsResponse> {
        return repository.getComments(feedId, pageSize, lastSeenId, lastSeenDate)
    }
}

/*
 * Fetches a page of users who reposted a post, passing each argument unchanged to FeedRepository
 * and returning its ApiResult.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.RepostersPage
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class GetRepostersUseCase @Inject constructor(
    private val repository: FeedRepository
) {
    /**
     * pageSize defaults to null rather than 10, so an omitted size reaches the repository as null
     * instead of a number.
     */
    suspend operator fun invoke(
        postId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<RepostersPage> {
        return repository.getReposters(
            postId = postId,
            pageSize = pageSize,
            lastSeenId = lastSeenId,
            lastSeenDate = lastSeenDate
        )
    }
}

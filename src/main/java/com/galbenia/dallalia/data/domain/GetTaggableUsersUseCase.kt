/*
 * Looks up users who can be tagged on a post for the given query, delegating directly to
 * FeedRepository with no checks or transformation.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.TaggableUsersResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class GetTaggableUsersUseCase @Inject constructor(
    private val repository: FeedRepository
) {
    suspend operator fun invoke(postId: Int, query: String): ApiResult<TaggableUsersResponse> {
        return repository.getTaggableUsers(postId, query)
    }
}

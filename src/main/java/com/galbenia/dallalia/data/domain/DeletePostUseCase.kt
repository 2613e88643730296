/*
 * Deletes a post through FeedRepository.deletePost; on success the result carries no data (Unit).
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DeletePostUseCase @Inject constructor(private val repository: FeedRepository) {

    /**
     * groupId is optional and defaults to null; it is forwarded as is.
     */
    suspend operator fun invoke(postId: Int, groupId: Int? = null): ApiResult<Unit> {
        return repository.deletePost(postId, groupId)
    }
}

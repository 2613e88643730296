/*
 * Sends a repost action of the given RepostType for feed item feedId to FeedRepository.repostFeed.
 * It returns the repository's ApiResult of RepostFeed unchanged.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.RepostFeed
import javax.inject.Inject

class FeedRepostUseCase @Inject constructor(private val repository: FeedRepository) {
    suspend operator fun invoke(feedId: Int, action:RepostType): ApiResult<RepostFeed> {
        return repository.repostFeed(feedId, action)
    }
}

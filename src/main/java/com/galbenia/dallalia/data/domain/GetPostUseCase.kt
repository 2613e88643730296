/*
 * Fetches a single post as a Feed entity by id through FeedRepository.getFeed. It returns the
 * repository's ApiResult as is, and this class does no caching.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import javax.inject.Inject

class GetPostUseCase @Inject constructor(private val repository: FeedRepository) {

    suspend operator fun invoke(feedId: Int): ApiResult<Feed> {
        return repository.getFeed(feedId)
    }
}

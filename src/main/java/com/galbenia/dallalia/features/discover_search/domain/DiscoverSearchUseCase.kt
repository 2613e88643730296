/*
 * Passes a search query, a type filter and paging arguments to the injected repository and returns
 * its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.discover_search.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository
import com.galbenia.dallalia.features.discover_search.data.PaginatedSearchResult
import javax.inject.Inject

/**
 * UseCase for discover search with pagination support
 */
class DiscoverSearchUseCase @Inject constructor(
    private val repository: DiscoverSearchRepository
) {
    /**
     * By default the request uses type "all", page 1 and ten items per page.
     */
    suspend operator fun invoke(
        query: String,
        type: String = "all",
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<PaginatedSearchResult> {
        // The query and paging values are not checked here; the repository gets them exactly as
        // given.
        return repository.search(query, type, page, pageSize)
    }
}

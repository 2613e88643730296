/*
 * Runs one page of community search and writes the result into the view model's shared UI state
 * flow. As a suspend function of a scope, it builds a request from its query, page and cursor plus
 * the view model's category fields, then calls the view model's search use case. On success it
 * either appends to or replaces the list held in the snapshot it was given. On error it clears
 * both loading flags and stores the message.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class TopCommunitiesViewModelFetchCommunitiesJob(
    private val searchQuery: String,
    private val viewModel: TopCommunitiesViewModel,
    private val page: Int,
    private val cursor: String?,
    private val currentState: TopCommunityUIFlow,
    private val loadMore: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = CommunitySearchRequest(
            keyword = searchQuery.ifBlank { null },
            relevance = if (viewModel.isCategorySpecific) null else "top",
            page = page,
            limit = 10,
            interestId = viewModel.categoryId,
            cursor = cursor
        )
        when (val result = viewModel.communitySearchUseCase.invoke(request)) {
            is ApiResult.Success -> {
                val response = result.data
                val newCommunities = response.communities ?: emptyList()

                // Skip communities that are already shown
                val existingIds = currentState.communities.map { it.id }.toSet()
                val uniqueCommunities = newCommunities.filter { it.id !in existingIds }

                val finalCommunities = if (loadMore) {
                    currentState.communities + uniqueCommunities
                } else {
                    // A fresh load replaces the whole list, so the duplicate filter does not apply
                    // here.
                    newCommunities
                }

                // This works out to hasMore or exactly 10 unique items, matching the page limit.
                // For example, hasMore false with 10 unique items still reports more pages, while
                // 7 unique items stops paging.
                val hasMorePages = !(!response.hasMore && uniqueCommunities.size != 10)

                viewModel._communitiesUIFlow.update {
                    it.copy(
                        communities = finalCommunities,
                        isLoading = false,
                        errorMessage = null,
                        isLoadingMore = false,
                        hasMorePages = hasMorePages,
                        currentPage = page,
                        cursor = response.nextCursor
                    )
                }
            }

            is ApiResult.Error -> {
                viewModel._communitiesUIFlow.update {
                    it.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = result.message
                    )
                }
            }
        }
    }
}

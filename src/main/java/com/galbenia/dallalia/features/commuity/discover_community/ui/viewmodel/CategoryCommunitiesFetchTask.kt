package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class CategoryCommunitiesFetchTask(
    private val query: String,
    private val vm: CategoryCommunitiesViewModel,
    private val page: Int,
    private val cursor: String?,
    private val currentState: CategoryCommunitiesUiState,
    private val loadMore: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loads one page of ten communities. With loadMore it appends to the current list, otherwise
     * it replaces the list.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A blank query is sent as null rather than as an empty string.
        val request = CommunitySearchRequest(
            keyword = query.ifBlank { null },
            relevance = vm.relevance,
            page = page,
            limit = 10,
            interestId = vm.interestId,
            cursor = cursor
        )
        when (val result = vm.communitySearchUseCase(request)) {
            is ApiResult.Success -> {
                val newItems = (result.data.communities ?: emptyList()).map(vm::enrichWithRole)
                // Skip communities that are already in the list when appending a page
                val existingIds = currentState.communities.map { it.id }.toSet()
                // For example, if 3 of 10 returned items are already shown, only 7 are appended.
                val uniqueNew = newItems.filter { it.id !in existingIds }
                // A fresh load keeps every returned item as is, because the duplicate filter
                // applies only when appending.
                val allCommunities = if (loadMore) currentState.communities + uniqueNew else newItems
                vm._uiState.update {
                    // hasMore stays true whenever the server reports more or all ten items were
                    // new.
                    it.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        communities = allCommunities,
                        hasMorePages = result.data.hasMore || uniqueNew.size == 10,
                        currentPage = page,
                        cursor = result.data.nextCursor,
                        errorMessage = null
                    )
                }
            }
            is ApiResult.Error -> vm._uiState.update {
                // Both loading flags clear on failure so the loading indicators stop.
                it.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message)
            }
        }
    }
}

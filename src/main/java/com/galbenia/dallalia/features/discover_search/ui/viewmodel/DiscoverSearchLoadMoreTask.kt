package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Load more results for the current tab (pagination) */
internal class DiscoverSearchLoadMoreTask(
    private val state: DiscoverSearchUiState,
    private val viewModel: DiscoverSearchViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // The page is taken from the state snapshot captured at launch, not re-read, so a
            // concurrent change to the tab or query is not seen here.
            val nextPage = state.currentPage + 1
            val type = apiTypeForTab(state.selectedTab)

            when (val result = searchUseCase(
                query = state.searchQuery,
                type = type.value,
                page = nextPage,
                pageSize = pageSizeForTab(state.selectedTab),
            )) {
                is ApiResult.Success -> {
                    val data = result.data
                    // Append guards use the hasMore flags from current, the state before this
                    // response, so a section that reported no more results earlier ignores any
                    // items this page returns for it.
                    _uiState.update { current ->
                        // Apply hasMore flags from the response; new items are appended
                        // only to sections that still had more results.
                        current.copy(
                            isLoadingMore = false,
                            hasMore = data.hasMore,
                            hasMorePeople = data.hasMorePeople,
                            hasMoreCommunities = data.hasMoreCommunities,
                            hasMorePosts = data.hasMorePosts,
                            hasMoreCirclesLive = data.hasMoreCirclesLive,
                            hasMoreCirclesScheduled = data.hasMoreCirclesScheduled,
                            hasMoreCirclesPast = data.hasMoreCirclesPast,
                            currentPage = data.page,
                            posts = if (current.hasMorePosts) current.posts + data.data.posts else current.posts,
                            people = if (current.hasMorePeople) current.people + mergeRecentFollowMutations(data.data.people) else current.people,
                            communities = if (current.hasMoreCommunities) current.communities + mergeRecentCommunityJoinMutations(data.data.communities) else current.communities,
                            circles = current.circles + data.data.circles.let { incoming ->
                                val liveList = if (current.hasMoreCirclesLive) incoming.filter { it.status == AudioCircleStatus.LIVE } else emptyList()
                                val scheduledList = if (current.hasMoreCirclesScheduled) incoming.filter { it.status == AudioCircleStatus.SCHEDULED } else emptyList()
                                val pastList = if (current.hasMoreCirclesPast) incoming.filter { it.status == AudioCircleStatus.ENDED } else emptyList()
                                // Circles are split by status and kept only for sections still
                                // paging, then appended in live, scheduled, ended order; circles
                                // with any other status are dropped. Example: with only
                                // hasMoreCirclesPast true, just the ENDED items are added.
                                liveList + scheduledList + pastList
                            },
                        )
                    }
                    // Cached only on success, so a failed page leaves the previous cache intact.
                    saveCurrentTabToCache()
                }
                is ApiResult.Error -> {
                    // On failure currentPage is unchanged, so the next load-more retries the same
                    // page.
                    _uiState.update { it.copy(isLoadingMore = false, errorMessage = result.message) }
                }
            }
        }
    }
}

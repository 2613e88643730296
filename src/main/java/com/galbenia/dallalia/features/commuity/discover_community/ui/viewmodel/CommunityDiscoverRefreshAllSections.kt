package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CommunityDiscoverRefreshAllSections(
    private val viewModel: CommunityDiscoverViewModel
) : suspend (CoroutineScope) -> Job {
    // Refreshes all sections in parallel and returns the job of the last one
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch {
            // Each section updates its own field, so a failed request logs the error and keeps
            // that section's previous data.
            when (val result = viewModel.categoryUseCase()) {
                is ApiResult.Success -> viewModel._uiState.update { it.copy(categories = result.data) }
                is ApiResult.Error -> Log.e("CommunityDiscoverVM", "Refresh: Failed to fetch categories: ${result.message}")
            }
        }
        scope.launch {
            val trendingRequest = CommunitySearchRequest(
                keyword = "hot",
                page = 1,
                limit = 5
            )
            when (val result = viewModel.communitySearchUseCase(trendingRequest)) {
                is ApiResult.Success -> viewModel._uiState.update { it.copy(trendingCommunities = result.data.communities ?: emptyList()) }
                is ApiResult.Error -> Log.e("CommunityDiscoverVM", "Refresh: Failed to fetch trending: ${result.message}")
            }
        }
        scope.launch {
            val nearYouRequest = CommunitySearchRequest(
                keyword = "near_you",
                limit = 10
            )
            when (val result = viewModel.communitySearchUseCase(nearYouRequest)) {
                is ApiResult.Success -> viewModel._uiState.update { it.copy(nearYouCommunities = result.data.communities ?: emptyList()) }
                is ApiResult.Error -> Log.e("CommunityDiscoverVM", "Refresh: Failed to fetch near you: ${result.message}")
            }
        }
        // Only this last job is returned, so joining it does not wait for the category, trending
        // or near-you loads. They run in parallel in the same scope.
        return scope.launch {
            // With no signed-in user the joined refresh is skipped, and the moderated and joined lists
            // keep their previous values.
            val userId = viewModel.userSession.currentUser?.id ?: return@launch
            // Fetches at most 100 joined communities from the start, since the cursor is null. The
            // cursor returned here is kept so paging can continue.
            val joinedResult = viewModel.getJoinedCommunitiesUseCase(userId, 100, null)
            when (joinedResult) {
                is ApiResult.Success -> {
                    val resp = joinedResult.data
                    // Moderated and joined lists are replaced together in one update, so the state
                    // never shows one list new and the other stale.
                    val (joined, moderated) = viewModel.splitByRole(resp.resolveList())
                    viewModel._uiState.update {
                        it.copy(
                            moderatedCommunities = moderated,
                            joinedCommunities = joined,
                            joinedHasMore = resp.hasMoreData,
                            joinedNextCursor = resp.nextCursor,
                        )
                    }
                }
                is ApiResult.Error -> Log.e("CommunityDiscoverVM", "Refresh: Failed to fetch joined: ${joinedResult.message}")
            }
        }
    }
}

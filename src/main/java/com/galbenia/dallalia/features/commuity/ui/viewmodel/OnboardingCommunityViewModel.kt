/*
 * Loads a community's posts page by page into an observable UI state, using the community id taken
 * from the navigation route. The first page is requested as soon as the view model is created, and
 * later pages are requested through fetchPosts(loadMore = true). Each request records loading
 * flags, the server's cursor and whether more posts exist, and later calls read these back from
 * the same state.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class OnboardingCommunityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val communityRepository: CommunityRepository
) : ViewModel() {

    /**
     * Decodes the typed navigation arguments, and communityId is then sent to the repository as
     * the groupId.
     */
    private val route = savedStateHandle.toRoute<CommunityProfileRoute>()

    val communityId: Int = route.communityId

    private val _uiState = MutableStateFlow(OnboardingCommunityUiState())
    val uiState: StateFlow<OnboardingCommunityUiState> = _uiState.asStateFlow()

    init {
        fetchPosts()
    }

    /**
     * With loadMore false the post list restarts from the first page and is replaced, while true
     * appends the page after the stored cursor.
     */
    fun fetchPosts(loadMore: Boolean = false) {
        // Skips the call while either kind of request is in progress.
        if (_uiState.value.isLoadingPosts || _uiState.value.isLoadingMorePosts) return
        // Once the server has reported hasMore false, further load-more calls do nothing.
        if (loadMore && !_uiState.value.hasMorePosts) return

        viewModelScope.launch {
            _uiState.update {
                if (loadMore) it.copy(isLoadingMorePosts = true)
                else it.copy(isLoadingPosts = true)
            }

            // The first page always sends a null cursor.
            val cursor = if (loadMore) _uiState.value.nextPostsCursor else null
            val result = communityRepository.getGroupPosts(
                groupId = communityId,
                cursor = cursor,
                limit = POSTS_PAGE_SIZE
            )

            when (result) {
                is ApiResult.Success -> {
                    val data = result.data
                    _uiState.update {
                        // A null posts list counts as empty, so 20 loaded posts plus a new page of
                        // 20 gives 40.
                        it.copy(
                            posts = if (loadMore) it.posts + (data.posts ?: emptyList())
                            else data.posts ?: emptyList(),
                            isLoadingPosts = false,
                            isLoadingMorePosts = false,
                            hasMorePosts = data.hasMore,
                            nextPostsCursor = data.nextCursor
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error only the flags are cleared, and the posts, cursor and hasMorePosts
                    // are kept, so the same call can be retried.
                    _uiState.update {
                        it.copy(
                            isLoadingPosts = false,
                            isLoadingMorePosts = false
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Maximum number of posts asked for per request.
         */
        const val POSTS_PAGE_SIZE = 20
    }
}

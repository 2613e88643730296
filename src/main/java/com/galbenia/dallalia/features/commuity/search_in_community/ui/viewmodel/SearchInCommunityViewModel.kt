/*
 * Runs paged keyword searches within a community and publishes the outcome as one state flow for
 * the UI to observe. Each call either restarts at page 1 with an empty list or appends the next
 * page, and the loading flags in the shared state stop a new request while one is marked in
 * progress.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.search_in_community.domain.SearchInCommunityUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchInCommunityViewModel @Inject constructor(
    private val searchInCommunityUseCase: SearchInCommunityUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    companion object {
        const val PAGE_SIZE = 20
    }

    private val _uiState = MutableStateFlow(SearchInCommunityUiState())
    val uiState: StateFlow<SearchInCommunityUiState> = _uiState.asStateFlow()


    fun searchPosts(communityId: Int, keyword: String, loadMore: Boolean = false) {
        // Ignores the call while a fresh search or a load-more is already marked as running.
        if (_uiState.value.isLoading || _uiState.value.isLoadingMore) return
        
        viewModelScope.launch {
            // Example: with currentPage 3, loadMore requests page 4; otherwise page 1 is
            // requested.
            val pageToLoad = if (loadMore) _uiState.value.currentPage + 1 else 1
            
            _uiState.update { state ->
                if (loadMore) {
                    state.copy(isLoadingMore = true)
                } else {
                    // A fresh search empties the list and resets paging first, so results for an
                    // earlier keyword are not shown beside the new ones.
                    state.copy(isLoading = true, posts = emptyList(), currentPage = 1, hasMorePages = false)
                }
            }

            when (val result = searchInCommunityUseCase(communityId, keyword, pageToLoad, PAGE_SIZE)) {
                is ApiResult.Success -> {
                    val responseData = result.data
                    // A null results list counts as an empty page, and hasMore from the response
                    // decides whether another page may be requested.
                    val newPosts = responseData.results ?: emptyList()
                    val hasMore = responseData.hasMore
                    _uiState.update { state ->
                        state.copy(
                            posts = if (loadMore) state.posts + newPosts else newPosts,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMorePages = hasMore,
                            currentPage = pageToLoad,
                            errorMessage = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Posts and currentPage are left as they were, so pages already loaded stay
                    // visible alongside the message.
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }
}

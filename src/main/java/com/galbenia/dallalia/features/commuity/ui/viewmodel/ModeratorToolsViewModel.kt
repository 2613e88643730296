/*
 * Loads how many join requests a community has and exposes the count as screen state. The
 * community id comes from the navigation route stored in SavedStateHandle. Creation starts one
 * fetch, and each later fetchJoinRequestCount call launches another in viewModelScope, writing the
 * private MutableStateFlow that uiState mirrors read-only.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.ModeratorToolsRoute
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * ViewModel for the Moderator Tools screen.
 *
 * Manages the join request count for the community.
 */
@HiltViewModel
class ModeratorToolsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getJoinRequestsUseCase: GetJoinRequestsUseCase,
) : ViewModel() {

    /**
     * toRoute rebuilds the typed route from this destination's saved arguments.
     */
    private val route: ModeratorToolsRoute = savedStateHandle.toRoute()

    val communityId: Int = route.communityId

    private val _uiState = MutableStateFlow(ModeratorToolsUiState())
    val uiState: StateFlow<ModeratorToolsUiState> = _uiState.asStateFlow()

    init {
        fetchJoinRequestCount()
    }

    /** Fetches the current join request count for this community. */
    fun fetchJoinRequestCount() {
        // Calls are not cancelled or deduplicated, so overlapping fetches race and the last to
        // finish wins.
        viewModelScope.launch {
            when (val result = getJoinRequestsUseCase(communityId)) {
                is ApiResult.Success -> {
                    // The count is the size of result.data; for example, three requests give
                    // joinRequestCount 3 and isLoading false.
                    _uiState.update { it.copy(joinRequestCount = result.data.size, isLoading = false) }
                }
                is ApiResult.Error -> {
                    // Fail gracefully — the current count is kept
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }
}

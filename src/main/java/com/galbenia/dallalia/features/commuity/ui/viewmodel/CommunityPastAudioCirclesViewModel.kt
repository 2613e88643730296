/*
 * Loads pages of past audio circles from the repository, either for a user (when the route's
 * userId is positive) or for a community, and exposes them through one StateFlow of UiState. Route
 * arguments are read once from SavedStateHandle, and the first page is requested as soon as the
 * view model is built. fetch either replaces the list or appends the next page using the cursor
 * kept in the state. refresh clears the list and cursor before asking for the first page again.
 * Both paths keep the last item's id and start time as the next cursor.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter
import com.galbenia.dallalia.core.navigation.CommunityPastAudioCirclesRoute
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Fetches past audio circles for a community or a user, with cursor-based pagination.
 */
@HiltViewModel
class CommunityPastAudioCirclesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val audioCircleRepository: AudioCircleRepository,
) : ViewModel() {

    /**
     * toRoute decodes the navigation arguments once, so communityId, userId and role stay fixed
     * for the life of this view model.
     */
    private val route = savedStateHandle.toRoute<CommunityPastAudioCirclesRoute>()
    private val communityId = route.communityId
    private val userId: Int = route.userId
    private val role: String = route.role

    /** Whether circles are fetched for a user instead of a community. */
    private val isUserMode = userId > 0

    /**
     * The three loading flags are kept apart so the guards in fetch can tell a first load, a
     * refresh and a load-more from one another; lastSeenId and lastSeenDate together form the
     * cursor, and both null means no cursor.
     */
    data class UiState(
        val circles: List<PastAudioCircle> = emptyList(),
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val isLoadingMore: Boolean = false,
        val hasMoreData: Boolean = true,
        val lastSeenId: Int? = null,
        val lastSeenDate: String? = null,
        val error: String? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        fetch()
    }

    /**
     * Fetch past audio circles.
     * @param loadMore When true, appends to the existing list via cursor.
     */
    fun fetch(loadMore: Boolean = false) {
        // This snapshot is taken before launching, and the cursor sent with a load-more request is
        // read from it rather than from the state at request time.
        val currentState = _uiState.value
        // A load-more call is dropped while one, a first load or a refresh is in flight, or after
        // the server reported no more pages; without this the same cursor (or none) could be
        // requested twice and the page appended twice.
        if (loadMore && (currentState.isLoadingMore || !currentState.hasMoreData ||
                currentState.isLoading || currentState.isRefreshing)) return
        // A plain fetch is dropped only during a first load or a refresh; a load-more in flight
        // does not block it.
        if (!loadMore && (currentState.isLoading || currentState.isRefreshing)) return

        viewModelScope.launch {
            _uiState.update {
                // A first load clears any old error, while a load-more leaves it in place until
                // its result arrives.
                if (loadMore) it.copy(isLoadingMore = true)
                else it.copy(isLoading = true, error = null)
            }

            // Cursor values are passed only for load-more, so a first load sends both as null.
            val result = if (isUserMode) {
                audioCircleRepository.getUserAudioCircles(
                    userId = userId,
                    role = role,
                    status = "past",
                    limit = PAGE_SIZE,
                    lastSeenId = if (loadMore) currentState.lastSeenId else null,
                    lastSeenDate = if (loadMore) currentState.lastSeenDate else null,
                )
            } else {
                audioCircleRepository.getCommunityAudioCircles(
                    communityId = communityId,
                    filter = CommunityAudioCircleFilter.PAST,
                    limit = PAGE_SIZE,
                    lastSeenId = if (loadMore) currentState.lastSeenId else null,
                    lastSeenDate = if (loadMore) currentState.lastSeenDate else null,
                )
            }

            when (result) {
                is ApiResult.Success -> {
                    // The data is cast to CommunityAudioCirclesResponse for both the user call and
                    // the community call, and only its past list and hasMorePast are read.
                    val response = result.data as CommunityAudioCirclesResponse
                    val newCircles = response.past.map { it.toPastAudioCircle() }
                    val lastItem = newCircles.lastOrNull()

                    // With 20 circles shown, a load-more page of 20 gives 40. A last item with id
                    // "57" sets lastSeenId to 57. An id that does not parse as an Int, or an empty
                    // page, keeps the previous cursor.
                    _uiState.update { state ->
                        state.copy(
                            circles = if (loadMore) state.circles + newCircles else newCircles,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMoreData = response.hasMorePast,
                            lastSeenId = lastItem?.id?.toIntOrNull() ?: state.lastSeenId,
                            lastSeenDate = lastItem?.startedAt ?: state.lastSeenDate,
                            error = null,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the list and cursor are left as they were, so a later load-more
                    // asks for the same page again.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            error = result.message,
                        )
                    }
                }
            }
        }
    }

    fun refresh() {
        // The list and cursor are cleared at once, before the request, so the screen empties right
        // away and the guards in fetch reject new calls while isRefreshing is true.
        _uiState.update {
            it.copy(
                circles = emptyList(),
                isRefreshing = true,
                hasMoreData = true,
                lastSeenId = null,
                lastSeenDate = null,
                error = null,
            )
        }
        viewModelScope.launch {
            // No cursor arguments are passed, so this always requests the first page.
            val result = if (isUserMode) {
                audioCircleRepository.getUserAudioCircles(
                    userId = userId,
                    role = role,
                    status = "past",
                    limit = PAGE_SIZE,
                )
            } else {
                audioCircleRepository.getCommunityAudioCircles(
                    communityId = communityId,
                    filter = CommunityAudioCircleFilter.PAST,
                    limit = PAGE_SIZE,
                )
            }
            when (result) {
                is ApiResult.Success -> {
                    val response = result.data as CommunityAudioCirclesResponse
                    val newCircles = response.past.map { it.toPastAudioCircle() }
                    val lastItem = newCircles.lastOrNull()
                    // Unlike fetch, the cursor has no fallback here: an empty page leaves both
                    // cursor fields null. isLoading is not touched.
                    _uiState.update {
                        it.copy(
                            circles = newCircles,
                            isRefreshing = false,
                            hasMoreData = response.hasMorePast,
                            lastSeenId = lastItem?.id?.toIntOrNull(),
                            lastSeenDate = lastItem?.startedAt,
                            error = null,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // The list stays empty after a failed refresh because it was cleared before
                    // the request.
                    _uiState.update {
                        it.copy(isRefreshing = false, error = result.message)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Sent as the limit on every request, both first page and load-more.
         */
        private const val PAGE_SIZE = 20
    }
}

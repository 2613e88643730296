/*
 * Loads a paged list of audio circles that are happening now, either for one user or for one
 * community as chosen by the navigation route, and exposes it as a StateFlow of UiState. fetch
 * handles the first load and cursor-based paging, and refresh clears the list and reloads the
 * first page. Both pass each response through reconcilePendingStatus, so join requests recorded in
 * PendingCircleManager stay shown as PENDING. markCircleAsPending writes to that same manager and
 * patches the visible list at once. The cursor is the id and createdAt of the last circle
 * received; it is kept in UiState and sent with the next load-more.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.CommunityHappeningNowRoute
import com.galbenia.dallalia.core.notification.PendingCircleManager
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for Happening Now screen.
 * Handles server-side pagination.
 */
class CommunityHappeningNowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val audioCircleRepository: AudioCircleRepository,
    private val pendingCircleManager: PendingCircleManager
) : ViewModel() {

    companion object {
        /**
         * Sent as the limit on every request. Whether another page exists comes from the server's
         * hasMoreHappeningNow flag, not from comparing the page length with this size.
         */
        private const val PAGE_SIZE = 20
    }

    private val route = savedStateHandle.toRoute<CommunityHappeningNowRoute>()
    private val communityId = route.communityId
    private val userId = route.userId
    private val role = route.role
    /**
     * A positive userId selects the user listing filtered by role; zero or a negative id falls
     * back to the community listing by communityId.
     */
    private val isUserMode = userId > 0

    data class UiState(
        val circles: List<AudioCircle> = emptyList(),
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val isLoadingMore: Boolean = false,
        val hasMoreData: Boolean = true,
        val lastSeenId: Int? = null,
        val lastSeenDate: String? = null,
        val error: String? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        /**
         * The first page is requested as soon as the ViewModel is created, so the screen does not
         * need to call fetch itself.
         */
        fetch()
    }

    /** Keeps circles marked pending locally as pending until the server reports them approved or joined */
    private fun reconcilePendingStatus(circles: List<AudioCircle>): List<AudioCircle> {
        return circles.map { circle ->
            if (pendingCircleManager.isPending(circle.id)) {
                val status = circle.membershipStatus?.uppercase()
                // The check ignores case because of uppercase; a null status keeps the circle
                // pending.
                if (status == "APPROVED" || status == "JOINED") {
                    // Once the server confirms membership, the local marker is dropped, so later
                    // loads show the server's status unchanged.
                    pendingCircleManager.remove(circle.id)
                    circle
                } else {
                    circle.copy(membershipStatus = "PENDING")
                }
            } else {
                circle
            }
        }
    }

    fun fetch(loadMore: Boolean = false) {
        // The cursor is read from this snapshot, taken before the coroutine starts, and not from
        // the state at request time.
        val current = _uiState.value
        // A load-more is dropped while one, a first load or a refresh is already running, or after
        // the server reported no more pages; otherwise the same cursor would be requested twice and
        // duplicate rows appended.
        if (loadMore && (current.isLoadingMore || !current.hasMoreData ||
                current.isLoading || current.isRefreshing)) {
            return
        }
        // A first load is skipped while another first load or a refresh is running; a load-more in
        // progress does not block it.
        if (!loadMore && (current.isLoading || current.isRefreshing)) {
            return
        }

        viewModelScope.launch {
            _uiState.update {
                if (loadMore) {
                    it.copy(isLoadingMore = true)
                } else {
                    // Only a first load clears the error; a load-more keeps any earlier error
                    // until its own result arrives.
                    it.copy(isLoading = true, error = null)
                }
            }

            // Fetch circles
            val result = if (isUserMode) {
                // The cursor is sent only for a load-more, so a first load always starts from the
                // top of the list.
                audioCircleRepository.getUserAudioCircles(userId, role, "happeningNow", PAGE_SIZE, if (loadMore) current.lastSeenId else null, if (loadMore) current.lastSeenDate else null)
            } else {
                audioCircleRepository.getCommunityAudioCircles(
                    communityId = communityId,
                    filter = com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter.HAPPENING_NOW,
                    limit = PAGE_SIZE,
                    lastSeenId = if (loadMore) current.lastSeenId else null,
                    lastSeenDate = if (loadMore) current.lastSeenDate else null
                )
            }

            when (result) {
                is com.galbenia.dallalia.entity.ApiResult.Success -> {
                    val newCircles = reconcilePendingStatus(result.data.happeningNow.map { it.toAudioCircle() })
                    // On an empty page, last is null and the elvis operators below keep the
                    // previous cursor. For example, if the cursor was id 40, it stays 40.
                    val last = newCircles.lastOrNull()
                    _uiState.update { state ->
                        state.copy(
                            circles = if (loadMore) state.circles + newCircles else newCircles,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMoreData = result.data.hasMoreHappeningNow,
                            lastSeenId = last?.id ?: state.lastSeenId,
                            lastSeenDate = last?.createdAt ?: state.lastSeenDate,
                            error = null
                        )
                    }
                }
                is com.galbenia.dallalia.entity.ApiResult.Error -> {
                    // On failure, the list, cursor and hasMoreData are left as they were, so the
                    // next load-more asks for the same cursor again.
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            error = result.message
                        )
                    }
                }
            }
        }
    }

    fun markCircleAsPending(circleId: Int) {
        // Recording the circle in the manager first means any later fetch or refresh, through
        // reconcilePendingStatus, keeps it pending until the server reports it approved or joined.
        pendingCircleManager.markPending(circleId)
        _uiState.update { state ->
            val updated = state.circles.map {
                if (it.id == circleId) it.copy(membershipStatus = "PENDING") else it
            }
            state.copy(circles = updated)
        }
    }

    fun refresh() {
        // The reset happens synchronously, before the launch, so the list empties at once and
        // isRefreshing makes fetch return early until the response arrives.
        _uiState.update {
            it.copy(
                isRefreshing = true,
                circles = emptyList(),
                hasMoreData = true,
                lastSeenId = null,
                lastSeenDate = null,
                error = null
            )
        }

        viewModelScope.launch {
            val result = if (isUserMode) {
                // The cursor arguments are left out, so the first page is requested.
                audioCircleRepository.getUserAudioCircles(userId, role, "happeningNow", PAGE_SIZE)
            } else {
                audioCircleRepository.getCommunityAudioCircles(
                    communityId = communityId,
                    filter = com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter.HAPPENING_NOW,
                    limit = PAGE_SIZE
                )
            }

            when (result) {
                is com.galbenia.dallalia.entity.ApiResult.Success -> {
                    val newCircles = reconcilePendingStatus(result.data.happeningNow.map { it.toAudioCircle() })
                    // Unlike fetch, an empty page here leaves the cursor null rather than keeping
                    // an old one, because the state was already reset.
                    val last = newCircles.lastOrNull()
                    _uiState.update { state ->
                        state.copy(
                            isRefreshing = false,
                            circles = newCircles,
                            hasMoreData = result.data.hasMoreHappeningNow,
                            lastSeenId = last?.id,
                            lastSeenDate = last?.createdAt,
                            error = null
                        )
                    }
                }
                is com.galbenia.dallalia.entity.ApiResult.Error -> {
                    // On failure, the list stays empty from the reset and only the error message
                    // is shown.
                    _uiState.update { state ->
                        state.copy(
                            isRefreshing = false,
                            error = result.message
                        )
                    }
                }
            }
        }
    }
}

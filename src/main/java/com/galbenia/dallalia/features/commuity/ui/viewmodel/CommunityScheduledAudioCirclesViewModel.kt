/*
 * Loads a community's scheduled audio circles page by page and lets a non-guest user toggle an
 * RSVP on each one, updating the list optimistically. fetch and refresh both ask the repository
 * for the SCHEDULED filter with PAGE_SIZE items. fetch either replaces the list or appends to it
 * using the cursor kept in UiState, while refresh empties the list and always asks for the first
 * page. All list data lives in the single uiState flow, which the RSVP path edits in place by
 * circle id. rsvpInFlight keeps one RSVP toggle per circle at a time, and showRsvpToast drives a
 * timed notice for pending private requests.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter
import com.galbenia.dallalia.core.navigation.CommunityScheduledAudioCirclesRoute
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.resolveRsvpMembershipStatus
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * userSession and guestPromptEventBus are not kept as properties here; rsvpCircle reaches them
 * through BaseViewModel.
 */
class CommunityScheduledAudioCirclesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val audioCircleRepository: AudioCircleRepository,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    companion object {
        /**
         * This is the request limit for both fetch and refresh; whether another page exists is
         * decided by the server's hasMoreScheduled flag, not by counting items.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * lastSeenId and lastSeenDate form the paging cursor, taken from the last circle received.
     * hasMoreData starts true so that the first load-more is not blocked.
     */
    data class UiState(
        val circles: List<AudioCircle> = emptyList(),
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val isLoadingMore: Boolean = false,
        val hasMoreData: Boolean = true,
        val lastSeenId: Int? = null,
        val lastSeenDate: String? = null,
        val error: String? = null,
    )

    /**
     * The route is decoded from the navigation arguments in saved state, so communityId stays
     * fixed for the life of the view model.
     */
    private val route = savedStateHandle.toRoute<CommunityScheduledAudioCirclesRoute>()
    private val communityId = route.communityId

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Holds ids of circles whose RSVP request is still running. It is a plain set, touched from
     * rsvpCircle and from coroutines on viewModelScope's main dispatcher.
     */
    private val rsvpInFlight = mutableSetOf<Int>()

    private val _showRsvpToast = MutableStateFlow(false)
    val showRsvpToast = _showRsvpToast.asStateFlow()

    /**
     * The first page is requested as soon as the view model is built, so the screen does not need
     * to call fetch itself.
     */
    init {
        fetch()
    }

    fun fetch(loadMore: Boolean = false) {
        val current = _uiState.value

        // A load-more is ignored while another page, a first load or a refresh is loading, or
        // after the server has reported no more data.
        if (loadMore && (current.isLoadingMore || !current.hasMoreData ||
                current.isLoading || current.isRefreshing)) return
        // A first load is skipped only while another first load or a refresh runs; an active
        // load-more does not block it.
        if (!loadMore && (current.isLoading || current.isRefreshing)) return

        // The cursor below comes from the snapshot taken before launch, not from the state at the
        // time the request is made.
        viewModelScope.launch {
            _uiState.update {
                if (loadMore) it.copy(isLoadingMore = true)
                else it.copy(isLoading = true, error = null)
            }

            // Pagination cursor is only sent when loading the next page
            val lastSeenId = if (loadMore) current.lastSeenId else null
            val lastSeenDate = if (loadMore) current.lastSeenDate else null

            when (val result = audioCircleRepository.getCommunityAudioCircles(
                communityId = communityId,
                filter = CommunityAudioCircleFilter.SCHEDULED,
                limit = PAGE_SIZE,
                lastSeenId = lastSeenId,
                lastSeenDate = lastSeenDate
            )) {
                is ApiResult.Success -> {
                    // A circle without a scheduled start falls back to its creation time, so
                    // scheduledDate is never left null when createdAt is set.
                    val newCircles = result.data.scheduled.map { dto ->
                        dto.toAudioCircle().copy(
                            scheduledDate = dto.scheduledStart ?: dto.createdAt
                        )
                    }
                    // If the page comes back empty, the old cursor is kept. The date cursor uses
                    // createdAt, not the scheduledDate set above. For example, a last circle with
                    // id 42 makes the next load-more send lastSeenId 42 with that circle's
                    // createdAt.
                    val lastItem = newCircles.lastOrNull()
                    _uiState.update { state ->
                        state.copy(
                            circles = if (loadMore) state.circles + newCircles else newCircles,
                            isLoading = false,
                            isLoadingMore = false,
                            hasMoreData = result.data.hasMoreScheduled,
                            lastSeenId = lastItem?.id ?: state.lastSeenId,
                            lastSeenDate = lastItem?.createdAt ?: state.lastSeenDate,
                            error = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Circles already shown are left in place; only the flags and the error
                    // message change.
                    _uiState.update { it.copy(isLoading = false, isLoadingMore = false, error = result.message) }
                }
            }
        }
    }

    /**
     * The list is cleared and the cursor reset before the request, so the screen stays empty until
     * the response arrives. On an error it stays empty and shows the message.
     */
    fun refresh() {
        _uiState.update {
            it.copy(
                circles = emptyList(),
                isRefreshing = true,
                hasMoreData = true,
                lastSeenId = null,
                lastSeenDate = null,
                error = null
            )
        }

        viewModelScope.launch {
            when (val result = audioCircleRepository.getCommunityAudioCircles(
                communityId = communityId,
                filter = CommunityAudioCircleFilter.SCHEDULED,
                limit = PAGE_SIZE
            )) {
                is ApiResult.Success -> {
                    val circles = result.data.scheduled.map { dto ->
                        dto.toAudioCircle().copy(
                            scheduledDate = dto.scheduledStart ?: dto.createdAt
                        )
                    }
                    val lastItem = circles.lastOrNull()
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            circles = circles,
                            hasMoreData = result.data.hasMoreScheduled,
                            lastSeenId = lastItem?.id,
                            lastSeenDate = lastItem?.createdAt,
                            error = null
                        )
                    }
                }
                is ApiResult.Error -> {
                    // isLoading is not touched here, since refresh only ever sets isRefreshing.
                    _uiState.update { it.copy(isRefreshing = false, error = result.message) }
                }
            }
        }
    }

    /**
     * Guests get the guest prompt instead of a request, and nothing in the list changes.
     */
    fun rsvpCircle(circleId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // add returns false when the id is already present, so a second tap is ignored until the
        // first request finishes.
        if (!rsvpInFlight.add(circleId)) return

        // If the circle is no longer in the list, the guard is released so later taps are not
        // blocked.
        val original = _uiState.value.circles.find { it.id == circleId } ?: run {
            rsvpInFlight.remove(circleId)
            return
        }

        // Optimistically flip the RSVP before the request completes
        val newRsvp = !original.rsvp
        // Joining a private circle shows PENDING, while leaving clears the status to null. Leaving
        // with a count of 0 keeps it at 0 because of coerceAtLeast.
        val optimistic = original.copy(
            rsvp = newRsvp,
            membershipStatus = if (newRsvp) {
                if (original.isPrivate) "PENDING" else original.membershipStatus
            } else null,
            rsvpCount = if (newRsvp) original.rsvpCount + 1 else (original.rsvpCount - 1).coerceAtLeast(0)
        )
        _uiState.update { state ->
            state.copy(circles = state.circles.map { if (it.id == circleId) optimistic else it })
        }

        viewModelScope.launch {
            when (val result = audioCircleRepository.rsvpAudioCircle(circleId, newRsvp)) {
                is ApiResult.Success -> {
                    // The final membership status comes from the server's RSVP and request status,
                    // the circle's privacy and the status before the tap.
                    val resolvedStatus = resolveRsvpMembershipStatus(
                        serverRsvp = result.data.rsvp,
                        serverStatus = result.data.requestStatus,
                        isPrivate = original.isPrivate,
                        currentStatus = original.membershipStatus
                    )
                    // Built from the pre-tap original, not the optimistic copy, so the count moves
                    // at most once against the server's answer, and stays put when the server's
                    // RSVP equals the original one.
                    val updated = original.copy(
                        rsvp = result.data.rsvp,
                        membershipStatus = resolvedStatus,
                        rsvpCount = when {
                            // For example, if the original rsvp is false with a count of 5, a
                            // server answer of true gives 6, while an answer of false keeps 5 and
                            // undoes the optimistic change.
                            result.data.rsvp == original.rsvp -> original.rsvpCount
                            result.data.rsvp -> original.rsvpCount + 1
                            else -> (original.rsvpCount - 1).coerceAtLeast(0)
                        }
                    )
                    _uiState.update { state ->
                        state.copy(circles = state.circles.map { if (it.id == circleId) updated else it })
                    }
                    // The toast appears only when the server confirms an RSVP to a private circle
                    // that is still pending, and it hides itself after 5000 ms.
                    if (result.data.rsvp && original.isPrivate && resolvedStatus.equals("PENDING", ignoreCase = true)) {
                        _showRsvpToast.value = true
                        kotlinx.coroutines.delay(5000)
                        _showRsvpToast.value = false
                    }
                }
                is ApiResult.Error -> {
                    // Roll back the optimistic change
                    _uiState.update { state ->
                        state.copy(circles = state.circles.map { if (it.id == circleId) original else it })
                    }
                }
            }
            // Runs after success or error. After a pending private RSVP it waits for the toast
            // delay, so the circle stays locked for those 5 seconds.
            rsvpInFlight.remove(circleId)
        }
    }
}

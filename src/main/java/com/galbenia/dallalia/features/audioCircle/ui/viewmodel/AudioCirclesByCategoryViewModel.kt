/*
 * Holds a paged list of audio circles for one category and exposes it through a single state flow
 * that every method reads and rewrites with copy updates. Construction starts the first page load.
 * A reset fetch clears the cursor, and a load-more fetch continues from the cursor kept in state.
 * A refresh sets a flag first so that the reset keeps old rows visible. RSVP toggles change the
 * row at once, then reconcile it with the server reply or restore it on error.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.resolveRsvpMembershipStatus
import com.galbenia.dallalia.features.audioCircle.domain.AudioCirclesByInterestUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for AudioCirclesByCategoryScreen.
 *
 * Manages paginated, category-filtered audio circle listing.
 * Pagination passes the id and creation date of the last circle of the previous page.
 */
class AudioCirclesByCategoryViewModel @Inject constructor(
    private val audioCirclesByInterestUseCase: AudioCirclesByInterestUseCase,
    private val rsvpAudioCircleUseCase: RsvpAudioCircleUseCase,
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    companion object {
        /**
         * Number of circles requested per call, for the first page and for every later page.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * A missing argument falls back to 0, and that value is still passed to the use case.
     */
    private val categoryId: Int = savedStateHandle.get<Int>("categoryId") ?: 0

    /**
     * Seeded into the initial state so the category title is available before any data arrives.
     */
    private val _categoryName: String = savedStateHandle.get<String>("categoryName") ?: ""

    private val _uiState = MutableStateFlow(
        AudioCirclesByCategoryUiState(categoryName = _categoryName)
    )
    val uiState: StateFlow<AudioCirclesByCategoryUiState> = _uiState

    init {
        fetchAudioCircles()
    }

    /**
     * With loadMore false the list and cursor are reset. With true the next page is appended after
     * the stored cursor.
     */
    fun fetchAudioCircles(loadMore: Boolean = false) {
        val current = _uiState.value

        if (loadMore) {
            // Skips the call if a page load is already running, if the last reply reported no more
            // data, or if there is no first page yet to take a cursor from.
            if (current.isLoadingMore || !current.hasMoreData || current.data.isEmpty()) return
            _uiState.update { it.copy(isLoadingMore = true, errorMessage = null) }
        } else {
            // When a refresh is in progress the current rows stay on screen until the new page
            // replaces them; otherwise the list is emptied.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    data = if (it.isRefreshing) it.data else emptyList(),
                    hasMoreData = true,
                    lastSeenId = null,
                    lastSeenDate = null,
                    errorMessage = null,
                )
            }
        }

        // The cursor is read from the snapshot taken before the update, so a first-page or refresh
        // request always goes out with a null cursor.
        val lastSeenId = if (loadMore) current.lastSeenId else null
        val lastSeenDate = if (loadMore) current.lastSeenDate else null

        viewModelScope.launch {
            when (val result = audioCirclesByInterestUseCase(
                categoryId,
                PAGE_SIZE,
                lastSeenId,
                lastSeenDate,
            )) {
                is ApiResult.Success -> {
                    // A null payload counts as an empty page.
                    val newData = result.data.data ?: emptyList()
                    _uiState.update {
                        val mergedData = if (loadMore) {
                            // Duplicates are dropped by id. Example: rows 1–20 are held and the
                            // page returns 20–39, so only 21–39 are appended, giving 39 rows.
                            val existingIds = it.data.map { c -> c.id }.toSet()
                            it.data + newData.filter { c -> c.id !in existingIds }
                        } else {
                            newData
                        }
                        it.copy(
                            data = mergedData,
                            isLoading = false,
                            isLoadingMore = false,
                            isRefreshing = false,
                            hasMoreData = result.data.hasMoreData,
                            lastSeenId = newData.lastOrNull()?.id ?: it.lastSeenId,
                            lastSeenDate = newData.lastOrNull()?.createdAt ?: it.lastSeenDate,
                            errorMessage = null,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Rows, cursor and hasMoreData are left unchanged, so a later load-more
                    // resumes from the same point.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            isRefreshing = false,
                            errorMessage = result.message,
                        )
                    }
                }
            }
        }
    }

    fun refresh() {
        // This must be set before fetching, because the reset branch checks it to decide whether
        // to keep the current rows.
        _uiState.update { it.copy(isRefreshing = true) }
        fetchAudioCircles()
    }

    fun rsvpCircle(circleId: Int) {
        // Guests only get the prompt, and no state changes.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // An id that is not in the list is ignored. The captured row is the baseline for
        // reconciling or reverting.
        val circle = _uiState.value.data.find { it.id == circleId } ?: return
        val newRsvp = !circle.rsvp

        // Optimistic update
        _uiState.update {
            it.copy(
                data = it.data.map { c ->
                    if (c.id == circleId) {
                        // The count is clamped at zero when removing an RSVP. Example: count 0
                        // stays 0.
                        val adjustedCount = if (newRsvp) c.rsvpCount + 1 else (c.rsvpCount - 1).coerceAtLeast(0)
                        c.copy(rsvp = newRsvp, rsvpCount = adjustedCount)
                    } else c
                }
            )
        }

        viewModelScope.launch {
            when (val result = rsvpAudioCircleUseCase(circleId, newRsvp)) {
                is ApiResult.Success -> {
                    // The confirmed count is computed from the circle as captured before the
                    // optimistic change, not from the current row, so a server answer that differs
                    // from the requested toggle keeps the original count.
                    // Example: count 5, RSVP requested, server returns false, count stays 5.
                    val confirmed = result.data.rsvp
                    // The status is built from the server's RSVP flag and request status, plus the
                    // circle's privacy and its membership status from before the toggle.
                    val confirmedStatus = resolveRsvpMembershipStatus(
                        confirmed,
                        result.data.requestStatus,
                        circle.isPrivate,
                        circle.membershipStatus,
                    )
                    _uiState.update {
                        it.copy(
                            data = it.data.map { c ->
                                if (c.id == circleId) c.copy(
                                    rsvp = confirmed,
                                    rsvpCount = if (confirmed == circle.rsvp) circle.rsvpCount else if (confirmed) circle.rsvpCount + 1 else (circle.rsvpCount - 1).coerceAtLeast(0),
                                    membershipStatus = confirmedStatus,
                                ) else c
                            }
                        )
                    }
                }
                is ApiResult.Error -> {
                    // Revert optimistic update
                    _uiState.update {
                        // Only the RSVP flag and count are restored, since the optimistic step
                        // changed nothing else.
                        it.copy(
                            data = it.data.map { c ->
                                if (c.id == circleId) c.copy(rsvp = circle.rsvp, rsvpCount = circle.rsvpCount) else c
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces the membership status of the matching row and leaves the list unchanged if no row
     * has that id.
     */
    fun updateCircleMembershipStatus(circleId: Int, status: String) {
        _uiState.update {
            it.copy(
                data = it.data.map { c ->
                    if (c.id == circleId) c.copy(membershipStatus = status) else c
                }
            )
        }
    }
}

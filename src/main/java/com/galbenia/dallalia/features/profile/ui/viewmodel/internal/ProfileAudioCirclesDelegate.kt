/*
 * Loads the audio circle lists shown on a profile and handles RSVP toggles on scheduled circles.
 * Every list lives in the shared ProfileUiState held by the mutator. Each fetch method checks a
 * loading flag, sets it inside a coroutine in the mutator's scope, then calls the repository. On
 * success it writes the mapped lists and has-more flags; on error it only clears the flag. The
 * refresh methods clear the flags first so the fetch guard does not skip the call. rsvpCircle
 * changes the lists optimistically, sends the request, then either syncs from the reply or puts
 * the earlier entries back.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.resolveRsvpMembershipStatus
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** RSVP, fetch, refresh audio circles. Operates on the shared [mutator] state. */
internal class ProfileAudioCirclesDelegate(
    private val audioCircleRepository: AudioCircleRepository,
    private val mutator: ProfileStateMutator,
    private val targetUserId: () -> Int,
) {
    /**
     * Stays true only while rsvpCircle shows the toast for a pending join request to a private
     * circle. That is 5000 ms after the reply arrives.
     */
    private val _showRsvpToast = MutableStateFlow(false)
    val showRsvpToast: StateFlow<Boolean> = _showRsvpToast.asStateFlow()

    /**
     * Ids of circles whose RSVP coroutine has not finished. A second call for the same id returns
     * at once until the first call's coroutine removes it.
     */
    private val rsvpInFlight = mutableSetOf<Int>()

    fun fetchCreatedAudioCircles() {
        val userId = targetUserId()
        // A target user id of 0 means there is no user to load for. The loading flag stops a
        // second fetch from starting while one that has already set the flag is still running.
        if (userId == 0 || mutator.current.isLoadingCreatedAudioCircles) return
        mutator.scope.launch {
            mutator.update {
                it.copy(
                    isLoadingCreatedAudioCircles = true
                )
            }
            // Only the scheduled and past parts of this reply are read here. The happening-now
            // list is filled by fetchCreatedHappeningNow instead.
            when (val result = audioCircleRepository.getUserAudioCircles(
                userId = userId, role = "creator",
            )) {
                is ApiResult.Success -> mutator.update { state: ProfileUiState ->
                    state.copy(
                        isLoadingCreatedAudioCircles = false,
                        createdScheduledCircles =
                        result.data.scheduled.map { dto ->
                            val sd = dto.scheduledStart ?: dto.createdAt
                            // A circle with no scheduledStart gets its createdAt value as
                            // scheduledDate, so the field is never left unset just because no
                            // start was given.
                            dto.toAudioCircle().copy(scheduledDate = sd)
                        },
                        createdPastCircles = result.data.past.map { it.toPastAudioCircle() },
                        hasMoreCreatedScheduled = result.data.hasMoreScheduled,
                        hasMoreCreatedPast = result.data.hasMorePast,
                    )
                }
                is ApiResult.Error -> mutator.update { state: ProfileUiState ->
                    state.copy(isLoadingCreatedAudioCircles = false)
                }
            }
        }
    }

    fun fetchCreatedHappeningNow() {
        val userId = targetUserId()
        if (userId == 0 || mutator.current.isLoadingCreatedHappeningNow) return
        mutator.scope.launch {
            mutator.update {
                it.copy(
                    isLoadingCreatedHappeningNow = true
                )
            }
            // This asks for at most 10 live circles. Only happeningNow and its has-more flag are
            // taken from the reply.
            when (val result = audioCircleRepository.getUserAudioCircles(
                userId = userId, role = "creator", status = "happeningNow", limit = 10,
            )) {
                is ApiResult.Success -> {
                    val liveCircles = result.data.happeningNow.map { it.toAudioCircle() }
                    mutator.update { state: ProfileUiState ->
                        state.copy(
                            isLoadingCreatedHappeningNow = false,
                            createdHappeningNow = liveCircles,
                            hasMoreCreatedHappeningNow = result.data.hasMoreHappeningNow,
                        )
                    }
                }
                is ApiResult.Error -> mutator.update { state: ProfileUiState ->
                    state.copy(
                        isLoadingCreatedHappeningNow = false
                    )
                }
            }
        }
    }

    fun fetchJoinedAudioCircles() {
        val userId = targetUserId()
        if (userId == 0 || mutator.current.isLoadingJoinedAudioCircles) return
        mutator.scope.launch {
            mutator.update {
                it.copy(
                    isLoadingJoinedAudioCircles = true
                )
            }
            // One call fills all three joined lists, so happening-now, scheduled and past always
            // come from the same reply.
            when (val result = audioCircleRepository.getUserAudioCircles(
                userId = userId, role = "joined",
            )) {
                is ApiResult.Success -> {
                    val liveCircles = result.data.happeningNow.map { it.toAudioCircle() }
                    mutator.update { state: ProfileUiState ->
                        state.copy(
                            isLoadingJoinedAudioCircles = false,
                            joinedHappeningNow = liveCircles,
                            joinedScheduledCircles =
                            result.data.scheduled.map { dto ->
                                val sd = dto.scheduledStart ?: dto.createdAt
                                dto.toAudioCircle().copy(scheduledDate = sd)
                            },
                            joinedPastCircles = result.data.past.map { it.toPastAudioCircle() },
                            hasMoreJoinedHappeningNow = result.data.hasMoreHappeningNow,
                            hasMoreJoinedScheduled = result.data.hasMoreScheduled,
                            hasMoreJoinedPast = result.data.hasMorePast,
                        )
                    }
                }
                is ApiResult.Error -> mutator.update { state: ProfileUiState ->
                    state.copy(
                        isLoadingJoinedAudioCircles = false
                    )
                }
            }
        }
    }

    /**
     * This method does not use targetUserId, and no userId is passed to the repository, so it is
     * only gated by its loading flag.
     */
    fun fetchRsvpdCircles() {
        if (mutator.current.isLoadingRsvpdCircles) return
        mutator.scope.launch {
            mutator.update {
                it.copy(
                    isLoadingRsvpdCircles = true
                )
            }
            when (val result = audioCircleRepository.getUserAudioCircles(
                role = "rsvp", status = "all",
            )) {
                is ApiResult.Success -> {
                    // Status "all" is requested, but only the scheduled part of the reply goes
                    // into rsvpdCircles.
                    val rsvpd = result.data.scheduled.map { dto ->
                        val sd = dto.scheduledStart ?: dto.createdAt
                        dto.toAudioCircle().copy(scheduledDate = sd)
                    }
                    mutator.update { state: ProfileUiState ->
                        state.copy(
                            isLoadingRsvpdCircles = false,
                            rsvpdCircles = rsvpd,
                        )
                    }
                }
                is ApiResult.Error -> mutator.update { state: ProfileUiState ->
                    state.copy(isLoadingRsvpdCircles = false)
                }
            }
        }
    }

    /**
     * Clearing the flags lets the fetches run even if earlier ones are still in flight. In that
     * case each coroutine writes its lists when it finishes, and the last one to finish wins.
     */
    fun refreshCreatedAudioCircles() {
        mutator.update { state: ProfileUiState ->
            state.copy(
                isLoadingCreatedAudioCircles = false,
                isLoadingCreatedHappeningNow = false,
            )
        }
        fetchCreatedAudioCircles()
        fetchCreatedHappeningNow()
    }

    fun refreshJoinedAudioCircles() {
        mutator.update { state: ProfileUiState ->
            state.copy(
                isLoadingJoinedAudioCircles = false,
            )
        }
        fetchJoinedAudioCircles()
    }

    fun refreshRsvpdCircles() {
        mutator.update { state: ProfileUiState ->
            state.copy(
                isLoadingRsvpdCircles = false,
            )
        }
        fetchRsvpdCircles()
    }

    fun rsvpCircle(circleId: Int) {
        // Set.add returns false when the id is already present, which is how a duplicate tap is
        // dropped.
        if (!rsvpInFlight.add(circleId)) return

        // The lists are searched in the order RSVP'd, joined, created. The first match becomes the
        // snapshot used for the toggle, the counts and any restore. An unknown id frees its slot
        // and changes nothing.
        val circle = mutator.current.rsvpdCircles.firstOrNull { it.id == circleId }
            ?: mutator.current.joinedScheduledCircles.firstOrNull { it.id == circleId }
            ?: mutator.current.createdScheduledCircles.firstOrNull { it.id == circleId }
            ?: run { rsvpInFlight.remove(circleId); return }

        val newRsvp = !circle.rsvp
        // Kept because cancelling an RSVP drops the circle from this list, and on error its
        // presence in the list must be put back as it was.
        val originalRsvpdCircles = mutator.current.rsvpdCircles

        // Optimistic update of the scheduled and RSVP'd lists
        mutator.update { state ->
            fun List<AudioCircle>.updated() = map { c ->
                if (c.id != circleId) c else {
                    // Cancelling clears the status to null. RSVPing a private circle shows
                    // "PENDING" until the server answers. RSVPing a public circle keeps its
                    // current status.
                    val optimisticStatus = when {
                        !newRsvp -> null
                        c.isPrivate -> "PENDING"
                        else -> c.membershipStatus
                    }
                    // For example, a count of 3 becomes 4 on RSVP, and a count of 0 stays 0 on
                    // cancel because of coerceAtLeast.
                    c.copy(
                        rsvp = newRsvp,
                        membershipStatus = optimisticStatus,
                        rsvpCount = if (newRsvp) c.rsvpCount + 1 else (c.rsvpCount - 1).coerceAtLeast(0),
                    )
                }
            }
            // A cancel removes the circle from the RSVP'd list. An RSVP only edits an entry that
            // is already there; the success branch adds a missing one.
            state.copy(
                joinedScheduledCircles = state.joinedScheduledCircles.updated(),
                createdScheduledCircles = state.createdScheduledCircles.updated(),
                rsvpdCircles = if (!newRsvp) state.rsvpdCircles.filter { it.id != circleId } else state.rsvpdCircles.updated(),
            )
        }

        mutator.scope.launch {
            when (val result = audioCircleRepository.rsvpAudioCircle(circleId = circleId, rsvp = newRsvp)) {
                is ApiResult.Success -> {
                    // The status is worked out from the server's rsvp and request status together
                    // with the snapshot's privacy and its status from before the tap.
                    val serverMembershipStatus = resolveRsvpMembershipStatus(
                        serverRsvp = result.data.rsvp,
                        serverStatus = result.data.requestStatus,
                        isPrivate = circle.isPrivate,
                        currentStatus = circle.membershipStatus,
                    )
                    // Counts are based on the snapshot, not the optimistic entry, so the change is
                    // applied once. A snapshot count of 3 with a server rsvp of true gives 4, even
                    // though the list already shows 4.
                    fun List<AudioCircle>.syncFromServer() = map { c ->
                        if (c.id != circleId) c else c.copy(
                            rsvp = result.data.rsvp,
                            rsvpCount = if (result.data.rsvp) circle.rsvpCount + 1 else (circle.rsvpCount - 1).coerceAtLeast(0),
                            membershipStatus = serverMembershipStatus,
                        )
                    }
                    mutator.update { state ->
                        state.copy(
                            joinedScheduledCircles = state.joinedScheduledCircles.syncFromServer(),
                            createdScheduledCircles = state.createdScheduledCircles.syncFromServer(),
                            rsvpdCircles = if (!result.data.rsvp) {
                                state.rsvpdCircles.filter { it.id != circleId }
                            } else {
                                val synced = state.rsvpdCircles.syncFromServer()
                                // A circle found only in the joined or created list is appended
                                // here, built from the snapshot with the server values applied.
                                if (synced.any { it.id == circleId }) synced else synced + listOf(circle).syncFromServer()
                            },
                        )
                    }

                    // A private circle answers an RSVP with a join request; show the toast for a while
                    val isPendingRequest = result.data.rsvp && circle.isPrivate && serverMembershipStatus.equals("PENDING", ignoreCase = true)
                    // delay suspends this coroutine, so the id is only released at the end after
                    // the 5 s toast. Further taps on that circle are ignored until then.
                    if (isPendingRequest) {
                        _showRsvpToast.value = true
                        delay(5000)
                        _showRsvpToast.value = false
                    }
                }
                is ApiResult.Error -> {
                    // Each matching entry is swapped back to the snapshot taken before the
                    // optimistic change.
                    fun List<AudioCircle>.restore(orig: AudioCircle) = map { if (it.id == circleId) orig else it }
                    mutator.update { state ->
                        state.copy(
                            joinedScheduledCircles = state.joinedScheduledCircles.restore(circle),
                            createdScheduledCircles = state.createdScheduledCircles.restore(circle),
                            rsvpdCircles = if (originalRsvpdCircles.none { it.id == circleId }) {
                                // There are three cases. If the circle was not in the original
                                // list, it is dropped. If it is still present, it is restored. If
                                // the optimistic cancel removed it, it is appended back at the end
                                // rather than at its old position.
                                state.rsvpdCircles.filter { it.id != circleId }
                            } else if (state.rsvpdCircles.any { it.id == circleId }) {
                                state.rsvpdCircles.restore(circle)
                            } else {
                                state.rsvpdCircles + circle
                            },
                        )
                    }
                }
            }
            // This runs after either branch, so the next RSVP on this circle is accepted once the
            // reply, and any toast wait, is done.
            rsvpInFlight.remove(circleId)
        }
    }

    /**
     * Only the two happening-now lists are touched. The status becomes "PENDING" while rsvp and
     * counts stay as they were, and scheduled or RSVP'd copies of the circle are left alone.
     */
    fun markCircleAsPending(circleId: Int) {
        mutator.update { state ->
            fun List<AudioCircle>.markPending() = map { c ->
                if (c.id != circleId) c else c.copy(membershipStatus = "PENDING")
            }
            state.copy(
                createdHappeningNow = state.createdHappeningNow.markPending(),
                joinedHappeningNow = state.joinedHappeningNow.markPending(),
            )
        }
    }
}

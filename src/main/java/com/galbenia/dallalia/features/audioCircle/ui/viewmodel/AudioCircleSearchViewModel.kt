/*
 * Backs a search screen for audio circles. A keyword search fills live, scheduled and past lists,
 * and the screen also keeps recent searches, toggles reminders on scheduled circles, cancels
 * scheduled circles and runs the join sheets that lead into a live room. Three state flows carry
 * lists and history, the join selection and its sheets, and the cancel confirmation, and a
 * one-shot channel carries room navigation. Results from join, reminder and cancel calls edit the
 * lists in place by circle id, so no new search is needed. joinCircle reads the selection that
 * onCircleTapped stores, and confirmCancelCircle reads the id that requestCancelCircle stores.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.constants.AudioCircleJoinStatus
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.core.event.AudioCircleStatusEvent
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.notification.PendingCircleManager
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.resolveRsvpMembershipStatus
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleSearchHistoryManager
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Gets its repositories, use cases and managers through constructor injection. userSession,
 * connectivityObserver and guestPromptEventBus go to BaseViewModel, and the guest and current-user
 * checks below reach them through that base class. appContext is used only to resolve localized
 * cancel error strings.
 */
class AudioCircleSearchViewModel @Inject constructor(
    private val discoverSearchRepository: DiscoverSearchRepository,
    private val searchHistoryManager: AudioCircleSearchHistoryManager,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val cancelAudioCircleUseCase: CancelAudioCircleUseCase,
    private val rsvpAudioCircleUseCase: RsvpAudioCircleUseCase,
    private val liveKitRoomManager: LiveKitRoomManager,
    private val pendingCircleManager: PendingCircleManager,
    private val audioCircleStatusEventBus: AudioCircleStatusEventBus,
    userSession: UserSession,
    connectivityObserver: ConnectivityObserver,
    guestPromptEventBus: GuestPromptEventBus,
    private val appContext: Context,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    /**
     * Holds the three result sections, their totals and hasMore flags, the loading and refresh
     * flags, the error, the current query and the recent searches. Every write uses update or
     * copy, so fields that a step does not name keep their previous values.
     */
    private val _uiState = MutableStateFlow(AudioCircleSearchUiState())
    val uiState: StateFlow<AudioCircleSearchUiState> = _uiState.asStateFlow()

    /**
     * Holds the circle picked in onCircleTapped and which join sheet is open. Assigning a fresh
     * CircleSearchJoinFlowState closes every sheet and drops the selection, so joinCircle then has
     * nothing to act on.
     */
    private val _joinFlowState = MutableStateFlow(CircleSearchJoinFlowState())
    val joinFlowState: StateFlow<CircleSearchJoinFlowState> = _joinFlowState.asStateFlow()

    /**
     * Null pendingCircleId means no cancel confirmation is open. isCanceling blocks dismissal and
     * a second confirm while the request runs.
     */
    private val _cancelCircleState = MutableStateFlow(CircleSearchCancelState())
    val cancelCircleState: StateFlow<CircleSearchCancelState> = _cancelCircleState.asStateFlow()

    /**
     * receiveAsFlow delivers each navigation event once to one collector and queues events while
     * no collector is active. A StateFlow would instead replay the last room entry after
     * resubscription.
     */
    private val _navigationEvent = Channel<CircleSearchNavigationEvent>(Channel.BUFFERED)
    val navigationEvent: Flow<CircleSearchNavigationEvent> = _navigationEvent.receiveAsFlow()

    /**
     * Kept so that each new search, refresh or clear cancels the previous request, and a stale
     * response cannot overwrite newer results.
     */
    private var searchJob: Job? = null

    /** Circle IDs with an in-flight RSVP request — prevents double-tap. */
    private val rsvpInFlight = mutableSetOf<Int>()

    /**
     * True only during the five-second window that confirmRsvpUpdate opens for a private circle
     * left pending.
     */
    private val _showRsvpToast = MutableStateFlow(false)
    val showRsvpToast: StateFlow<Boolean> = _showRsvpToast.asStateFlow()

    init {
        // Loads history at construction so recent searches can show before any query is typed.
        loadSearchHistory()
    }

    // ─── Search ─────────────────────────────────────────────────

    fun searchAudioCircles(keyword: String) {
        // Cancels the running search first. Without this, a slow response to an older keyword
        // could land after this one and replace its lists.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // currentQuery is stored before the request, so refreshSearch can repeat this keyword
            // even if the request fails.
            _uiState.update { it.copy(isLoading = true, isRefreshing = false, errorMessage = null, currentQuery = keyword) }

            // Always asks for page 1 with 10 items per section. Later pages are not fetched here;
            // the hasMore flags only tell the UI that more exist.
            when (val result = discoverSearchRepository.searchAudioCirclesSectioned(keyword, 1, 10)) {
                is ApiResult.Success -> {
                    val data = result.data
                    _uiState.update {
                        // A missing category falls back to the list size for the total and to
                        // false for hasMore. For example, no liveCategory and 3 live circles gives
                        // liveTotal 3 and liveHasMore false.
                        it.copy(
                            isLoading = false,
                            liveCircles = data.liveCircles,
                            scheduledCircles = data.scheduledCircles,
                            pastCircles = data.pastCircles,
                            liveTotal = data.liveCategory?.total ?: data.liveCircles.size,
                            scheduledTotal = data.scheduledCategory?.total ?: data.scheduledCircles.size,
                            pastTotal = data.pastCategory?.total ?: data.pastCircles.size,
                            liveHasMore = data.liveCategory?.hasMore ?: false,
                            scheduledHasMore = data.scheduledCategory?.hasMore ?: false,
                            pastHasMore = data.pastCategory?.hasMore ?: false,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On failure every section and count is emptied and the message is shown, so
                    // results from an earlier keyword never sit under the new one.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            liveCircles = emptyList(),
                            scheduledCircles = emptyList(),
                            pastCircles = emptyList(),
                            liveTotal = 0,
                            scheduledTotal = 0,
                            pastTotal = 0,
                            liveHasMore = false,
                            scheduledHasMore = false,
                            pastHasMore = false,
                            errorMessage = result.message,
                        )
                    }
                }
            }
        }
    }

    fun refreshSearch() {
        // Uses the stored query. It is blank before any search and after clearSearch, and in that
        // case the refresh does nothing.
        val query = _uiState.value.currentQuery
        if (query.isBlank()) return
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Sets isRefreshing instead of isLoading, so the current lists stay visible behind a
            // refresh indicator.
            _uiState.update { it.copy(isLoading = false, isRefreshing = true) }

            when (val result = discoverSearchRepository.searchAudioCirclesSectioned(query, 1, 10)) {
                is ApiResult.Success -> {
                    val data = result.data
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            liveCircles = data.liveCircles,
                            scheduledCircles = data.scheduledCircles,
                            pastCircles = data.pastCircles,
                            liveTotal = data.liveCategory?.total ?: data.liveCircles.size,
                            scheduledTotal = data.scheduledCategory?.total ?: data.scheduledCircles.size,
                            pastTotal = data.pastCategory?.total ?: data.pastCircles.size,
                            liveHasMore = data.liveCategory?.hasMore ?: false,
                            scheduledHasMore = data.scheduledCategory?.hasMore ?: false,
                            pastHasMore = data.pastCategory?.hasMore ?: false,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // A failed refresh keeps the current lists and sets no error. Only the
                    // indicator is turned off.
                    _uiState.update { it.copy(isRefreshing = false) }
                }
            }
        }
    }

    fun clearSearch() {
        // Cancels a running search so its response cannot refill the lists after they are cleared.
        searchJob?.cancel()
        _uiState.update {
            it.copy(
                liveCircles = emptyList(),
                scheduledCircles = emptyList(),
                pastCircles = emptyList(),
                liveTotal = 0,
                scheduledTotal = 0,
                pastTotal = 0,
                liveHasMore = false,
                scheduledHasMore = false,
                pastHasMore = false,
                isLoading = false,
                isRefreshing = false,
                errorMessage = null,
                currentQuery = "",
            )
        }
        // Re-reads history because the screen returns to the recent-searches view once the query
        // is empty.
        loadSearchHistory()
    }

    // ─── Search History ─────────────────────────────────────────

    fun loadSearchHistory() {
        // Reads synchronously on the calling thread and replaces the whole recentSearches list.
        val history = searchHistoryManager.getRecentSearches()
        _uiState.update { it.copy(recentSearches = history) }
    }

    fun removeSearchFromHistory(query: String) {
        // The manager is written first and then re-read, so uiState shows whatever list the
        // manager now holds.
        searchHistoryManager.removeSearch(query)
        loadSearchHistory()
    }

    fun addSearchToHistory(query: String) {
        // Same write-then-reload order as removal, so ordering or trimming done by the manager
        // shows in the UI.
        searchHistoryManager.addSearch(query)
        loadSearchHistory()
    }

    // ─── RSVP (Remind me) ───────────────────────────────────────

    fun rsvpCircle(circleId: Int) {
        // Guests only trigger the sign-in prompt; no state changes and no request is sent.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // Set.add returns false when the id is already there, so a second tap during a request is
        // dropped. The id is removed at the end of the coroutine.
        if (!rsvpInFlight.add(circleId)) return // another RSVP already running for this circle

        viewModelScope.launch {
            // Find the current rsvp state for this circle (scheduled only)
            val circle = _uiState.value.scheduledCircles.firstOrNull { it.id == circleId }
            // Reads a snapshot taken before the optimistic change. If the id is not in the
            // scheduled list, circle is null and the toggle becomes true. The later list updates
            // then match nothing, and no revert runs.
            val currentRsvp = circle?.rsvp ?: false
            val toggledValue = !currentRsvp

            // Optimistic: flip rsvp + rsvpCount + derived membershipStatus immediately
            optimisticRsvpUpdate(circleId, toggledValue)

            // Sends the toggled value. The captured circle serves as the baseline for both the
            // server confirmation and the revert on error.
            when (val result = rsvpAudioCircleUseCase(circleId, toggledValue)) {
                is ApiResult.Success -> confirmRsvpUpdate(
                    circleId = circleId,
                    serverRsvp = result.data.rsvp,
                    serverStatus = result.data.requestStatus,
                    originalRsvpCount = circle?.rsvpCount ?: 0,
                    original = circle,
                )
                is ApiResult.Error -> {
                    // Revert optimistic update by restoring the values captured before the toggle
                    if (circle != null) _uiState.update { state ->
                        state.copy(
                            scheduledCircles = state.scheduledCircles.map {
                                // Restores only rsvp, rsvpCount and membershipStatus from before
                                // the tap, so other changes made to that circle in the meantime
                                // are kept.
                                if (it.id == circleId) it.copy(
                                    rsvp = circle.rsvp,
                                    rsvpCount = circle.rsvpCount,
                                    membershipStatus = circle.membershipStatus,
                                ) else it
                            },
                        )
                    }
                }
            }
            // Runs after both outcomes, so a later tap on the same circle can send a new request.
            rsvpInFlight.remove(circleId)
        }
    }

    /** Set rsvp, adjust count, and derive membershipStatus for instant UI feedback. */
    private fun optimisticRsvpUpdate(circleId: Int, rsvp: Boolean) {
        // Only the scheduled list is touched, because reminders apply only to scheduled circles.
        _uiState.update { state ->
            state.copy(
                scheduledCircles = state.scheduledCircles.map { circle ->
                    applyOptimisticRsvp(circleId, rsvp, circle)
                },
            )
        }
    }

    private fun applyOptimisticRsvp(circleId: Int, rsvp: Boolean, circle: AudioCircle): AudioCircle {
        // Non-matching circles are returned as they are, so this works as a per-item mapper over
        // the whole list.
        if (circle.id != circleId) return circle
        // Turning the reminder off clears the status; private circles wait for approval.
        val derivedStatus = when {
            // Example: turning a reminder on for a private circle sets PENDING. Turning it off on
            // any circle sets null. A public circle keeps its current status until the server
            // answers.
            !rsvp -> null
            circle.isPrivate -> "PENDING"
            else -> circle.membershipStatus  // keep previous status; will be overwritten on response
        }
        // With a count of 7, turning on gives 8 and turning off gives 6. Turning off at 0 stays 0
        // because of the floor.
        val newCount = if (rsvp) circle.rsvpCount + 1 else (circle.rsvpCount - 1).coerceAtLeast(0)
        return circle.copy(rsvp = rsvp, rsvpCount = newCount, membershipStatus = derivedStatus)
    }

    /**
     * Applies the server state after a successful RSVP; the `rsvp` field on the response
     * is the source of truth. When a private circle ends up PENDING, the
     * "pending approval" toast is shown for a few seconds.
     */
    private fun confirmRsvpUpdate(
        circleId: Int,
        serverRsvp: Boolean,
        serverStatus: String?,
        originalRsvpCount: Int,
        original: AudioCircle?,
    ) {
        // Combines the server rsvp and status with the circle's privacy and its status before the
        // tap. The result is what gets written to the circle and what decides the toast below.
        val resolvedStatus = resolveRsvpMembershipStatus(
                serverRsvp,
                serverStatus,
                original?.isPrivate == true,
                original?.membershipStatus,
            )

        // Replaces the optimistic values with the confirmed ones. The pre-tap rsvp is passed so
        // the count can be rebuilt from the original rather than from the optimistic count.
        _uiState.update { state ->
            state.copy(
                scheduledCircles = state.scheduledCircles.map { circle ->
                    applyConfirmedRsvp(circleId, serverRsvp, original?.rsvp == true, originalRsvpCount, resolvedStatus, circle)
                },
            )
        }

        // The toast needs all three conditions: the server kept the reminder on, the circle was
        // private before the tap, and the resolved status is PENDING, compared without regard to
        // case.
        if (serverRsvp && original?.isPrivate == true &&
            resolvedStatus.equals("PENDING", ignoreCase = true)
        ) {
            // Runs in its own coroutine so this method returns at once. The flag is true for 5000
            // ms and then false.
            viewModelScope.launch {
                _showRsvpToast.value = true
                delay(5000)
                _showRsvpToast.value = false
            }
        }
    }

    /**
     * The count is rebuilt from the count before the tap, not from the optimistic value. With an
     * original count of 7 and no RSVP before, a server rsvp of true gives 8 and false keeps 7.
     */
    private fun applyConfirmedRsvp(
        circleId: Int,
        rsvp: Boolean,
        originalRsvp: Boolean,
        originalRsvpCount: Int,
        status: String?,
        circle: AudioCircle,
    ): AudioCircle {
        // Skips every other circle, as the optimistic mapper does.
        if (circle.id != circleId) return circle
        // Server's `rsvp` field is the source of truth — the count is recomputed from the original.
        val newCount = if (rsvp == originalRsvp) originalRsvpCount else if (rsvp) originalRsvpCount + 1 else (originalRsvpCount - 1).coerceAtLeast(0)
        // The resolved status replaces the optimistic one. A second example: original rsvp true
        // with count 5 and server rsvp false gives count 4.
        return circle.copy(
            rsvp = rsvp,
            rsvpCount = newCount,
            membershipStatus = status,
        )
    }

    // ─── Membership Status Updates ─────────────────────────────

    private fun updateMembershipStatus(circleId: Int, newStatus: String) {
        // Updates the matching circle in the live and scheduled lists. Past circles keep their
        // status.
        _uiState.update {
            it.copy(
                liveCircles = it.liveCircles.map { circle ->
                    if (circle.id == circleId) circle.copy(
                            membershipStatus = newStatus
                        ) else circle
                },
                scheduledCircles = it.scheduledCircles.map { circle ->
                    if (circle.id == circleId) circle.copy(
                            membershipStatus = newStatus
                        ) else circle
                },
            )
        }
    }

    // ─── Join Flow (bottom sheets) ──────────────────────────────

    fun onCircleTapped(audioCircle: AudioCircle) {
        // Reads the mini player's current value once. Non-null means the user is already connected
        // to a room.
        val miniPlayer = liveKitRoomManager.miniPlayerInfo.value
        // Tapping the circle that is already playing reopens its room with the mini player's
        // stored token and URL, and no join request is sent. A missing host picture becomes an
        // empty string.
        if (miniPlayer != null && miniPlayer.audioCircleId == audioCircle.id) {
            viewModelScope.launch {
                _navigationEvent.send(
                    CircleSearchNavigationEvent(
                        audioCircleId = miniPlayer.audioCircleId,
                        token = miniPlayer.token,
                        livekitUrl = miniPlayer.livekitUrl,
                        isModerator = miniPlayer.isModerator,
                        circleName = miniPlayer.circleName,
                        hostName = miniPlayer.hostName,
                        hostProfilePic = miniPlayer.hostProfilePic ?: "",
                    ),
                )
            }
            return
        }

        // Connected to a different circle: the tap is reported as already in a circle, and the
        // join state is left unchanged.
        if (miniPlayer != null) {
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.AlreadyInCircle)
            return
        }

        // Ended circle — reset the join flow and report it instead of joining.
        if (audioCircle.status == AudioCircleStatus.ENDED) {
            // The join state is reset before the ended event is emitted, so no sheet stays open
            // behind the ended notice.
            _joinFlowState.update { CircleSearchJoinFlowState() }
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
            return
        }

        // Hosts bypass every join/approval check below — creator is always allowed in.
        val currentUserId = userSession.currentUser?.id
        // The hostId null check keeps a circle with no host from matching a session with no
        // current user, where both ids would be null.
        val isHost = audioCircle.hostId != null && audioCircle.hostId == currentUserId

        // Moderators and hosts skip every membership and approval check and go straight to the
        // join request.
        if (audioCircle.isModerator || isHost) {
            // Skip join sheet and navigate directly
            _joinFlowState.update {
                // Copies onto the current state instead of a fresh one, so flags already set are
                // kept. joinError is cleared before the request.
                it.copy(
                    selectedCircleId = audioCircle.id,
                    selectedCircleName = audioCircle.name,
                    selectedCircleAvatars = audioCircle.memberAvatars,
                    selectedCircleHostPic = audioCircle.hostProfilePic,
                    selectedCircleHostName = audioCircle.hostName,
                    selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                    selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                    joinError = null,
                )
            }
            // Must follow the update above, because joinCircle reads selectedCircleId from the
            // join state.
            joinCircle()
            return
        }

        // Show join bottom sheets (private / live)
        val sharedFields = CircleSearchJoinFlowState(
            selectedCircleId = audioCircle.id,
            selectedCircleName = audioCircle.name,
            selectedCircleAvatars = audioCircle.memberAvatars,
            selectedCircleHostPic = audioCircle.hostProfilePic,
            selectedCircleHostName = audioCircle.hostName,
            selectedCircleCurrentUserRole = audioCircle.currentUserRole,
            selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
            joinError = null,
        )
        // Parses the raw status string into the shared status enum before the checks below.
        val membershipStatus = AudioCircleJoinStatus.fromValue(audioCircle.membershipStatus)
        if (membershipStatus == AudioCircleJoinStatus.APPROVED) {
            // Approval clears the local pending mark, so a later tap does not route into the
            // pending recheck.
            pendingCircleManager.remove(audioCircle.id)
            _joinFlowState.update { sharedFields.copy(showJoinDialog = true) }
        } else {
            // Five server spellings all count as a pending request.
            val isPending = membershipStatus == AudioCircleJoinStatus.PENDING ||
                membershipStatus == AudioCircleJoinStatus.PENDING_APPROVAL ||
                membershipStatus == AudioCircleJoinStatus.REQUEST_PENDING ||
                membershipStatus == AudioCircleJoinStatus.REQUESTED ||
                membershipStatus == AudioCircleJoinStatus.REQUEST_SENT
            // Example: a private circle whose status says nothing pending, but which
            // pendingCircleManager still marks as pending, still goes to the recheck instead of
            // showing the request sheet again.
            if (
                audioCircle.isPrivate &&
                !audioCircle.isModerator &&
                (isPending || pendingCircleManager.isPending(audioCircle.id))
            ) {
                // isJoining shows progress while the recheck runs. Each non-ended result of the
                // recheck sets it back to false.
                _joinFlowState.update { sharedFields.copy(isJoining = true) }
                recheckPendingCircle(audioCircle.id)
                return
            }
            if (audioCircle.isPrivate && !audioCircle.isModerator) {
                // Private circles with no pending request open the request sheet.
                _joinFlowState.update { sharedFields.copy(showPrivateJoinDialog = true) }
            } else {
                // Public circles, and any circle not handled above, open the plain join sheet.
                _joinFlowState.update { sharedFields.copy(showJoinDialog = true) }
            }
        }
    }

    fun joinCircle() {
        // Returns quietly when no circle is selected, for example after the join state has been
        // reset.
        val circleId = _joinFlowState.value.selectedCircleId ?: return
        viewModelScope.launch {
            // Clears an earlier error and shows progress before the request.
            _joinFlowState.update { it.copy(isJoining = true, joinError = null) }
            when (val result = joinAudioCircleUseCase(circleId)) {
                is ApiResult.Success -> {
                    val response = result.data
                    // Only JOINED and ALREADY_JOINED fall through to the room connection below.
                    // Every other status ends the coroutine in its own branch.
                    val status = AudioCircleJoinStatus.fromValue(response.status)
                    when (status) {
                        AudioCircleJoinStatus.JOINED,
                        AudioCircleJoinStatus.ALREADY_JOINED -> Unit
                        // Approval does not enter the room. The status is updated so the next tap
                        // on this circle opens the plain join sheet.
                        AudioCircleJoinStatus.APPROVED -> {
                            pendingCircleManager.remove(circleId)
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.APPROVED.value)
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                            return@launch
                        }
                        // Any pending spelling is stored locally and shown as PENDING, and the
                        // sheets close.
                        AudioCircleJoinStatus.PENDING,
                        AudioCircleJoinStatus.PENDING_APPROVAL,
                        AudioCircleJoinStatus.REQUEST_PENDING,
                        AudioCircleJoinStatus.REQUESTED,
                        AudioCircleJoinStatus.REQUEST_SENT -> {
                            pendingCircleManager.markPending(circleId)
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.PENDING.value)
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                            return@launch
                        }
                        // A rejection reopens the private sheet in its request state, so the user
                        // can ask again.
                        AudioCircleJoinStatus.REJECTED -> {
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = false,
                                    showPrivateJoinDialog = true,
                                    isJoining = false,
                                    joinError = null,
                                    isRequestPending = false,
                                )
                            }
                            return@launch
                        }
                        // Both spellings of cancelled are handled like an ended circle.
                        AudioCircleJoinStatus.ENDED,
                        AudioCircleJoinStatus.CANCELLED,
                        AudioCircleJoinStatus.CANCELED -> {
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                            return@launch
                        }
                        // An unrecognized status closes the sheets and does nothing else.
                        AudioCircleJoinStatus.UNKNOWN -> {
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                            return@launch
                        }
                    }

                    val token = response.token
                    val livekitUrl = response.livekitUrl
                    // Both the token and the URL must be non-blank to connect. If either is
                    // missing, the sheet stays open with an error.
                    if (!token.isNullOrBlank() && !livekitUrl.isNullOrBlank()) {
                        // The detail fetch only supplies display fields. If it fails, the failure
                        // is logged and the join continues with the values saved at tap time.
                        val circleDetail = getAudioCircleDetailUseCase(circleId).let { detailResult ->
                            when (detailResult) {
                                is ApiResult.Success -> {
                                    detailResult.data
                                }
                                is ApiResult.Error -> {
                                    Log.w("AudioCircleSearchVM", "Could not fetch audio circle details: ${detailResult.message}")
                                    null
                                }
                            }
                        }

                        // A successful join clears any pending mark and shows the circle as joined
                        // in both lists.
                        pendingCircleManager.remove(circleId)
                        updateMembershipStatus(circleId, AudioCircleJoinStatus.JOINED.value)
                        // Captured before the reset below, which would otherwise clear the
                        // selected name, host and role used to build the event.
                        val flowState = _joinFlowState.value
                        val resolvedHostName = circleDetail?.hostName ?: flowState.selectedCircleHostName ?: ""
                        val resolvedHostProfilePic = circleDetail?.hostProfilePic ?: flowState.selectedCircleHostPic ?: ""
                        // Unlike the other fields, the host id has no saved fallback and becomes 0
                        // when the detail fetch fails.
                        val resolvedHostId = circleDetail?.hostId ?: 0
                        val resolvedCircleName = circleDetail?.name ?: flowState.selectedCircleName ?: ""
                        val resolvedLastModLeft = response.lastModeratorLeftAt ?: ""
                        // Moderator status comes from the role saved at tap time, compared without
                        // regard to case. A null role gives false.
                        val resolvedIsModerator = flowState.selectedCircleCurrentUserRole.equals("Moderator", ignoreCase = true)
                        // A missing remaining time becomes 0 and a missing lastModeratorLeftAt
                        // becomes an empty string, so the event never carries null for them.
                        val resolvedDefaultTimer = response.remainingTime ?: 0

                        // Sheets close before the navigation event is sent, so they are not
                        // showing when the screen returns.
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        _navigationEvent.send(
                            CircleSearchNavigationEvent(
                                audioCircleId = circleId,
                                token = token,
                                livekitUrl = livekitUrl,
                                isModerator = resolvedIsModerator,
                                hostName = resolvedHostName,
                                hostProfilePic = resolvedHostProfilePic,
                                circleName = resolvedCircleName,
                                lastModeratorLeftAt = resolvedLastModLeft,
                                hostId = resolvedHostId,
                                remainingTime = resolvedDefaultTimer,
                            ),
                        )
                    } else {
                        // The sheet stays open with isJoining off, so the user can retry.
                        _joinFlowState.update { it.copy(isJoining = false, joinError = "Failed to get connection details") }
                    }
                }
                is ApiResult.Error -> {
                    // An error message that the bus helper classifies as an ended circle is
                    // handled like an ENDED status instead of being shown as an error.
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(result.message)) {
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        return@launch
                    }
                    // Other errors keep the sheet open and show the server message.
                    _joinFlowState.update { it.copy(isJoining = false, joinError = result.message) }
                }
            }
        }
    }

    // ─── Cancel Scheduled Circle ────────────────────────────────

    /**
     * Records which circle is awaiting cancel confirmation.
     */
    fun requestCancelCircle(audioCircleId: Int) {
        // Replaces the whole cancel state, which also clears any earlier error.
        _cancelCircleState.value = CircleSearchCancelState(pendingCircleId = audioCircleId)
    }

    fun dismissCancelDialog() {
        // Dismissal is ignored while the request runs, so the sheet stays until the result
        // arrives.
        if (_cancelCircleState.value.isCanceling) return
        _cancelCircleState.value = CircleSearchCancelState()
    }

    /**
     * Cancels the pending circle; on success removes it from the lists and
     * closes the sheet.
     */
    fun confirmCancelCircle() {
        // Needs a prior requestCancelCircle call. The isCanceling guard drops a repeated confirm.
        val id = _cancelCircleState.value.pendingCircleId ?: return
        if (_cancelCircleState.value.isCanceling) return
        // The flag is set synchronously, before the coroutine starts, so a second tap in the same
        // frame already sees it.
        _cancelCircleState.update { it.copy(isCanceling = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = cancelAudioCircleUseCase(id)) {
                is ApiResult.Success -> {
                    Log.d("AudioCircleSearchVM", "Cancelled circle id=$id status=${result.data.status}")
                    // Success closes the sheet first and then removes the circle from the lists.
                    _cancelCircleState.value = CircleSearchCancelState()
                    removeCircleFromState(id)
                }
                is ApiResult.Error -> {
                    _cancelCircleState.update {
                        // The sheet stays open on failure, showing the mapped message, so the user
                        // can retry or dismiss.
                        it.copy(isCanceling = false, errorMessage = mapCancelError(result.code, result.message))
                    }
                    // A 404 means the circle no longer exists, so it is also removed locally while
                    // the error is still shown.
                    if (result.code == 404) removeCircleFromState(id)
                }
            }
        }
    }

    fun clearCancelError() {
        _cancelCircleState.update { it.copy(errorMessage = null) }
    }

    /**
     * Uses the server message when it is not blank; otherwise maps the HTTP
     * status to a localized message, with a generic one for other codes.
     */
    private fun mapCancelError(code: Int?, rawMessage: String): String = when {
        // Example: code 403 with message "Forbidden" shows "Forbidden", while code 403 with a
        // blank message shows the localized not-creator string.
        rawMessage.isNotBlank() -> rawMessage
        code == 400 -> appContext.getString(AppResources.string.cancel_circle_error_not_scheduled)
        code == 403 -> appContext.getString(AppResources.string.cancel_circle_error_not_creator)
        code == 404 -> appContext.getString(AppResources.string.cancel_circle_error_not_found)
        else -> appContext.getString(AppResources.string.cancel_circle_error_generic)
    }

    // ─── Cancel helpers ─────────────────────────────────────────

    private fun removeCircleFromState(circleId: Int) {
        // Drops the id from the scheduled and live lists and lowers scheduledTotal by one, never
        // below 0.
        _uiState.update { state ->
            state.copy(
                scheduledCircles = state.scheduledCircles.filter { it.id != circleId },
                liveCircles = state.liveCircles.filter { it.id != circleId },
                scheduledTotal = (state.scheduledTotal - 1).coerceAtLeast(0),
            )
        }
    }

    // ─── Pending Circle Handling ──────────────────────────────────

    private fun recheckPendingCircle(circleId: Int) {
        // Asks the server for the current membership of a circle that is marked pending locally or
        // by its status, because approval may have happened since the list was loaded.
        viewModelScope.launch {
            when (val result = getAudioCircleDetailUseCase(circleId)) {
                is ApiResult.Success -> {
                    val circleDetail = result.data
                    // An ended circle clears the pending mark, closes the sheets and reports the
                    // ending.
                    if (circleDetail.status == AudioCircleStatus.ENDED) {
                        pendingCircleManager.remove(circleId)
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        return@launch
                    }

                    // A missing or unknown status falls into the else branch and is treated as
                    // still pending.
                    when (AudioCircleJoinStatus.fromValue(circleDetail.membershipStatus)) {
                        AudioCircleJoinStatus.APPROVED,
                        AudioCircleJoinStatus.JOINED,
                        AudioCircleJoinStatus.ALREADY_JOINED -> {
                            pendingCircleManager.remove(circleId)
                            // JOINED and ALREADY_JOINED are also stored as APPROVED, so the user
                            // sees the plain join sheet and must confirm the join.
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.APPROVED.value)
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = true,
                                    showPrivateJoinDialog = false,
                                    isJoining = false,
                                    joinError = null,
                                    isRequestPending = false,
                                )
                            }
                        }
                        // A rejection clears the local mark and shows the private sheet for a new
                        // request.
                        AudioCircleJoinStatus.REJECTED -> {
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = false,
                                    showPrivateJoinDialog = true,
                                    isJoining = false,
                                    joinError = null,
                                    isRequestPending = false,
                                )
                            }
                        }
                        else -> {
                            // Any other status keeps the circle marked pending locally.
                            // isRequestPending tells the private sheet that the request is still
                            // waiting.
                            pendingCircleManager.markPending(circleId)
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = false,
                                    showPrivateJoinDialog = true,
                                    isJoining = false,
                                    joinError = null,
                                    isRequestPending = true,
                                )
                            }
                        }
                    }
                }
                is ApiResult.Error -> {
                    // Uses the same ended-message check as joinCircle.
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(result.message)) {
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    } else {
                        // Other failures stop the progress and show the message. The pending mark
                        // is left unchanged.
                        _joinFlowState.update {
                            it.copy(
                                isJoining = false,
                                joinError = result.message,
                            )
                        }
                    }
                }
            }
        }
    }

    fun dismissJoinDialog() {
        // Closes all sheets and drops the selection, so a later joinCircle call does nothing until
        // a circle is tapped again.
        _joinFlowState.update { CircleSearchJoinFlowState() }
    }
}

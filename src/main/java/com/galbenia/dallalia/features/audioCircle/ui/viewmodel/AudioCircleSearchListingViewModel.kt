/*
 * Drives one search-results listing of audio circles: it loads cursor-paged results for a single
 * category and handles taps, cancellation and RSVPs on the listed cards. start sets the query and
 * category once and loads page 1. loadMore appends later pages through the shared fetch, which
 * keeps nextCursor and hasMore in step with each response. A tap goes through onCircleTapped,
 * which may navigate back to the active circle, emit a status event, join directly, recheck a
 * pending request or open a dialog. joinCircle and recheckPendingCircle then drive joinFlowState
 * and send a navigation event once a join succeeds. Cancel and RSVP actions keep their own state
 * and patch the in-memory lists instead of reloading.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.R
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
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.entity.resolveRsvpMembershipStatus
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
 * Lists audio-circle search results for one [Category] (LIVE / SCHEDULED / PAST).
 *
 * Nothing loads until [start] is called.
 */
class AudioCircleSearchListingViewModel @Inject constructor(
    private val discoverSearchRepository: DiscoverSearchRepository,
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

    /** Which category the screen is listing. */
    enum class Category { LIVE, SCHEDULED, PAST }

    /**
     * All three lists are filled from every response, but only the list matching category drives
     * hasMore and paging. isLoading marks a first-page load and isLoadingMore marks an appended
     * page. hasMore starts true so the first loadMore is not blocked before any response arrives.
     */
    data class UiState(
        val liveCircles: List<AudioCircle> = emptyList(),
        val scheduledCircles: List<AudioCircle> = emptyList(),
        val pastCircles: List<PastAudioCircle> = emptyList(),
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val hasMore: Boolean = true,
        val errorMessage: String? = null,
        val query: String = "",
        val category: Category = Category.LIVE,
    )

    /**
     * Every change goes through update, an atomic read-modify-write, so concurrent coroutines each
     * apply their change to the latest state.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // --- Join flow ---
    private val _joinFlowState = MutableStateFlow(CircleSearchJoinFlowState())
    /**
     * Holds the circle the user picked and which join dialog, spinner or error is showing.
     * Resetting it to a fresh CircleSearchJoinFlowState clears the selection and closes all of
     * these.
     */
    val joinFlowState: StateFlow<CircleSearchJoinFlowState> = _joinFlowState.asStateFlow()

    // --- Cancel scheduled circle (creator only) ---
    private val _cancelCircleState = MutableStateFlow(CircleSearchCancelState())
    val cancelCircleState: StateFlow<CircleSearchCancelState> = _cancelCircleState.asStateFlow()

    /**
     * With a buffered channel, an event sent before the screen collects waits in the queue.
     * receiveAsFlow hands each event to only one collector, so a navigation happens once and is
     * not replayed.
     */
    private val _navigationEvent = Channel<CircleSearchNavigationEvent>(Channel.BUFFERED)
    val navigationEvent: Flow<CircleSearchNavigationEvent> = _navigationEvent.receiveAsFlow()

    /**
     * Cursor for the next page of the current category. It is null before the first response and
     * whenever the server sends a blank or missing cursor, and loadMore refuses to run in that
     * state.
     */
    private var nextCursor: String? = null
    /**
     * The latest page load. A new load cancels it so two fetches never write results over each
     * other.
     */
    private var fetchJob: Job? = null
    /**
     * Once set, it stays true for the life of the view model, so a later start call with a
     * different category or query has no effect.
     */
    private var initialized = false

    // RSVP for scheduled audio circles. In-flight guard prevents rapid double-taps.
    private val rsvpInFlight = mutableSetOf<Int>()
    /**
     * True while the "pending approval" feedback for a private circle's RSVP should show.
     * confirmRsvpUpdate sets it and turns it off again after a delay.
     */
    private val _showRsvpToast = MutableStateFlow(false)
    val showRsvpToast: StateFlow<Boolean> = _showRsvpToast.asStateFlow()

    /**
     * Initialises the screen for [category] and [query], loading page 1. Idempotent — a re-entry
     * is a no-op so the screen doesn't re-fetch.
     */
    fun start(category: Category, query: String) {
        if (initialized) return
        initialized = true
        // The query and category must be stored before loading, because fetch reads both from the
        // current state rather than taking them as arguments.
        _uiState.update { it.copy(query = query, category = category) }
        loadFirstPage()
    }

    fun loadMore() {
        val current = _uiState.value
        // Paging stops if a load is already running, the server said there is nothing more, or
        // there is no cursor to continue from. That keeps one page request in flight at a time.
        if (current.isLoading || current.isLoadingMore || !current.hasMore || nextCursor.isNullOrBlank()) return
        // Any earlier job has finished by this point, because the isLoading and isLoadingMore
        // guard above passed. Cancelling it only replaces the reference.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The flag is set inside the coroutine, and fetch clears it on both success and error,
            // so it never stays stuck on.
            _uiState.update { it.copy(isLoadingMore = true) }
            fetch(append = true)
        }
    }

    // ========== Join Flow ==========

    /**
     * Card tap entry point. When the user is already the active player, jump straight back into the
     * live circle; if another circle is active, surface the "already in a circle" event instead of a
     * blind join. Otherwise route into join.
     */
    fun onCircleTapped(audioCircle: AudioCircle) {
        // The mini player's info is non-null while the user is in a circle. The checks below use
        // it to decide between resuming that circle and refusing to start a second one.
        val activeCircle = liveKitRoomManager.miniPlayerInfo.value
        // Tapping the circle already playing reuses the connection details held by the mini
        // player, so no join request is made.
        if (activeCircle != null && activeCircle.audioCircleId == audioCircle.id) {
            viewModelScope.launch {
                _navigationEvent.send(
                    CircleSearchNavigationEvent(
                        audioCircleId = activeCircle.audioCircleId,
                        token = activeCircle.token,
                        livekitUrl = activeCircle.livekitUrl,
                        isModerator = activeCircle.isModerator,
                        hostName = activeCircle.hostName,
                        hostProfilePic = activeCircle.hostProfilePic ?: "",
                        circleName = activeCircle.circleName,
                    ),
                )
            }
            return
        }
        // Any other active circle blocks the tap, and the event bus reports it instead.
        if (activeCircle != null) {
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.AlreadyInCircle)
            return
        }
        // A card can still show a circle that has ended since the search ran. The join state is
        // reset so no stale selection survives.
        if (audioCircle.status == AudioCircleStatus.ENDED) {
            _joinFlowState.update { CircleSearchJoinFlowState() }
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
            return
        }
        // The check needs a non-null hostId. A guest or signed-out user has a null current user
        // id, which never matches a non-null hostId, so such a user is never treated as host.
        val isHost = audioCircle.hostId != null && audioCircle.hostId == userSession.currentUser?.id
        // Moderators and the host skip every dialog and join at once. copy keeps any other
        // join-flow fields, and the selected id set here is what joinCircle reads.
        if (audioCircle.isModerator || isHost) {
            _joinFlowState.update {
                it.copy(
                    selectedCircleId = audioCircle.id,
                    joinError = null,
                    selectedCircleName = audioCircle.name,
                    selectedCircleAvatars = audioCircle.memberAvatars,
                    selectedCircleHostPic = audioCircle.hostProfilePic,
                    selectedCircleHostName = audioCircle.hostName,
                    selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                    selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                )
            }
            joinCircle()
        } else {
            // Users who are neither moderator nor host start from a fresh state, so dialog flags
            // and errors from an earlier tap are dropped before the branch below picks one dialog.
            val baseState = CircleSearchJoinFlowState(
                selectedCircleId = audioCircle.id,
                selectedCircleName = audioCircle.name,
                selectedCircleAvatars = audioCircle.memberAvatars,
                selectedCircleHostPic = audioCircle.hostProfilePic,
                selectedCircleHostName = audioCircle.hostName,
                selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                joinError = null,
            )
            // Raw status strings the enum does not recognise become UNKNOWN, which matches none of
            // the explicit cases below. A public circle in that state falls through to the plain
            // join dialog.
            val membershipStatus = AudioCircleJoinStatus.fromValue(audioCircle.membershipStatus)
            when {
                // An approved request is checked first, even for private circles, and the local
                // pending mark is cleared so later taps do not treat the circle as still waiting.
                membershipStatus == AudioCircleJoinStatus.APPROVED -> {
                    pendingCircleManager.remove(audioCircle.id)
                    _joinFlowState.update {
                        baseState.copy(showJoinDialog = true)
                    }
                }
                // The request counts as pending if the server reports any of the pending
                // spellings, or if this device marked it pending after an earlier join attempt,
                // even when the listing data is stale.
                audioCircle.isPrivate &&
                    !audioCircle.isModerator &&
                    (membershipStatus == AudioCircleJoinStatus.PENDING ||
                        membershipStatus == AudioCircleJoinStatus.PENDING_APPROVAL ||
                        membershipStatus == AudioCircleJoinStatus.REQUEST_PENDING ||
                        membershipStatus == AudioCircleJoinStatus.REQUESTED ||
                        membershipStatus == AudioCircleJoinStatus.REQUEST_SENT ||
                        pendingCircleManager.isPending(audioCircle.id)) -> {
                    _joinFlowState.update {
                        baseState.copy(isJoining = true)
                    }
                    recheckPendingCircle(audioCircle.id)
                }
                // A private circle with no request yet asks the user to send a join request.
                audioCircle.isPrivate && !audioCircle.isModerator -> {
                    _joinFlowState.update {
                        baseState.copy(showPrivateJoinDialog = true)
                    }
                }
                else -> {
                    // Public circles show the ordinary join confirmation, and joinCircle runs only
                    // once the user confirms.
                    _joinFlowState.update {
                        baseState.copy(showJoinDialog = true)
                    }
                }
            }
        }
    }

    fun joinCircle() {
        // Nothing happens unless a circle was selected first by onCircleTapped or a dialog.
        val circleId = _joinFlowState.value.selectedCircleId ?: return
        viewModelScope.launch {
            // The error is cleared before the request, so a failed earlier attempt does not show
            // alongside the new spinner.
            _joinFlowState.update {
                it.copy(isJoining = true, joinError = null)
            }
            when (val result = joinAudioCircleUseCase(circleId)) {
                is ApiResult.Success -> {
                    val joinData = result.data
                    val joinStatus = AudioCircleJoinStatus.fromValue(joinData.status)
                    when (joinStatus) {
                        AudioCircleJoinStatus.JOINED, AudioCircleJoinStatus.ALREADY_JOINED -> {
                            val token = joinData.token
                            val livekitUrl = joinData.livekitUrl
                            // A join the server accepts is useless without both a token and a URL
                            // to connect with. The selection is kept so the user can retry.
                            if (token.isNullOrBlank() || livekitUrl.isNullOrBlank()) {
                                _joinFlowState.update { it.copy(isJoining = false, joinError = "Failed to get connection details") }
                                return@launch
                            }
                            // Detail fetch failures are logged and tolerated, and the navigation
                            // below falls back to the values stored when the card was tapped.
                            val audioCircleDetail = when (val detailResult = getAudioCircleDetailUseCase(circleId)) {
                                is ApiResult.Success -> detailResult.data
                                is ApiResult.Error -> {
                                    Log.w("AudioCircleSearchListVM", "Could not fetch audio circle details: ${detailResult.message}")
                                    null
                                }
                            }
                            // The local pending mark is dropped and the list item is marked
                            // JOINED, so the card shows the new state when the user returns.
                            pendingCircleManager.remove(circleId)
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.JOINED.value)
                            // The state is captured before the reset on the next line, which would
                            // otherwise wipe the selected role, host and name used as fallbacks
                            // below. A null role compares unequal to "Moderator", so isModerator
                            // is false.
                            val currentState = _joinFlowState.value
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                            // The send runs inside the launched coroutine, so with a buffered
                            // channel it does not block the join flow.
                            _navigationEvent.send(
                                CircleSearchNavigationEvent(
                                    audioCircleId = circleId,
                                    token = token,
                                    livekitUrl = livekitUrl,
                                    isModerator = currentState.selectedCircleCurrentUserRole.equals("Moderator", ignoreCase = true),
                                    hostName = audioCircleDetail?.hostName ?: currentState.selectedCircleHostName ?: "",
                                    hostProfilePic = audioCircleDetail?.hostProfilePic ?: currentState.selectedCircleHostPic ?: "",
                                    circleName = audioCircleDetail?.name ?: currentState.selectedCircleName ?: "",
                                    lastModeratorLeftAt = joinData.lastModeratorLeftAt ?: "",
                                    hostId = audioCircleDetail?.hostId ?: 0,
                                    remainingTime = joinData.remainingTime ?: 0,
                                ),
                            )
                        }
                        // All five pending spellings are handled alike: the circle is marked
                        // pending on the device and in the list, and the dialog closes. The next
                        // tap on a private circle then goes through recheckPendingCircle.
                        AudioCircleJoinStatus.PENDING,
                        AudioCircleJoinStatus.PENDING_APPROVAL,
                        AudioCircleJoinStatus.REQUEST_PENDING,
                        AudioCircleJoinStatus.REQUESTED,
                        AudioCircleJoinStatus.REQUEST_SENT,
                        -> {
                            pendingCircleManager.markPending(circleId)
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.PENDING.value)
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                        }
                        // An approval without a join closes the flow. The card now carries
                        // APPROVED, so the next tap opens the plain join dialog.
                        AudioCircleJoinStatus.APPROVED -> {
                            pendingCircleManager.remove(circleId)
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.APPROVED.value)
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                        }
                        // The selection is kept and the private-request dialog reopens with the
                        // server's message, or a default one, so the user can see the rejection
                        // and ask again.
                        AudioCircleJoinStatus.REJECTED -> {
                            pendingCircleManager.remove(circleId)
                            val rejectedMessage = joinData.message ?: "Your request was rejected"
                            _joinFlowState.update {
                                it.copy(isJoining = false, showJoinDialog = false, showPrivateJoinDialog = true, joinError = rejectedMessage, isRequestPending = false)
                            }
                        }
                        // Both spellings of cancelled are treated like an ended circle.
                        AudioCircleJoinStatus.ENDED,
                        AudioCircleJoinStatus.CANCELLED,
                        AudioCircleJoinStatus.CANCELED,
                        -> {
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        }
                        // An unrecognised status silently resets the flow without showing an
                        // error.
                        AudioCircleJoinStatus.UNKNOWN -> {
                            _joinFlowState.update { CircleSearchJoinFlowState() }
                        }
                    }
                }
                is ApiResult.Error -> {
                    // Some error responses mean the circle has already ended. Those become the
                    // ended event instead of an inline error.
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(result.message)) {
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    } else {
                        // isJoining is cleared but the selection and dialogs stay open, so the
                        // message appears where the user tapped and the join can be retried.
                        _joinFlowState.update { it.copy(isJoining = false, joinError = result.message) }
                    }
                }
            }
        }
    }

    /**
     * Resets the whole join state, clearing the selection too, so a later joinCircle call without
     * a new tap does nothing.
     */
    fun dismissJoinDialog() = _joinFlowState.update { CircleSearchJoinFlowState() }

    // ========== Cancel Scheduled Circle (creator only) ==========

    /**
     * Opens the cancel-confirmation dialog for [audioCircleId].
     */
    fun requestCancelCircle(audioCircleId: Int) {
        // Replacing the whole state clears any leftover error or canceling flag from an earlier
        // attempt.
        _cancelCircleState.value = CircleSearchCancelState(pendingCircleId = audioCircleId)
    }

    fun dismissCancelDialog() {
        // The dialog cannot be dismissed while a cancel request runs, so the result always has a
        // dialog to report into.
        if (_cancelCircleState.value.isCanceling) return
        _cancelCircleState.value = CircleSearchCancelState()
    }

    fun clearCancelError() {
        _cancelCircleState.update { it.copy(errorMessage = null) }
    }

    /**
     * Confirms cancellation. On success the circle is dropped from the in-memory lists; on error
     * the message is surfaced in the dialog.
     */
    fun confirmCancelCircle() {
        val circleId = _cancelCircleState.value.pendingCircleId ?: return
        // A second confirm while one request is in flight is ignored. The flag is set on the next
        // line, before the coroutine starts, so the guard holds even for an immediate second tap.
        if (_cancelCircleState.value.isCanceling) return
        _cancelCircleState.update { it.copy(isCanceling = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = cancelAudioCircleUseCase(circleId)) {
                is ApiResult.Success -> {
                    Log.d("AudioCircleSearchListVM", "Cancelled circle id=$circleId status=${result.data.status}")
                    _cancelCircleState.value = CircleSearchCancelState()
                    // Only the live and scheduled lists are filtered. Past circles are left as
                    // they are.
                    removeCircleFromState(circleId)
                }
                is ApiResult.Error -> {
                    // The dialog stays open with the mapped message and canceling turned off, so
                    // the user can retry or dismiss.
                    _cancelCircleState.update { it.copy(isCanceling = false, errorMessage = mapCancelError(result.code, result.message)) }
                    // If the circle is already gone server-side (404), drop it locally anyway.
                    if (result.code == 404) removeCircleFromState(circleId)
                }
            }
        }
    }

    // ========== RSVP (scheduled circles) ==========

    /**
     * Toggles the current user's RSVP for a scheduled circle.
     * Updates the list item optimistically and confirms against the API response.
     */
    fun rsvpCircle(circleId: Int) {
        // Guests are prompted to sign in instead of sending an RSVP.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // The in-flight set is keyed by circle id. A second tap on the same circle is ignored
        // until its request finishes, while other circles can still be RSVP'd at the same time.
        if (circleId !in rsvpInFlight) {
            rsvpInFlight.add(circleId)
            viewModelScope.launch {
                // The original item is taken before the optimistic change, so it can be used both
                // to revert and to compute the confirmed count.
                val circle = _uiState.value.scheduledCircles.find { it.id == circleId }
                val original = circle
                // A circle missing from the scheduled list counts as not RSVP'd, so the request
                // asks to RSVP. The optimistic update then changes nothing because no item
                // matches.
                val wasRsvpd = original?.rsvp == true
                // The list changes before the network call, so the button and count react at once.
                optimisticRsvpUpdate(circleId, !wasRsvpd)
                when (val result = rsvpAudioCircleUseCase(circleId, !wasRsvpd)) {
                    is ApiResult.Success -> {
                        val data = result.data
                        confirmRsvpUpdate(
                            circleId = circleId,
                            serverRsvp = data.rsvp,
                            serverStatus = data.requestStatus,
                            originalRsvpCount = original?.rsvpCount ?: 0,
                            original = original,
                        )
                    }
                    is ApiResult.Error -> {
                        // Revert the optimistic change if the server rejected it.
                        if (original != null) {
                            // Only rsvp, rsvpCount and membershipStatus are restored from the
                            // original. Other fields of the current item stay as they are.
                            _uiState.update { state ->
                                state.copy(
                                    scheduledCircles = state.scheduledCircles.map {
                                        if (it.id == circleId) it.copy(rsvp = original.rsvp, rsvpCount = original.rsvpCount, membershipStatus = original.membershipStatus) else it
                                    },
                                )
                            }
                        }
                    }
                }
                // The id is released after success and after error alike, which allows the next
                // toggle.
                rsvpInFlight.remove(circleId)
            }
        }
    }

    /**
     * Example: a private circle with rsvpCount 3 and rsvp false becomes rsvp true, count 4, status
     * PENDING. Un-RSVPing from count 0 stays at 0 because of the floor, and un-RSVPing always
     * clears membershipStatus to null.
     */
    private fun optimisticRsvpUpdate(circleId: Int, isRsvpd: Boolean) {
        _uiState.update { state ->
            val updated = state.scheduledCircles.map { circle ->
                if (circle.id == circleId) {
                    circle.copy(
                        rsvp = isRsvpd,
                        rsvpCount = if (isRsvpd) circle.rsvpCount + 1 else (circle.rsvpCount - 1).coerceAtLeast(0),
                        membershipStatus = if (isRsvpd) {
                            // Only private circles gain a pending status when RSVP'd. A public
                            // circle keeps its current status.
                            if (circle.isPrivate) "PENDING" else circle.membershipStatus
                        } else null,
                    )
                } else circle
            }
            state.copy(scheduledCircles = updated)
        }
    }

    /**
     * The server's answer wins over the optimistic guess. The count is rebuilt from the original
     * count, not the current one, so the optimistic ±1 is never applied twice.
     */
    private fun confirmRsvpUpdate(
        circleId: Int,
        serverRsvp: Boolean,
        serverStatus: String?,
        originalRsvpCount: Int,
        original: AudioCircle?,
    ) {
        // resolveRsvpMembershipStatus combines the server's rsvp and request status with the
        // circle's privacy and earlier status into the status the card should show.
        val status = resolveRsvpMembershipStatus(
            serverRsvp = serverRsvp,
            serverStatus = serverStatus,
            isPrivate = original?.isPrivate == true,
            currentStatus = original?.membershipStatus,
        )
        _uiState.update { state ->
            val updated = state.scheduledCircles.map { circle ->
                if (circle.id == circleId) {
                    // Example: original rsvp false, count 4. If the server confirms true, the
                    // count becomes 5. If the server says false, it matches the original, so the
                    // count stays 4. From original true and count 4, a server false gives 3.
                    circle.copy(
                        rsvp = serverRsvp,
                        membershipStatus = status,
                        rsvpCount = if (serverRsvp == (original?.rsvp == true)) originalRsvpCount else if (serverRsvp) originalRsvpCount + 1 else (originalRsvpCount - 1).coerceAtLeast(0),
                    )
                } else circle
            }
            state.copy(scheduledCircles = updated)
        }
        // Show pending-approval feedback for private circles, hidden again after 5s.
        val isPendingApproval = serverRsvp &&
            original?.isPrivate == true &&
            status.equals("PENDING", ignoreCase = true)
        // Each pending confirmation launches its own timer that shows the flag and hides it again.
        if (isPendingApproval) {
            viewModelScope.launch {
                _showRsvpToast.value = true
                // The feedback stays visible for 5 seconds.
                delay(5_000L)
                _showRsvpToast.value = false
            }
        }
    }

    /**
     * The server's text wins whenever it is non-blank. Example: code 403 with a blank message
     * gives the not-creator string, and a null or unlisted code gives the generic one.
     */
    private fun mapCancelError(httpCode: Int?, rawMessage: String): String {
        if (rawMessage.isNotBlank()) return rawMessage
        return when (httpCode) {
            400 -> appContext.getString(R.string.cancel_circle_error_not_scheduled)
            403 -> appContext.getString(R.string.cancel_circle_error_not_creator)
            404 -> appContext.getString(R.string.cancel_circle_error_not_found)
            else -> appContext.getString(R.string.cancel_circle_error_generic)
        }
    }

    /**
     * Past circles are left untouched, because they are a separate type from these lists.
     */
    private fun removeCircleFromState(circleId: Int) {
        _uiState.update { state ->
            state.copy(
                liveCircles = state.liveCircles.filterNot { it.id == circleId },
                scheduledCircles = state.scheduledCircles.filterNot { it.id == circleId },
            )
        }
    }

    /**
     * The id is matched in both the live and scheduled lists, since the same circle may appear in
     * either. Past circles are not touched.
     */
    private fun updateMembershipStatus(circleId: Int, newStatus: String) {
        _uiState.update { state ->
            state.copy(
                liveCircles = state.liveCircles.map { if (it.id == circleId) it.copy(membershipStatus = newStatus) else it },
                scheduledCircles = state.scheduledCircles.map { if (it.id == circleId) it.copy(membershipStatus = newStatus) else it },
            )
        }
    }

    /**
     * Maps a [Category] to the search API's section type.
     */
    private fun apiTypeFor(category: Category): String = when (category) {
        // These section names must match what the search API expects for the type parameter.
        Category.LIVE -> "audio_circle_live"
        Category.SCHEDULED -> "audio_circle_scheduled"
        Category.PAST -> "audio_circle_past"
    }

    /**
     * The cursor is cleared before the request, so fetch asks for page 1 even if a cursor from an
     * earlier load is still set.
     */
    private fun loadFirstPage() {
        nextCursor = null
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // All lists are emptied and any old error is cleared, so the screen shows only a
            // loading state until page 1 arrives.
            _uiState.update { it.copy(liveCircles = emptyList(), scheduledCircles = emptyList(), pastCircles = emptyList(), isLoading = true, errorMessage = null) }
            fetch(append = false)
        }
    }

    /**
     * The query and category come from a snapshot of the state, and the cursor is sent only when
     * appending. On error, the lists and cursor are kept, so a later loadMore can retry the same
     * page.
     */
    private suspend fun fetch(append: Boolean) {
        val current = _uiState.value
        // The request asks for only the section of the chosen category, with PAGE_SIZE items per
        // page.
        when (
            val result = discoverSearchRepository.searchAudioCirclesSectioned(
                query = current.query,
                pageSize = PAGE_SIZE,
                type = apiTypeFor(current.category),
                cursor = if (append) nextCursor else null,
            )
        ) {
            is ApiResult.Success -> {
                val data = result.data
                // Only the section matching the listed category supplies the cursor and hasMore.
                // The other lists are still copied from the response.
                val category = when (current.category) {
                    Category.LIVE -> data.liveCategory
                    Category.SCHEDULED -> data.scheduledCategory
                    Category.PAST -> data.pastCategory
                }
                // A blank cursor is stored as null, which stops loadMore.
                nextCursor = category?.nextCursor?.ifBlank { null }
                // The merge runs inside update, against the latest state, not the snapshot taken
                // before the request.
                _uiState.update { state ->
                    val mergedLive = if (append) mergeUniqueCircles(state.liveCircles, data.liveCircles) else data.liveCircles
                    val mergedScheduled = if (append) mergeUniqueCircles(state.scheduledCircles, data.scheduledCircles) else data.scheduledCircles
                    val mergedPast: List<PastAudioCircle> =
                        if (append) mergeUniquePastCircles(state.pastCircles, data.pastCircles) else data.pastCircles
                    // This records whether the append brought any circle not already listed for
                    // this category. For a first page it is not used.
                    val added = when (state.category) {
                        Category.LIVE -> mergedLive.size > state.liveCircles.size
                        Category.SCHEDULED -> mergedScheduled.size > state.scheduledCircles.size
                        Category.PAST -> mergedPast.size > state.pastCircles.size
                    }
                    // Example: an appended page whose 10 items are all already listed leaves added
                    // false, so hasMore becomes false and paging stops. This applies even if the
                    // server still reports more and sends a cursor. Without a cursor hasMore is
                    // false regardless.
                    state.copy(
                        liveCircles = mergedLive,
                        scheduledCircles = mergedScheduled,
                        pastCircles = mergedPast,
                        isLoading = false,
                        isLoadingMore = false,
                        hasMore = (category?.hasMore ?: data.hasMore) && !nextCursor.isNullOrBlank() && (!append || added),
                    )
                }
            }
            is ApiResult.Error -> {
                // The lists are kept and only the loading flags and message change.
                _uiState.update { state -> state.copy(isLoading = false, isLoadingMore = false, errorMessage = result.message) }
            }
        }
    }

    /**
     * Order is preserved: existing items first, then new ids in the order they arrived. Duplicates
     * inside incoming are dropped too. Example: existing [1, 2] with incoming [2, 3, 3] gives [1,
     * 2, 3]. When nothing is new, the existing list itself is returned.
     */
    private fun mergeUniqueCircles(existing: List<AudioCircle>, incoming: List<AudioCircle>): List<AudioCircle> {
        if (incoming.isEmpty()) return existing
        val seen = HashSet<Int>(existing.size)
        existing.forEach { seen.add(it.id) }
        // HashSet.add returns false for an id already seen, so the filter keeps just the first
        // occurrence of each new id.
        val fresh = incoming.filter { seen.add(it.id) }
        return if (fresh.isEmpty()) existing else existing + fresh
    }

    /**
     * Works the same as mergeUniqueCircles, except past circles are keyed by a String id.
     */
    private fun mergeUniquePastCircles(
        existing: List<PastAudioCircle>,
        incoming: List<PastAudioCircle>,
    ): List<PastAudioCircle> {
        if (incoming.isEmpty()) return existing
        val seen = HashSet<String>(existing.size)
        existing.forEach { seen.add(it.id) }
        val fresh = incoming.filter { seen.add(it.id) }
        return if (fresh.isEmpty()) existing else existing + fresh
    }

    /**
     * A pending request may have been decided since the listing loaded. This call asks the server
     * again and turns the spinner set by onCircleTapped into the dialog that fits the answer.
     */
    private fun recheckPendingCircle(circleId: Int) {
        viewModelScope.launch {
            when (val detailResult = getAudioCircleDetailUseCase(circleId)) {
                is ApiResult.Success -> {
                    val updatedCircle = detailResult.data
                    // An ended circle also drops the local pending mark, so the circle is not
                    // treated as pending later.
                    if (updatedCircle.status == AudioCircleStatus.ENDED) {
                        pendingCircleManager.remove(circleId)
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        return@launch
                    }
                    // The membership status comes from the fresh detail, not the listing card.
                    val updatedStatus = AudioCircleJoinStatus.fromValue(updatedCircle.membershipStatus)
                    when (updatedStatus) {
                        // An approved request, or a circle the user already belongs to, opens the
                        // plain join dialog, and the card is marked APPROVED.
                        AudioCircleJoinStatus.APPROVED, AudioCircleJoinStatus.JOINED, AudioCircleJoinStatus.ALREADY_JOINED -> {
                            pendingCircleManager.remove(circleId)
                            updateMembershipStatus(circleId, AudioCircleJoinStatus.APPROVED.value)
                            _joinFlowState.update {
                                it.copy(isJoining = false, showPrivateJoinDialog = false, showJoinDialog = true, joinError = null, isRequestPending = false)
                            }
                        }
                        // On rejection, the private-request dialog shows a fixed message and the
                        // user may ask again.
                        AudioCircleJoinStatus.REJECTED -> {
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update {
                                it.copy(isJoining = false, showPrivateJoinDialog = true, showJoinDialog = false, joinError = "Your request was rejected", isRequestPending = false)
                            }
                        }
                        else -> {
                            // Any other status, UNKNOWN included, is treated as still pending. The
                            // local mark is renewed and the dialog opens with isRequestPending
                            // set.
                            pendingCircleManager.markPending(circleId)
                            _joinFlowState.update {
                                it.copy(isJoining = false, showPrivateJoinDialog = true, showJoinDialog = false, joinError = null, isRequestPending = true)
                            }
                        }
                    }
                }
                is ApiResult.Error -> {
                    // An error text meaning the circle ended is handled as the ended event, the
                    // same way joinCircle handles it.
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(detailResult.message)) {
                        _joinFlowState.update { CircleSearchJoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        return@launch
                    }
                    // Other errors stop the spinner and show the message, and the selection is
                    // kept.
                    _joinFlowState.update { it.copy(isJoining = false, joinError = detailResult.message) }
                }
            }
        }
    }

    private companion object {
        /**
         * Number of circles requested per page, for the first page and every appended page alike.
         */
        const val PAGE_SIZE = 10
    }
}

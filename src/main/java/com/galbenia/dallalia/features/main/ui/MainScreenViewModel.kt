/*
 * Runs the main screen's audio-circle entry points and the mini player that keeps a LiveKit room
 * going outside the expanded circle screen. Notification taps and co-host invites first check for
 * an active mini player session. They then fetch circle details and pick a direct join, a join
 * banner, a private-circle request dialog or a status event, and each path ends in a navigation
 * route, a toast or a status bus event. Banner and dialog state live in StateFlows that the UI
 * renders, while navigation and toasts go out as one-shot SharedFlows. On creation the view model
 * clears a mini player left without a connection and starts four collectors on viewModelScope for
 * network changes, LiveKit connection state, expanded-screen ownership and mini player info;
 * reconnectMiniPlayer rebuilds the room with a fresh token.
 */
package com.galbenia.dallalia.features.main.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.core.event.AudioCircleStatusEvent
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.event.HomeReadySignal
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.NetworkStatus
import com.galbenia.dallalia.core.notification.PendingCircleManager
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.createPost.data.PostUploadManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Dependencies arrive through constructor injection. liveKitRoomManager and the reconnect fields
 * below are internal, so code in the same module can read them; the collector objects built below
 * are each handed this instance.
 */
class MainScreenViewModel @Inject constructor(
    internal val liveKitRoomManager: LiveKitRoomManager,
    val userSession: UserSession,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val pendingCircleManager: PendingCircleManager,
    private val audioCircleStatusEventBus: AudioCircleStatusEventBus,
    val postUploadManager: PostUploadManager,
    val guestPromptEventBus: GuestPromptEventBus,
    private val connectivityObserver: ConnectivityObserver,
    private val homeReadySignal: HomeReadySignal
) : ViewModel() {

    companion object {
        /**
         * Log tag shared by every Log call in this view model.
         */
        private const val TAG = "MainScreenVM"
    }

    // Monotonic counter used to build a fresh join-banner identity on every show.
    private var joinBannerSeq: Long = 0L

    // Last mini player info kept by the info-cache observer
    @Volatile internal var lastMiniPlayerInfo: MiniPlayerInfo? = null

    // ── Mini Player: live values ──
    val miniPlayerInfo = liveKitRoomManager.miniPlayerInfo
    /**
     * These properties hold the room manager's own flow objects, so every collector sees exactly
     * the values the manager publishes.
     */
    val isMuted = liveKitRoomManager.isMuted
    val elapsedSeconds = liveKitRoomManager.elapsedSeconds

    // ── Home-app readiness ──
    val homeReady = homeReadySignal.isReady

    // ── Kick / Circle-ended / Co-host promotion ──
    val kickedFromCircle = liveKitRoomManager.kickedFromCircle
    val circleEnded = liveKitRoomManager.circleEnded
    /**
     * Wraps the manager's coHostPromotionEvent in FilterExpandedFlow together with this view
     * model; the element type is exposed only as Flow<*>.
     */
    val coHostPromoted: Flow<*> = FilterExpandedFlow(
        liveKitRoomManager.coHostPromotionEvent,
        this
    )

    // ── Navigation event: MainScreen listens and navigates to expanded circle ──
    private val _audioCircleNavEvent = MutableSharedFlow<LiveAudioCircleRoute>(extraBufferCapacity = 1)
    /**
     * No replay: a route emitted while nothing collects is dropped, and with one extra buffer slot
     * tryEmit fails only when a collector has not yet taken an earlier route.
     */
    val audioCircleNavEvent = _audioCircleNavEvent.asSharedFlow()

    // ── Toast event: quick status messages (joined, already joined, etc.) ──
    private val _toastEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * Same one-slot, no-replay rule as the navigation flow, so a toast sent with no collector is
     * lost.
     */
    val toastEvent = _toastEvent.asSharedFlow()

    // ── Private Circle Dialog (non-member tapped a private circle push notification) ──
    data class PrivateCircleDialogState(
        val show: Boolean = false,
        val circleName: String = "",
        val roomId: Int = 0,
        val isRequesting: Boolean = false,
        val isRequestPending: Boolean = false,
        val showRequestSent: Boolean = false
    )

    /**
     * show opens the dialog, isRequestPending picks the already-sent variant over request-to-join,
     * isRequesting marks a request in flight, and showRequestSent drives the popup that
     * dismissRequestSentPopup closes.
     */
    private val _privateCircleDialog = MutableStateFlow(PrivateCircleDialogState())
    val privateCircleDialog = _privateCircleDialog.asStateFlow()

    // ── Join Live Banner ──
    data class JoinBannerState(
        val show: Boolean = false,
        val roomId: Int = 0,
        val circleName: String = "",
        val memberAvatars: List<String> = emptyList(),
        val hostProfilePic: String = "",
        val communityProfilePic: String = "",
        val hostName: String = "",
        val isJoining: Boolean = false,
        val error: String? = null,
        // Fresh per banner show so a reopened banner for the SAME roomId
        // is still a distinct state.
        val nonce: Long = 0L
    )

    /**
     * Resetting to JoinBannerState() hides the banner. StateFlow skips a value equal to the
     * current one, so the nonce keeps repeat shows distinct: with room 42 shown under nonce 1, a
     * second tap builds the same fields with nonce 2, and collectors still receive it.
     */
    private val _joinBanner = MutableStateFlow(JoinBannerState())
    val joinBanner = _joinBanner.asStateFlow()

    fun confirmJoinFromBanner() {
        // The state is read before launching, so the join uses the room that was on screen when
        // the user tapped.
        val state = _joinBanner.value
        // isJoining stops a second tap from starting a parallel join while the first is still
        // running.
        if (state.isJoining) return
        _joinBanner.update { it.copy(isJoining = true, error = null) }
        viewModelScope.launch {
            joinAudioCircle(state.roomId, state.hostName, state.hostProfilePic, state.circleName)
            // The banner resets after joinAudioCircle returns, whatever the outcome, because that
            // call reports its result through navigation, toasts or the status bus rather than the
            // banner.
            _joinBanner.update { JoinBannerState() }
        }
    }

    fun dismissJoinBanner() {
        // Resetting to defaults also clears isJoining, error and nonce.
        _joinBanner.update { JoinBannerState() }
    }

    fun dismissPrivateCircleDialog() {
        _privateCircleDialog.update { PrivateCircleDialogState() }
    }

    fun dismissRequestSentPopup() {
        // copy keeps every other dialog field and only hides the request-sent popup.
        _privateCircleDialog.update { it.copy(showRequestSent = false) }
    }

    /**
     * Returns true when a mini player session exists, and the caller must then stop. The same room
     * re-emits a route built from the stored info so the UI expands it, and any other room emits
     * AlreadyInCircle. A null info returns false and the caller goes on to fetch details.
     */
    private fun handleActiveCircleForDeeplink(targetRoomId: Int): Boolean {
        val current = liveKitRoomManager.miniPlayerInfo.value ?: return false
        if (current.audioCircleId == targetRoomId) {
            _audioCircleNavEvent.tryEmit(
                LiveAudioCircleRoute(
                    audioCircleId = current.audioCircleId,
                    token = current.token,
                    livekitUrl = current.livekitUrl,
                    isModerator = current.isModerator,
                    hostName = current.hostName,
                    hostProfilePic = current.hostProfilePic ?: "",
                    circleName = current.circleName
                )
            )
        } else {
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.AlreadyInCircle)
        }
        return true
    }

    /**
     * Called when user taps a push/notification for an audio circle.
     * Handles the already-in-circle check, public and private circles.
     */
    fun joinAudioCircleFromNotification(roomId: Int) {
        // An active session short-circuits everything here, including the detail fetch.
        if (handleActiveCircleForDeeplink(roomId)) return
        viewModelScope.launch {
            // Fetch circle details for avatars/name/host info (needed for both public and private paths)
            var avatars = emptyList<String>()
            var name = ""
            var hostProfilePic = ""
            var communityProfilePic = ""
            var hostName = ""
            // These defaults apply when the detail fetch fails. isPublic true and circleStatus
            // null send the tap down the public path, where a non-moderator gets a banner with an
            // empty name and empty pictures.
            var isPublic = true
            var circleStatus: AudioCircleStatus? = null

            var isModerator = false
            val detailResult = getAudioCircleDetailUseCase(roomId)
            if (detailResult is ApiResult.Success) {
                val circle = detailResult.data
                avatars = circle.memberAvatars
                name = circle.name ?: ""
                hostProfilePic = circle.hostProfilePic ?: ""
                // Falls back to backgroundImage, then to an empty string.
                communityProfilePic = circle.communityProfilePic
                    ?: circle.backgroundImage
                            ?: ""
                hostName = circle.hostName ?: ""
                isPublic = circle.isPrivate.not()
                // The user counts as moderator if the API says so or if they are the host. A null
                // hostId never matches, and with no current user the id comparison is false.
                isModerator = circle.isModerator || (
                        circle.hostId != null &&
                                circle.hostId == userSession.currentUser?.id)
                circleStatus = circle.status
                // An ended circle only emits the ended event.
                if (circle.status == AudioCircleStatus.ENDED) {
                    audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    return@launch
                }
            } else {
                // The result is cast to Error here to read its message; after logging, the flow
                // continues with the defaults above.
                Log.w(TAG, "Could not fetch audio circle details: ${(detailResult as ApiResult.Error).message}")
            }

            // Example: a public LIVE circle opened by a regular member shows the banner. The same
            // circle in any other known status, or a moderator in any status, joins at once
            // through joinAudioCircle.
            if (isPublic) {
                // Public path: moderators/hosts and non-LIVE circles join directly;
                // everyone else gets the Join Live Banner
                if (isModerator ||
                    (circleStatus != null && circleStatus != AudioCircleStatus.LIVE)
                ) {
                    joinAudioCircle(roomId, hostName, hostProfilePic, name)
                } else {
                    // A new state replaces whatever banner was showing, and it carries a new
                    // nonce.
                    _joinBanner.update {
                        JoinBannerState(
                            show = true,
                            roomId = roomId,
                            circleName = name,
                            memberAvatars = avatars,
                            hostProfilePic = hostProfilePic,
                            communityProfilePic = communityProfilePic,
                            hostName = hostName,
                            nonce = nextBannerNonce()
                        )
                    }
                }
                return@launch
            }

            // Private circle path
            // If circle is not LIVE, show status event instead of dialog
            if (circleStatus != null && circleStatus != AudioCircleStatus.LIVE) {
                // Only a successful fetch reaches this private path, because a failed one leaves
                // isPublic true. A private circle in a known non-LIVE status gets a waiting event
                // with an empty message.
                audioCircleStatusEventBus.emit(AudioCircleStatusEvent.WaitingForModerator(""))
                return@launch
            }

            // Step 2: Check if already in pending list
            if (pendingCircleManager.isPending(roomId)) {
                // User previously sent a request — hit the API to check if approved
                val joinResult = joinAudioCircleUseCase(roomId)
                if (joinResult is ApiResult.Success) {
                    val response = joinResult.data
                    // Statuses are compared after uppercase, so "approved" matches. A status not
                    // listed here, such as one still awaiting approval, leaves the when without
                    // returning and falls through to the already-sent dialog below.
                    when (response.status.uppercase()) {
                        "APPROVED" -> {
                            // Approval clears the pending mark and shows the banner. The user
                            // still confirms, and confirmJoinFromBanner then runs the actual join.
                            pendingCircleManager.remove(roomId)
                            _joinBanner.update {
                                JoinBannerState(
                                    show = true,
                                    roomId = roomId,
                                    circleName = name,
                                    memberAvatars = avatars,
                                    hostProfilePic = hostProfilePic,
                                    communityProfilePic = communityProfilePic,
                                    hostName = hostName,
                                    nonce = nextBannerNonce()
                                )
                            }
                            return@launch
                        }

                        "JOINED", "ALREADY_JOINED" -> {
                            pendingCircleManager.remove(roomId)

                            // A null token or url shows a generic toast instead of navigating;
                            // the pending entry is already removed.
                            response.token?.let { token ->
                                response.livekitUrl?.let { url ->
                                    // Extract isModerator from token metadata
                                    val role = liveKitRoomManager.extractRoleFromTokenMetadata(token)
                                    // Role matching ignores case, and co-host accepts both the
                                    // hyphenated and the joined spelling. Any other role leaves
                                    // both flags false.
                                    val isModerator = role.equals("Moderator", ignoreCase = true)
                                    val isCoHost = role.equals("Co-host", ignoreCase = true)
                                            || role.equals("CoHost", ignoreCase = true)

                                    // tryEmit returns a non-null Boolean, so the trailing elvis
                                    // toast fires only when the token or URL is null, never when
                                    // the emit is refused.
                                    _audioCircleNavEvent.tryEmit(
                                        LiveAudioCircleRoute(
                                            audioCircleId = roomId,
                                            token = token,
                                            livekitUrl = url,
                                            isModerator = isModerator,
                                            isCoHost = isCoHost,
                                            hostName = hostName,
                                            hostProfilePic = hostProfilePic,
                                            circleName = name,
                                            lastModeratorLeftAt = response.lastModeratorLeftAt ?: "",
                                            remainingTime = response.remainingTime ?: 0
                                        )
                                    )
                                }
                            } ?: _toastEvent.tryEmit("Unable to join audio circle")
                            return@launch
                        }

                        "REJECTED" -> {
                            // A rejection clears the pending mark, so the next tap on this circle
                            // offers a new request dialog.
                            pendingCircleManager.remove(roomId)
                            _toastEvent.tryEmit("Your join request was rejected")
                            return@launch
                        }

                        "CANCELLED", "ENDED", "CANCELED" -> {
                            // Both spellings of cancelled, plus ENDED, are treated as an ended
                            // circle.
                            pendingCircleManager.remove(roomId)
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                            return@launch
                        }
                    }
                }
                // API failed or still pending → show "request already sent" dialog
                _privateCircleDialog.update {
                    // copy keeps isRequesting and showRequestSent from the previous dialog state;
                    // isRequestPending true selects the already-sent variant.
                    it.copy(
                        show = true,
                        circleName = name,
                        roomId = roomId,
                        isRequestPending = true
                    )
                }
            } else {
                // Step 3: Not in pending list → show "Request to Join" dialog
                _privateCircleDialog.update {
                    // Same copy as above but with isRequestPending false, so the dialog offers a
                    // new request.
                    it.copy(
                        show = true,
                        circleName = name,
                        roomId = roomId,
                        isRequestPending = false
                    )
                }
            }
        }
    }

    fun requestLoginPrompt() {
        // Forwards to the guest prompt bus with no payload.
        guestPromptEventBus.emit()
    }

    fun requestToJoinPrivateCircle() {
        // The state is read before launching, so roomId and circleName are the ones shown in the
        // dialog at tap time.
        val state = _privateCircleDialog.value
        viewModelScope.launch {
            // Every branch below clears this flag, either by resetting the dialog or by copying
            // isRequesting as false.
            _privateCircleDialog.update { it.copy(isRequesting = true) }

            val result = joinAudioCircleUseCase(state.roomId)
            if (result is ApiResult.Success) {
                val response = result.data
                when (response.status.uppercase()) {
                    "JOINED", "ALREADY_JOINED" -> {
                        // Joining clears any pending mark and closes the dialog before navigating.
                        pendingCircleManager.remove(state.roomId)
                        _privateCircleDialog.update { PrivateCircleDialogState() }

                        // Navigate to audio circle with token
                        response.token?.let { token ->
                            response.livekitUrl?.let { url ->
                                val role = liveKitRoomManager.extractRoleFromTokenMetadata(token)
                                val isModerator = role.equals("Moderator", ignoreCase = true)
                                val isCoHost = role.equals("Co-host", ignoreCase = true)
                                        || role.equals("CoHost", ignoreCase = true)

                                // Unlike the notification path, this route passes no host name or
                                // host picture, only the circle name taken from the dialog.
                                _audioCircleNavEvent.tryEmit(
                                    LiveAudioCircleRoute(
                                        audioCircleId = state.roomId,
                                        token = token,
                                        livekitUrl = url,
                                        isModerator = isModerator,
                                        isCoHost = isCoHost,
                                        circleName = state.circleName,
                                        lastModeratorLeftAt = response.lastModeratorLeftAt ?: "",
                                        remainingTime = response.remainingTime ?: 0
                                    )
                                )
                            }
                        } ?: _toastEvent.tryEmit("Unable to join audio circle")
                    }

                    "REJECTED" -> {
                        // Rejection closes the dialog but leaves any pending mark in place.
                        _privateCircleDialog.update { PrivateCircleDialogState() }
                        _toastEvent.tryEmit("Your join request was rejected")
                    }

                    "CANCELLED", "ENDED", "CANCELED" -> {
                        _privateCircleDialog.update { PrivateCircleDialogState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    }

                    else -> {
                        // Any other status: request sent, remember it as pending
                        pendingCircleManager.markPending(state.roomId)
                        // Marking the room pending means the next notification tap for it polls
                        // the join API instead of offering a new request.
                        _privateCircleDialog.update {
                            it.copy(show = false, isRequesting = false, showRequestSent = true)
                        }
                    }
                }
            } else {
                // API error → show error toast
                _privateCircleDialog.update { it.copy(isRequesting = false) }
                val errorMsg = (result as ApiResult.Error).message
                // Falls back to a fixed message when the error carries none.
                _toastEvent.tryEmit(errorMsg ?: "Failed to send join request")
            }
        }
    }

    /**
     * Returns 1 on the first call, then 2, and so on. The counter belongs to this view model
     * instance, and nothing here resets it.
     */
    private fun nextBannerNonce(): Long {
        joinBannerSeq += 1
        return joinBannerSeq
    }

    /**
     * Follows the notification path for a co-host invite but skips the privacy and pending checks.
     * An active session stops it, an ended circle emits EndedCircle, a known non-LIVE circle joins
     * directly, and any other case shows the banner.
     */
    fun showJoinBannerForCoHost(roomId: Int) {
        if (handleActiveCircleForDeeplink(roomId)) return
        viewModelScope.launch {
            // Fetch circle details (same as notification path, skip request check)
            var circleName = ""
            var hostName = ""
            var hostProfilePic = ""
            var avatars = emptyList<String>()
            var communityProfilePic = ""
            val detailResult = getAudioCircleDetailUseCase(roomId)
            if (detailResult is ApiResult.Success) {
                val circle = detailResult.data
                // Guard against an already-ended circle.
                if (circle.status == AudioCircleStatus.ENDED) {
                    audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    return@launch
                }
                circleName = circle.name ?: ""
                hostName = circle.hostName ?: ""
                hostProfilePic = circle.hostProfilePic ?: ""
                avatars = circle.memberAvatars
                communityProfilePic = circle.communityProfilePic
                    ?: circle.backgroundImage
                            ?: ""

                // If status is not LIVE, join directly (handles emission)
                if (circle.status != AudioCircleStatus.LIVE) {
                    joinAudioCircle(roomId, hostName, hostProfilePic, circleName)
                    return@launch
                }
            }
            // Reached for LIVE circles and for failed fetches, so a failed fetch still shows a
            // banner with empty names and pictures. Moderator status is not checked here.
            _joinBanner.update {
                JoinBannerState(
                    show = true,
                    roomId = roomId,
                    circleName = circleName,
                    memberAvatars = avatars,
                    hostProfilePic = hostProfilePic,
                    communityProfilePic = communityProfilePic,
                    hostName = hostName,
                    nonce = nextBannerNonce()
                )
            }
        }
    }

    fun showJoinRequestRejectedDialog(message: String) {
        // Sends a rejection message to the status bus rather than to the private dialog.
        audioCircleStatusEventBus.emit(
            AudioCircleStatusEvent.JoinRequestRejected(message)
        )
    }

    // Collects the expanded-circle-active flow so the mini player can take over the room.
    private fun observeExpandedOwnershipHandoff() {
        // Runs for the view model's lifetime. The collector object is built with this instance.
        viewModelScope.launch {
            liveKitRoomManager.expandedCircleActiveFlow.collect(
                MainScreenViewModelExpandedOwnershipHandoffCollector(this@MainScreenViewModel)
            )
        }
    }

    // Keeps lastMiniPlayerInfo in step with the mini player info flow.
    private fun observeMiniPlayerInfoCache() {
        viewModelScope.launch {
            // Same pattern as the handoff observer, fed by the mini player info flow for as long
            // as the view model lives.
            liveKitRoomManager.miniPlayerInfo.collect(
                MainScreenViewModelMiniPlayerInfoCacheCollector(this@MainScreenViewModel)
            )
        }
    }

    // ── Mini Player: network / LiveKit reconnection ─────────────────────
    internal val _isMiniPlayerReconnecting = MutableStateFlow(false)
    /**
     * reconnectMiniPlayer's finally block sets this back to false on every exit.
     */
    val isMiniPlayerReconnecting = _isMiniPlayerReconnecting.asStateFlow()

    /** Whether the network was lost while the mini player was active */
    @Volatile internal var miniPlayerNetworkWasLost = false

    /**
     * Upstream observation starts with the first UI subscriber and stops 5 seconds after the last
     * one leaves, so brief resubscriptions reuse it. Until the first value arrives, the status
     * reads Available.
     */
    val networkStatus: StateFlow<NetworkStatus> = connectivityObserver.observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NetworkStatus.Available)

    /**
     * Kotlin runs property initializers and init blocks in textual order. This block must stay
     * below the fields declared above it, so that they exist before any collector starts.
     */
    init {
        // Clear stale mini player info when the room is no longer connected.
        if (liveKitRoomManager.miniPlayerInfo.value != null &&
            !liveKitRoomManager.isConnected
        ) {
            Log.d(TAG, "Stale mini player info detected (room not connected) — clearing")
            // Info with no live connection is a leftover session. Clearing the info and
            // disconnecting first means the collectors below start with an empty mini player.
            liveKitRoomManager.clearMiniPlayerInfo()
            liveKitRoomManager.disconnect()
        }

        // Each observer launches its own coroutine on viewModelScope, so all four are cancelled
        // when the view model is cleared.
        observeMiniPlayerNetworkRecovery()
        observeMiniPlayerLiveKitReconnect()
        observeExpandedOwnershipHandoff()
        observeMiniPlayerInfoCache()
    }

    /** Observe network recovery while mini player is showing */
    private fun observeMiniPlayerNetworkRecovery() {
        viewModelScope.launch {
            // This observe() call is separate from the one behind networkStatus, and it runs for
            // the whole view model lifetime whether or not the UI subscribes.
            connectivityObserver.observe()
                .collect(MainScreenViewModelMiniPlayerNetworkRecoveryCollector(this@MainScreenViewModel))
        }
    }

    /**
     * Observe LiveKit SDK-level connection state while mini player is active.
     */
    private fun observeMiniPlayerLiveKitReconnect() {
        // The holder is created once per view model, starts at false and is handed to the
        // collector; its Boolean? type allows null as a third value.
        val wasReconnecting = AtomicReference<Boolean?>(false)

        viewModelScope.launch {
            liveKitRoomManager.connectionState.collect(
                MainScreenViewModelMiniPlayerLiveKitReconnectCollector(
                    this@MainScreenViewModel,
                    wasReconnecting
                )
            )
        }
    }

    /** Full reconnect: re-join via API + re-connect LiveKit in-place */
    internal suspend fun reconnectMiniPlayer(info: MiniPlayerInfo) {
        // The try/finally ensures the reconnecting flag drops on every exit, including the early
        // return and any exception or cancellation from the join call.
        try {
            // The join call supplies a fresh token and URL for the same circle.
            val result = joinAudioCircleUseCase(info.audioCircleId)

            // Expanded screen re-opened during the rebuild — it owns the room now.
            if (liveKitRoomManager.expandedCircleActive) {
                Log.d(TAG, "[MiniPlayer] Expanded screen took ownership mid-rebuild — standing down")
                return
            }

            if (result is ApiResult.Success) {
                val newToken = result.data.token
                val newUrl = result.data.livekitUrl

                if (newToken != null && newUrl != null) {
                    try {
                        liveKitRoomManager.connect(newUrl, newToken)

                        // Update mini player's stored token and URL with the fresh ones.
                        liveKitRoomManager.setMiniPlayerInfo(
                            info.copy(token = newToken, livekitUrl = newUrl)
                        )

                        Log.d(TAG, "[MiniPlayer] Reconnected successfully")
                    } catch (e: Exception) {
                        // Only failures from connect or setMiniPlayerInfo are caught here, and
                        // they tear the mini player down the same way a failed join does.
                        liveKitRoomManager.clearMiniPlayerInfo()
                        liveKitRoomManager.disconnect()
                    }
                } else {
                    Log.w(TAG, "[MiniPlayer] Join returned null token/url")
                    // Without a usable token or URL there is nothing to reconnect with, so the
                    // session is cleared.
                    liveKitRoomManager.clearMiniPlayerInfo()
                    liveKitRoomManager.disconnect()
                }
            } else {
                Log.w(TAG, "[MiniPlayer] Join failed: ${(result as ApiResult.Error).message}")
                // A failed join also ends the mini player session.
                liveKitRoomManager.clearMiniPlayerInfo()
                liveKitRoomManager.disconnect()
            }
        } finally {
            _isMiniPlayerReconnecting.value = false
        }
    }

    /**
     * Joins the circle and, depending on the result status, navigates to it,
     * emits a status event or shows a toast.
     * The moderator/co-host flags come from the join token metadata.
     */
    private suspend fun joinAudioCircle(
        roomId: Int,
        hostName: String,
        hostProfilePic: String,
        circleName: String
    ) {
        // Callers are the banner confirm, the notification path and the co-host path. This method
        // never touches banner or dialog state and leaves that to them.
        val joinResult = joinAudioCircleUseCase(roomId)
        if (joinResult is ApiResult.Success) {
            val response = joinResult.data
            Log.d(TAG, "Push join result: status=${response.status}")
            // Statuses are matched after uppercase, and only JOINED and ALREADY_JOINED reach the
            // navigation below. An unknown status such as "full" toasts "Unable to join: full" in
            // its original casing.
            when (response.status.uppercase()) {
                "JOINED", "ALREADY_JOINED" -> Unit // fall through to the token-based navigation below
                "WAITING_FOR_MODERATOR" -> {
                    // WaitingForModerator carries the server message here, unlike the empty
                    // message used on the private path.
                    audioCircleStatusEventBus.emit(
                        AudioCircleStatusEvent.WaitingForModerator(response.message)
                    )
                    return
                }

                "PENDING" -> {
                    _toastEvent.tryEmit("Your join request is pending approval")
                    return
                }

                "REJECTED" -> {
                    _toastEvent.tryEmit("Your join request was rejected")
                    return
                }

                "CANCELLED", "ENDED", "CANCELED" -> {
                    audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    return
                }

                else -> {
                    _toastEvent.tryEmit("Unable to join: ${response.status}")
                    return
                }
            }
            val token = response.token
            val livekitUrl = response.livekitUrl
            // A success with a missing token or URL cannot build a route, so it falls back to a
            // toast.
            if (token != null && livekitUrl != null) {
                // Derive expansion flags from the join token metadata
                val role = liveKitRoomManager.extractRoleFromTokenMetadata(token)
                val isModerator = role.equals("Moderator", ignoreCase = true)
                val isCoHost = role.equals("Co-host", ignoreCase = true)
                        || role.equals("CoHost", ignoreCase = true)

                // lastModeratorLeftAt and remainingTime default to an empty string and 0 when the
                // response lacks them.
                _audioCircleNavEvent.tryEmit(
                    LiveAudioCircleRoute(
                        audioCircleId = roomId,
                        token = token,
                        livekitUrl = livekitUrl,
                        isModerator = isModerator,
                        isCoHost = isCoHost,
                        hostName = hostName,
                        hostProfilePic = hostProfilePic,
                        circleName = circleName,
                        lastModeratorLeftAt = response.lastModeratorLeftAt ?: "",
                        remainingTime = response.remainingTime ?: 0
                    )
                )
            } else {
                _toastEvent.tryEmit("Unable to join audio circle")
            }
        } else {
            val errMsg = (joinResult as ApiResult.Error).message
            // An error message that the bus helper classifies as ended maps to EndedCircle, the
            // same event as the ENDED status. Any other error toasts its message or a fallback.
            if (AudioCircleStatusEventBus.isEndedStatusMessage(errMsg)) {
                audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
            } else {
                _toastEvent.tryEmit(errMsg ?: "Failed to join audio circle")
            }
        }
    }
}

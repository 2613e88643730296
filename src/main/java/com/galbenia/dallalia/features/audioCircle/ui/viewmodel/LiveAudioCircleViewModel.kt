/*
 * Runs the live audio-circle screen. It reads the circle, token and role from the navigation
 * route, joins through LiveKitRoomManager, and folds that manager's flows into one UiState, host
 * and co-host flows, and one-shot events. The init block launches collectors that each receive
 * this view model, and connectToRoom must then be called to join. Reconnects fetch a fresh token
 * from the join API under a timeout. Chat, reactions, join requests and moderation pair backend
 * calls with LiveKit data messages, in an order chosen per action. Role state merges the route,
 * the token's role and backend circle detail.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.CoHostInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitDataMessage
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitTokenUtils
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ChatMessageDto
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Dependencies and state marked internal can be reached through this instance by other code in the
 * module. The collector objects launched in init are each constructed with this instance.
 */
@HiltViewModel
class LiveAudioCircleViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    internal val liveKitRoomManager: LiveKitRoomManager,
    internal val endAudioCircleUseCase: EndAudioCircleUseCase,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val getJoinRequestsUseCase: GetJoinRequestsUseCase,
    private val approveAllJoinRequestsUseCase: ApproveAllJoinRequestsUseCase,
    private val approveRejectJoinRequestUseCase: ApproveRejectJoinRequestUseCase,
    internal val audioCircleRoomRepository: AudioCircleRoomRepository,
    internal val userSession: UserSession,
    private val notificationRouter: DallaLiaNotificationRouter,
    internal val connectivityObserver: ConnectivityObserver
) : ViewModel() {

    /**
     * Next index into userColors. It advances only when a sender identity is seen for the first
     * time, so it counts distinct senders since creation.
     */
    private var colorIndex = 0

    /**
     * Set by the first connectToRoom call, which makes every later call a no-op.
     * checkRoomHealthOnResume also requires it before it acts.
     */
    private var hasConnected: Boolean = false

    /**
     * Source of FloatingHeart ids. It is post-incremented per reaction, so ids are unique within
     * one view model.
     */
    private var heartIdCounter = 0L

    /**
     * Guards attemptReconnect so only one attempt runs at a time. It is cleared on reconnect
     * success, on token or connect failure, by the timeout job, by confirmDisconnect and by
     * dismissConnectionLostDialog.
     */
    internal var isReconnectInProgress = false

    /**
     * SystemClock.elapsedRealtime value at the end of the last role sync, whatever its outcome.
     * shouldStartRoleSync compares it with ROLE_SYNC_MIN_INTERVAL_MS. Volatile makes a write
     * visible to reads on other threads.
     */
    @Volatile private var lastRoleSyncCompletedAtMs = 0L

    /**
     * The pending timeout from startReconnectTimeout. It is kept so that a finished attempt can
     * cancel it before it fires.
     */
    private var reconnectTimeoutJob: Job? = null

    private var reconnectTimerSafetyNetJob: Job? = null

    // ── Navigation args ──

    internal val route = savedStateHandle.toRoute<LiveAudioCircleRoute>()

    /**
     * Passed to every backend call and stored in MiniPlayerInfo.
     */
    val audioCircleId: Int = route.audioCircleId

    /**
     * Fixed route value for the whole screen. It decides whether init loads join requests and
     * whether the host-left and duration timers start. The live role is tracked by
     * _tokenDerivedIsModerator and isCurrentlyHost.
     */
    val isModerator = route.isModerator

    /** Moderator flag as derived from the current token's role; seeded from the route. */
    internal val _tokenDerivedIsModerator = MutableStateFlow(isModerator)

    /**
     * True while a backend role sync runs. It is passed to shouldStartRoleSync so overlapping
     * syncs can be refused, and it is cleared in the sync's finally block.
     */
    private val roleSyncInFlight = AtomicBoolean(false)

    /**
     * Incremented each time a role sync starts. A reply whose captured epoch no longer equals this
     * value is discarded, so only the newest sync's answer is applied.
     */
    internal val roleSyncEpoch = AtomicInteger(0)

    /**
     * Merges LiveKit's own host flag with the token-derived moderator flag; the closure holds the
     * combining rule. Eagerly sharing keeps .value current even with no UI collector, which
     * matters for hasModeratorPermissions, canDeleteReceivedMessage and confirmDisconnect. It
     * starts from the route flag.
     */
    val isCurrentlyHost: StateFlow<Boolean> = combine(
        liveKitRoomManager.isLocalCurrentlyHost,
        _tokenDerivedIsModerator,
        LiveAudioCircleViewModelIsCurrentlyHostClosure()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, isModerator)

    /**
     * Co-host status taken from the route. It is kept mutable and internal so it can be changed
     * after launch, and it feeds both isLocalCoHostView and hasModeratorPermissions.
     */
    internal val _routeCoHostActive = MutableStateFlow(route.isCoHost)

    /**
     * Starts true only for a route co-host who is not the route moderator. For example,
     * isCoHost=true with isModerator=true starts false, and later values come from the closure's
     * rule over the three flows.
     */
    val isLocalCoHostView: StateFlow<Boolean> = combine(
        isCurrentlyHost,
        _routeCoHostActive,
        liveKitRoomManager.isLocalCoHost,
        LiveAudioCircleViewModelIsLocalCoHostViewClosure()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, route.isCoHost && !isModerator)

    /**
     * Begins as the route token and is replaced by fetchFreshToken on reconnect. It is used for
     * connect, for role extraction and for MiniPlayerInfo.
     */
    private var currentToken: String = route.token

    /**
     * Paired with currentToken. Both are replaced together, and only when the join API returns
     * both values.
     */
    private var currentLivekitUrl: String = route.livekitUrl

    val hostName: String = route.hostName

    val hostProfilePic: String = route.hostProfilePic

    val circleName: String = route.circleName

    /**
     * Latest circle detail from the backend, set by attemptReconnect and syncRoleStateFromBackend.
     * It is null until one of them succeeds, and currentHostInfo uses it as the fallback for host
     * id, name and picture.
     */
    private val _freshCircleData = MutableStateFlow<AudioCircle?>(null)

    /**
     * Resolves who the host is and how to show them. Example: we are not host, LiveKit has no host
     * identity, and the circle detail says hostId=42. The identity becomes "42". If participant
     * "42" is present, its name and picture win. Otherwise the identity resolves to "" and the
     * name falls back to the circle's hostName, then the route's.
     */
    val currentHostInfo = combine(
        liveKitRoomManager.hostIdentity,
        liveKitRoomManager.participants,
        liveKitRoomManager.isLocalCurrentlyHost,
        _freshCircleData,
        _tokenDerivedIsModerator
    ) { hostIdentity, participants, isLocalHost, freshCircle, tokenModerator ->
        // While we hold the host role, the host is the local participant; otherwise fall back
        // to the circle detail's host id, then the route's host id.
        val isSelfHost = isLocalHost || tokenModerator
        // When we hold the host role, the identity is the local participant's. If no local
        // participant is listed yet, it is "", which later resolves to no host state.
        val identity = if (isSelfHost) {
            participants.firstOrNull { it.isLocal }?.identity ?: ""
        } else if (hostIdentity.isNullOrBlank()) {
            // Only positive ids count, so a missing or zero id from the backend falls through to
            // the route's host id.
            val circleHostId = freshCircle?.hostId
            if (circleHostId != null && circleHostId > 0) {
                circleHostId.toString()
            } else if (route.hostId > 0) {
                route.hostId.toString()
            } else {
                ""
            }
        } else {
            hostIdentity
        }
        // A blank identity skips the lookup. A non-blank identity with no matching participant
        // also leaves hostState null.
        var hostState: ParticipantState? =
            if (identity.isNotBlank()) participants.firstOrNull { it.identity == identity } else null
        // A local match only counts as the host when we are the host ourselves.
        if (hostState != null && hostState.isLocal && !isSelfHost) hostState = null
        // The identity is reported only while that participant is actually in the room, so
        // hostIdentity reads "" when the host is absent.
        val resolvedIdentity = if (hostState != null) identity else ""
        // Name order: the live participant's name, then the circle detail's name, then the route
        // name. Blank values are skipped at the first two steps.
        val resolvedName = hostState?.name?.takeIf { it.isNotBlank() }
            ?: freshCircle?.hostName?.takeIf { it.isNotBlank() }
            ?: route.hostName
        // A present host uses only its participant picture, which may be null even when the circle
        // detail has one. The circle and route pictures are used only while the host is absent.
        val resolvedProfilePic = if (hostState != null) {
            hostState.profilePic?.takeIf { it.isNotBlank() }
        } else {
            freshCircle?.hostProfilePic?.takeIf { it.isNotBlank() }
                ?: route.hostProfilePic.takeIf { it.isNotBlank() }
        }
        HostInfo(resolvedIdentity, resolvedName, resolvedProfilePic)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        HostInfo("", route.hostName, route.hostProfilePic.takeIf { it.isNotBlank() })
    )

    /**
     * Single source of screen state. Every change goes through update with copy, so concurrent
     * writers each apply to the latest snapshot instead of overwriting each other's fields.
     */
    internal val _uiState = MutableStateFlow(UiState())

    val uiState = _uiState.asStateFlow()

    val elapsedSeconds = liveKitRoomManager.elapsedSeconds

    /**
     * tryEmit from non-suspending code succeeds while the one buffer slot is free. With no replay,
     * an event emitted while nothing collects is not kept for a later collector. The same holds
     * for the other event flows below.
     */
    private val _navigateBack = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val navigateBack = _navigateBack.asSharedFlow()

    /** String resource ids of the toasts to show. */
    internal val _toastEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    val toastEvent = _toastEvent.asSharedFlow()

    /**
     * Collectors elsewhere emit into it, and the screen collects micPermissionRequired to ask for
     * the microphone.
     */
    internal val _micPermissionRequired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val micPermissionRequired = _micPermissionRequired.asSharedFlow()

    private val _errorMessageEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val errorMessageEvent = _errorMessageEvent.asSharedFlow()

    /**
     * Sender identity to assigned color. It is only added to and never cleared, so a sender keeps
     * one color for the life of this view model.
     */
    private val senderColorMap = mutableMapOf<String, Color>()

    internal var lastKnownHostIdentity = ""

    /** Identity of the current host. */
    val hostIdentity: String get() = currentHostInfo.value.identity

    /** True if the local user is host, joined as co-host, or is a co-host per LiveKit. */
    val hasModeratorPermissions: Boolean
        get() = isCurrentlyHost.value || _routeCoHostActive.value || liveKitRoomManager.isLocalCoHost.value

    /**
     * Read from the route alone, so it does not change after a promotion or demotion during the
     * session.
     */
    val joinsAsSpeaker: Boolean
        get() = isModerator || route.isCoHost

    /**
     * acquireExpandedCircle is paired with releaseExpandedCircle in onCleared. The collectors
     * start before any connect so that no early room event is missed. Join requests are loaded and
     * watched only for the route moderator.
     */
    init {
        liveKitRoomManager.acquireExpandedCircle()
        observeRoomState()
        observeNetworkForRecovery()
        if (isModerator) {
            fetchJoinRequests()
            observeJoinRequestNotifications()
        }
        observeCoHostPromotion()
        observeCoHostDemotion()
        observeHostPromotion()
        observeHostChanged()
        observeCoHostLeftRoom()
        observeMicPermissionRequired()
    }

    /** True when the saved state says we were connected but the room manager no longer is. */
    private val isRestoredAfterProcessDeath: Boolean =
        savedStateHandle.get<Boolean>("wasConnected") == true &&
            !liveKitRoomManager.isConnected() &&
            liveKitRoomManager.miniPlayerInfo.value == null

    /**
     * Reads the role from the current token's metadata. It does nothing when the token is blank or
     * carries no role. The moderator flag becomes true only for "Moderator" in any case, so
     * "moderator" gives true and "Speaker" gives false. The raw role is then handed to the room
     * manager. It runs after each successful connect.
     */
    internal fun applyRoleFromCurrentToken() {
        // Reads the field once so the blank check and the extraction see the same token, even if a
        // reconnect swaps it meanwhile.
        val currentToken = currentToken
        if (currentToken.isBlank()) return
        val role = liveKitRoomManager.extractRoleFromTokenMetadata(currentToken) ?: return
        _tokenDerivedIsModerator.value = role.equals("Moderator", ignoreCase = true)
        liveKitRoomManager.applyTokenRole(role)
    }

    // ── Room observers ──

    private fun observeRoomState() {
        // Each flow is collected in its own coroutine in viewModelScope, so all of them stop when
        // the view model is cleared. The participants flow is collected by several independent
        // collectors, each handling one concern.
        viewModelScope.launch { liveKitRoomManager.connectionState.collect(LiveAudioCircleConnectionStateCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.publisherConnectionLost.collect(LiveAudioCirclePublisherConnectionLostCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.connectionUnstable.collect(LiveAudioCircleConnectionUnstableCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.participants.collect(LiveAudioCircleParticipantsCollector(this@LiveAudioCircleViewModel)) }
        // Mute state is mirrored straight into UiState without further logic.
        viewModelScope.launch { liveKitRoomManager.isMuted.collect { muted -> _uiState.update { it.copy(isMuted = muted) } } }
        viewModelScope.launch { liveKitRoomManager.speakingPermissionGranted.collect(LiveAudioCircleSpeakingPermissionCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.hostTimeoutState.collect(LiveAudioCircleHostTimeoutCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.durationWarningState.collect(LiveAudioCircleDurationWarningCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.incomingMessages.collect(LiveAudioCircleDataMessageCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.participants.collect(LiveAudioCircleHostIdentityResolver(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.hostIdentity.filterNotNull().collect(LiveAudioCircleHostIdentityCollector(this@LiveAudioCircleViewModel)) }
        // The fresh AtomicReference(null) gives this collector its own state cell, empty at start
        // and not shared with any other collector.
        viewModelScope.launch { liveKitRoomManager.participants.collect(LiveAudioCircleHostLeftDetector(this@LiveAudioCircleViewModel, AtomicReference(null))) }
        viewModelScope.launch { liveKitRoomManager.participantDisconnected.collect(LiveAudioCircleHostDisconnectedCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch { liveKitRoomManager.participantConnected.collect(LiveAudioCircleHostRejoinedCollector(this@LiveAudioCircleViewModel)) }
        viewModelScope.launch {
            NonEmptyParticipantConnectedFlow(liveKitRoomManager.participantConnected)
                .collect(LiveAudioCircleParticipantConnectedRoleSync(this@LiveAudioCircleViewModel))
        }
        viewModelScope.launch {
            NonEmptyCohostMetadataChangedFlow(liveKitRoomManager.hostOrCoHostMetadataChanged)
                .collect(LiveAudioCircleCohostMetadataRoleSync(this@LiveAudioCircleViewModel))
        }
        viewModelScope.launch { liveKitRoomManager.cohostRosterTouched.collect(CohostRosterCollector(this@LiveAudioCircleViewModel)) }
        // A second connectionState collector with its own empty state cell, separate from the one
        // launched first in this method.
        viewModelScope.launch { liveKitRoomManager.connectionState.collect(LiveAudioCircleReconnectedHostCheck(AtomicReference(null), this@LiveAudioCircleViewModel)) }
    }

    /**
     * Connectivity changes go to a collector with its own empty state cell. It runs for every role
     * and is not gated on hasConnected.
     */
    private fun observeNetworkForRecovery() {
        viewModelScope.launch {
            connectivityObserver.observe().collect(LiveAudioCircleNetworkRecoveryCollector(AtomicReference(null), this@LiveAudioCircleViewModel))
        }
    }

    /**
     * Foreground notification events pass through two flow wrappers before collection. In init it
     * is started only for the route moderator.
     */
    internal fun observeJoinRequestNotifications() {
        viewModelScope.launch {
            LiveAudioCircleRoomJoinRequestFlow(
                LiveAudioCircleJoinRequestEventFlow(notificationRouter.foregroundEvents),
                this@LiveAudioCircleViewModel
            ).collect(LiveAudioCircleJoinRequestNotificationCollector(this@LiveAudioCircleViewModel))
        }
    }

    private fun observeCoHostPromotion() {
        viewModelScope.launch { liveKitRoomManager.coHostPromotionEvent.collect(LiveAudioCircleCoHostPromotionCollector(this@LiveAudioCircleViewModel)) }
    }

    /**
     * Demotion events are collected for the whole life of the view model, like the other role
     * events set up in init.
     */
    private fun observeCoHostDemotion() {
        viewModelScope.launch {
            liveKitRoomManager.coHostDemotionEvent.collect(
                LiveAudioCircleCoHostDemotionCollector(this@LiveAudioCircleViewModel)
            )
        }
    }

    private fun observeHostPromotion() {
        viewModelScope.launch { liveKitRoomManager.hostPromotion.collect(LiveAudioCircleHostPromotionCollector(this@LiveAudioCircleViewModel)) }
    }

    private fun observeHostChanged() {
        viewModelScope.launch { liveKitRoomManager.hostChanged.collect(LiveAudioCircleHostChangedCollector(this@LiveAudioCircleViewModel)) }
    }

    private fun observeCoHostLeftRoom() {
        viewModelScope.launch { liveKitRoomManager.coHostLeft.collect(LiveAudioCircleCoHostLeftRoomCollector(this@LiveAudioCircleViewModel)) }
    }

    private fun observeMicPermissionRequired() {
        viewModelScope.launch { liveKitRoomManager.micPermissionRequired.collect(LiveAudioCircleMicPermissionRequiredCollector(this@LiveAudioCircleViewModel)) }
    }

    // ── Connect / reconnect ──

    fun connectToRoom() {
        // One-shot guard. A second call, for example after recomposition, returns immediately, and
        // retryConnection is the path for another try.
        if (hasConnected) return
        hasConnected = true
        Log.d(
            TAG,
            "connectToRoom: isRestoredAfterProcessDeath=$isRestoredAfterProcessDeath" +
                ", savedStateHandle[wasConnected]=${savedStateHandle.get<Any>("wasConnected")}" +
                ", isConnected=${liveKitRoomManager.isConnected()}" +
                ", miniPlayerInfo=${liveKitRoomManager.miniPlayerInfo.value != null}"
        )
        // After process death the saved flag survives but the room does not. The screen then
        // navigates back instead of silently rejoining.
        if (isRestoredAfterProcessDeath) {
            Log.d(TAG, "Screen restored after process death — navigating back instead of rejoining")
            _navigateBack.tryEmit(Unit)
            return
        }
        // Example: a moderator who left at 10:00:00 UTC gives an expiry at 10:05:00. From then on
        // the circle-ended dialog is shown without connecting. A value that fails to parse skips
        // this check and connects.
        if (route.lastModeratorLeftAt.isNotBlank()) {
            val lastModeratorLeftAt = parseLastModeratorLeftAt(route.lastModeratorLeftAt)
            // 5-minute grace period after the last moderator left
            if (lastModeratorLeftAt != null && lastModeratorLeftAt + GRACE_PERIOD_MS <= System.currentTimeMillis()) {
                Log.d(
                    TAG,
                    "Grace period already expired (lastModeratorLeftAt='${route.lastModeratorLeftAt}') — skipping connect and showing circle-ended dialog"
                )
                handleCircleEnded()
                return
            }
        }
        // Saved only once the checks pass, so a later restore after process death can tell that
        // this screen had joined.
        savedStateHandle["wasConnected"] = true
        performConnect()
    }

    private fun performConnect() {
        // Already connected: refresh mini-player info and state, then load chat and counts
        if (liveKitRoomManager.isConnected) {
            liveKitRoomManager.setMiniPlayerInfo(
                MiniPlayerInfo(
                    audioCircleId = audioCircleId,
                    circleName = circleName,
                    hostName = hostName,
                    hostProfilePic = hostProfilePic,
                    isModerator = _tokenDerivedIsModerator.value,
                    token = currentToken,
                    livekitUrl = currentLivekitUrl
                )
            )
            _uiState.update { it.copy(isConnecting = false, isConnected = true, connectionError = null) }
            fetchChatHistory()
            fetchCounts()
            return
        }
        // Fresh join: isConnecting is set, connect suspends until it succeeds or throws, and the
        // token's role is then applied.
        viewModelScope.launch {
            try {
                Log.d(TAG, "performConnect: starting connection to $currentLivekitUrl")
                _uiState.update { it.copy(isConnecting = true, connectionError = null) }

                // Connect to LiveKit room
                liveKitRoomManager.connect(currentLivekitUrl, currentToken)
                applyRoleFromCurrentToken()

                Log.d(TAG, "performConnect: connection successful, enabling background protection")
                // A route co-host registers its own identity with the manager. If no local
                // participant is listed yet, the registration is skipped.
                if (route.isCoHost) {
                    liveKitRoomManager.participants.value.find { it.isLocal }?.identity?.let { identity ->
                        liveKitRoomManager.registerCoHost(identity)
                    }
                }
                liveKitRoomManager.enableBackgroundProtection()
                // Save mini-player info
                liveKitRoomManager.setMiniPlayerInfo(
                    MiniPlayerInfo(
                        audioCircleId = audioCircleId,
                        circleName = circleName,
                        hostName = hostName,
                        hostProfilePic = hostProfilePic,
                        isModerator = _tokenDerivedIsModerator.value,
                        token = currentToken,
                        livekitUrl = currentLivekitUrl
                    )
                )

                // For non-moderators who join after the moderator left, the host-left timer
                // targets leftAt plus 300000 ms. A leftAt of T gives a deadline of T + 5 min, and
                // an unparseable value starts no timer.
                if (!isModerator && route.lastModeratorLeftAt.isNotBlank()) {
                    parseLastModeratorLeftAt(route.lastModeratorLeftAt)?.let { moderatorLeftAtMs ->
                        // Host-left timer ends five minutes after the moderator left
                        liveKitRoomManager.startHostLeftTimerAt(
                            moderatorLeftAtMs + GRACE_PERIOD_MS,
                            hostName,
                            hostProfilePic
                        )
                    }
                }

                // The route's remaining time is passed on as given, and only when it is positive
                // and the user is not the route moderator.
                if (!isModerator && route.remainingTime > 0) {
                    liveKitRoomManager.startDurationWarningCountdown(route.remainingTime)
                }
            } catch (e: Exception) {
                // Connection failed — clear the mini-player info
                liveKitRoomManager.clearMiniPlayerInfo()
                // Any exception from the steps above lands here. The error text falls back to
                // "Connection failed", and the connection-lost dialog is raised. isConnected is
                // not changed.
                _uiState.update {
                    it.copy(
                        isConnecting = false,
                        connectionError = e.message ?: "Connection failed",
                        showConnectionLostDialog = true
                    )
                }
            }
        }
    }

    /**
     * Calls performConnect directly, so it skips the hasConnected guard, the restore check and the
     * grace-period check in connectToRoom.
     */
    fun retryConnection() {
        performConnect()
    }

    /**
     * Early exits: while disconnecting, while another attempt runs, or while still connected
     * unless force is set. Otherwise the order is: flag, loading state, 20 s timeout, 5 s sleep,
     * token fetch with retries, circle detail fetch, then connect.
     */
    internal suspend fun attemptReconnect(reason: String, force: Boolean = false) {
        if (_uiState.value.isDisconnecting) return
        if (isReconnectInProgress) {
            Log.d(TAG, "Reconnect already in progress — ignoring trigger ($reason)")
            return
        }
        if (!force && liveKitRoomManager.isConnected) {
            Log.d(TAG, "LiveKit still connected ($reason) — no action needed")
            return
        }

        isReconnectInProgress = true
        Log.d(TAG, "LiveKit disconnected ($reason) — fetching fresh token")
        _uiState.update { it.copy(isLoading = true, showConnectionLostDialog = false) }
        // The timeout is started before the 5 s sleep, so its 20 s budget includes that sleep and
        // all the token retries.
        startReconnectTimeout()

        Log.d(TAG, "Sleeping ${POST_DISCONNECT_GRACE_MS}ms before join ($reason)")
        delay(POST_DISCONNECT_GRACE_MS)

        // Fetch fresh token + livekitUrl, retrying while the fetch fails
        var success = fetchFreshToken()
        // Up to TOKEN_FETCH_MAX_RETRIES more fetches follow the first one. Each waits at most 2 s
        // on the network-available block, so the retry waits add up to about 10 s plus the fetch
        // times.
        var attempts = 0
        while (!success && attempts < TOKEN_FETCH_MAX_RETRIES) {
            Log.d(TAG, "Token fetch failed — waiting for network or polling fallback ($reason, attempt ${attempts + 1}/$TOKEN_FETCH_MAX_RETRIES)")
            // Wait at most 2s before the next attempt
            withTimeoutOrNull(TOKEN_FETCH_RETRY_DELAY_MS, LiveAudioCircleAwaitNetworkAvailable(this))
            success = fetchFreshToken()
            attempts++
        }

        // At this point attempts equals TOKEN_FETCH_MAX_RETRIES. The timeout is cancelled, the
        // room is dropped and the connection-lost dialog is raised.
        if (!success) {
            cancelReconnectTimeout()
            isReconnectInProgress = false
            Log.w(TAG, "Token refresh failed after $attempts retries ($reason) — showing connection lost")
            liveKitRoomManager.clearMiniPlayerInfo()
            liveKitRoomManager.disconnect()
            _uiState.update { it.copy(isConnected = false, isLoading = false, showConnectionLostDialog = true) }
            return
        }

        // Fetch fresh circle data to detect host changes, then join with new token
        val freshHostId: Int? = when (val freshDetail = getAudioCircleDetailUseCase(audioCircleId)) {
            is ApiResult.Success -> {
                _freshCircleData.value = freshDetail.data
                freshDetail.data.hostId
            }
            is ApiResult.Error -> {
                Log.w(TAG, "Fresh circle fetch failed on reconnect ($reason): ${freshDetail.message}")
                null
            }
        }

        try {
            // Connects with the token and URL that fetchFreshToken just stored. The timeout is
            // cancelled and the flag cleared only after connect returns.
            liveKitRoomManager.connect(currentLivekitUrl, currentToken)
            cancelReconnectTimeout()
            isReconnectInProgress = false
            applyRoleFromCurrentToken()

            // Update host tracking with fresh data
            freshHostId?.takeIf { it > 0 }?.let { liveKitRoomManager.setHostIdentity(it.toString()) }

            liveKitRoomManager.setMiniPlayerInfo(
                MiniPlayerInfo(
                    audioCircleId = audioCircleId,
                    circleName = circleName,
                    hostName = hostName,
                    hostProfilePic = hostProfilePic,
                    isModerator = _tokenDerivedIsModerator.value,
                    token = currentToken,
                    livekitUrl = currentLivekitUrl
                )
            )
            _uiState.update { it.copy(isLoading = false) }
            Log.d(TAG, "Reconnected successfully ($reason)")
        } catch (e: Exception) {
            // A failed connect gives up at once and shows connection lost, while the token-fetch
            // stage above retries.
            cancelReconnectTimeout()
            isReconnectInProgress = false
            // No retry here; show the connection-lost state instead.
            liveKitRoomManager.clearMiniPlayerInfo()
            _uiState.update { it.copy(isConnected = false, isLoading = false, showConnectionLostDialog = true) }
        }
    }

    /**
     * Replaces any earlier timeout job. After RECONNECT_TIMEOUT_MS it acts only if a reconnect is
     * still marked as running. It then disconnects and raises the dialog.
     */
    internal fun startReconnectTimeout() {
        reconnectTimeoutJob?.cancel()
        reconnectTimeoutJob = viewModelScope.launch {
            delay(RECONNECT_TIMEOUT_MS)
            // Only fire the "Connection Lost" dialog if we are still actively trying to reconnect
            if (_uiState.value.isReconnecting || isReconnectInProgress) {
                Log.d(TAG, "Reconnect timeout after ${RECONNECT_TIMEOUT_MS}ms — showing connection lost dialog")
                isReconnectInProgress = false
                liveKitRoomManager.clearMiniPlayerInfo()
                liveKitRoomManager.disconnect()
                _uiState.update {
                    it.copy(isConnected = false, showConnectionLostDialog = true, isReconnecting = false)
                }
            }
        }
    }

    internal fun cancelReconnectTimeout() {
        reconnectTimeoutJob?.cancel()
        reconnectTimeoutJob = null
    }

    /**
     * Fetches a fresh token from the join API for reconnection attempts.
     * Returns true if a new token was obtained, false otherwise.
     */
    internal suspend fun fetchFreshToken(): Boolean {
        // Both token and livekitUrl must be non-null to replace the current pair. On any failure
        // the old values stay and the method returns false. Only the token length is logged.
        return when (val result = joinAudioCircleUseCase(audioCircleId)) {
            is ApiResult.Success -> {
                val token = result.data.token
                val url = result.data.livekitUrl
                if (token != null && url != null) {
                    currentToken = token
                    currentLivekitUrl = url
                    Log.d(TAG, "Fresh token obtained for reconnect (tokenLen=${token.length})")
                    true
                } else {
                    Log.w(TAG, "Join API returned null token/url — cannot reconnect")
                    false
                }
            }
            is ApiResult.Error -> {
                Log.w(TAG, "Failed to fetch fresh token: ${result.message}")
                false
            }
        }
    }

    /**
     * Returns null for a string that does not parse, and logs only when that string is non-blank.
     */
    private fun parseLastModeratorLeftAt(raw: String): Long? =
        LiveKitTokenUtils.parseUtcMillis(raw).also { millis ->
            if (millis == null && raw.isNotBlank()) {
                Log.w(TAG, "Failed to parse lastModeratorLeftAt='$raw'")
            }
        }

    /**
     * Checks the LiveKit room when the app returns from background: reconnects if the
     * room died while hidden, otherwise refreshes chat history and counts.
     */
    fun checkRoomHealthOnResume() {
        // Nothing runs while disconnecting or reconnecting, or before the first connectToRoom.
        val state = _uiState.value
        if (state.isDisconnecting || state.isReconnecting) return
        // Only auto-reconnect if we were previously connected (hasConnected means we've joined once)
        if (!hasConnected) return
        // A reconnect starts only when UiState still says connected but the manager has lost the
        // room. If both say disconnected, nothing happens.
        if (!liveKitRoomManager.isConnected() && state.isConnected) {
            Log.d(TAG, "ON_RESUME: LiveKit room died while in background — auto-reconnecting")
            viewModelScope.launch { attemptReconnect(reason = "app-resume") }
        } else if (liveKitRoomManager.isConnected()) {
            // Room still alive — just refresh snapshot data
            fetchChatHistory()
            fetchCounts()
        }
    }

    // ── Role sync ──

    /**
     * Re-fetch circle detail from backend to sync the host identity and the
     * moderator state derived from it.
     */
    internal fun syncRoleStateFromBackend(force: Boolean = false) {
        // shouldStartRoleSync decides from force, the in-flight flag, the current elapsedRealtime,
        // the last completion time and the 10 s minimum interval. elapsedRealtime is monotonic, so
        // wall-clock changes do not affect the spacing.
        if (!shouldStartRoleSync(
                force,
                roleSyncInFlight.get(),
                android.os.SystemClock.elapsedRealtime(),
                lastRoleSyncCompletedAtMs,
                ROLE_SYNC_MIN_INTERVAL_MS
            )
        ) {
            return
        }
        // The epoch is taken before the flag is set, and a response is later accepted only if no
        // newer sync has bumped it.
        val syncEpoch = roleSyncEpoch.incrementAndGet()
        roleSyncInFlight.set(true)

        viewModelScope.launch {
            try {
                // Only the success branch changes state. A fetch error is logged and leaves host
                // and moderator state as they were.
                when (val result = getAudioCircleDetailUseCase(audioCircleId)) {
                    is ApiResult.Success -> {
                        // Epoch check: discard stale response
                        if (roleSyncEpoch.get() != syncEpoch) {
                            Log.d(TAG, "Role-state sync: discarding stale response (epoch $syncEpoch < ${roleSyncEpoch.get()})")
                            return@launch
                        }
                        val circle = result.data
                        // Stored before the role check so currentHostInfo can use the backend's
                        // host name and picture at once.
                        _freshCircleData.value = circle
                        val beHostId = circle.hostId
                        // A null or non-positive hostId leaves the manager's host identity
                        // unchanged.
                        if (beHostId != null && beHostId > 0) {
                            liveKitRoomManager.setHostIdentity(beHostId.toString())
                        }
                        // The new moderator flag is derived from the backend host id, the
                        // signed-in user's id as a string and the current flag. It is written only
                        // when it differs.
                        val updatedMod = resolveModeratorFromBackendHost(
                            beHostId,
                            userSession.currentUser?.id?.toString(),
                            _tokenDerivedIsModerator.value
                        )
                        if (updatedMod != _tokenDerivedIsModerator.value) {
                            Log.d(TAG, "Role-state sync: _tokenDerivedIsModerator ${_tokenDerivedIsModerator.value} → $updatedMod (BE hostId=$beHostId)")
                            _tokenDerivedIsModerator.value = updatedMod
                        }
                    }
                    is ApiResult.Error -> {
                        Log.w(TAG, "Role-state sync: circle detail fetch failed: ${result.message}")
                    }
                }
            } finally {
                // Cleared in finally so a failed or cancelled fetch never leaves syncs blocked.
                roleSyncInFlight.set(false)
                // Set even for errors and stale replies, so the minimum interval counts from the
                // last finished attempt.
                lastRoleSyncCompletedAtMs = android.os.SystemClock.elapsedRealtime()
            }
        }

        // Fetch co-host identities from the backend in parallel
        fetchAndApplyCoHosts()
    }

    /**
     * Fetch cohost list from backend and update LiveKitRoomManager.
     */
    internal fun fetchAndApplyCoHosts() {
        // The roster replaces the manager's co-host set and info map as a whole. On error the
        // previous roster stays.
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.getCoHosts(audioCircleId)) {
                is ApiResult.Success -> {
                    val coHostList = result.data
                    // Identities are userIds as strings, matching the LiveKit identities compared
                    // elsewhere. A userId listed twice collapses to one entry.
                    val coHostIdentitySet = coHostList.mapTo(mutableSetOf()) { it.userId.toString() }
                    val coHostInfoMap = mutableMapOf<String, CoHostInfo>()
                    coHostList.forEach { dto ->
                        coHostInfoMap[dto.userId.toString()] = CoHostInfo(dto.fullName.ifBlank { dto.username }, dto.profilePic)
                    }
                    liveKitRoomManager.setCoHostIdentities(coHostIdentitySet, coHostInfoMap)
                    Log.d(TAG, "Cohost roster synced from server: ${coHostIdentitySet.size} cohosts")
                }
                is ApiResult.Error -> {
                    Log.w(TAG, "Failed to fetch cohost roster: code=${result.code} message=${result.message}")
                }
            }
        }
    }

    // ── Chat ──

    /**
     * Fetch the latest chat messages from the server and merge them into the chat list.
     */
    internal fun fetchChatHistory() {
        // Loads the newest page (no cursor, CHAT_HISTORY_PAGE_SIZE messages). It merges the page
        // rather than replacing, so live messages already shown are kept, and chatHasMore is
        // overwritten with the server's flag.
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.getMessages(audioCircleId, CHAT_HISTORY_PAGE_SIZE, null)) {
                is ApiResult.Success -> {
                    val freshMessages = result.data.data.toLiveChatMessages(userSession.currentUser?.id)
                    _uiState.update {
                        it.copy(
                            chatMessages = mergeHistoryIntoChat(freshMessages, it.chatMessages),
                            chatHasMore = result.data.hasMoreData,
                        )
                    }
                    Log.d(TAG, "Loaded ${freshMessages.size} chat history messages, hasMore=${result.data.hasMoreData}")
                }
                is ApiResult.Error -> {
                    // A failed history load leaves the chat list unchanged.
                }
            }
        }
    }

    /**
     * Loads older chat history, paging from the oldest loaded message's server id. Guarded
     * against concurrent loads; a no-op while no message has a server id yet.
     */
    fun loadMoreChatHistory() {
        val state = _uiState.value
        if (state.isLoadingMoreChat || !state.chatHasMore) return
        // The cursor is the smallest server id seen. With server ids 41, 57 and 60 loaded, 41 is
        // sent. Messages without a server id are ignored, and if none has one the call returns.
        val oldestSeenId = state.chatMessages.mapNotNull { it.serverId }.minOrNull() ?: return
        // Set before launching, so a second call made while this request runs returns at the
        // guard.
        _uiState.update { it.copy(isLoadingMoreChat = true) }
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.getMessages(audioCircleId, CHAT_HISTORY_PAGE_SIZE, oldestSeenId)) {
                is ApiResult.Success -> {
                    val older = result.data.data.toLiveChatMessages(userSession.currentUser?.id)
                    // Merges against the chat list as it is now, so messages that arrived while
                    // the request ran are kept.
                    _uiState.update { current ->
                        current.copy(
                            chatMessages = mergeHistoryIntoChat(older, current.chatMessages),
                            chatHasMore = result.data.hasMoreData,
                            isLoadingMoreChat = false
                        )
                    }
                }
                is ApiResult.Error -> _uiState.update { it.copy(isLoadingMoreChat = false) }
            }
        }
    }

    internal fun fetchCounts() {
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.getCounts(audioCircleId)) {
                is ApiResult.Success -> {
                    Log.d(TAG, "Counts loaded: chat=${result.data.chatCount}, reactions=${result.data.reactionsCount}")
                    // Only reactionsCount is stored, and it overwrites the running count that
                    // handleReaction increments. The chat count is only logged.
                    _uiState.update { it.copy(reactionCount = result.data.reactionsCount) }
                }
                is ApiResult.Error -> {
                    // Errors leave the reaction count unchanged.
                }
            }
        }
    }

    private fun getColorForSender(identity: String): Color {
        return senderColorMap.getOrPut(identity) {
            // Colors are handed out in order and wrap around; a sender keeps its color for the
            // life of this view model.
            userColors[colorIndex % userColors.size].also { colorIndex++ }
        }
    }

    private fun List<ChatMessageDto>.toLiveChatMessages(currentUserId: Int?): List<LiveChatMessage> {
        // Reverses the server's order before mapping. The local id is the server id as a string,
        // so these entries match live ones by either id. isLocal needs a known current user id.
        return reversed().map { message ->
            LiveChatMessage(
                id = message.id.toString(),
                serverId = message.id,
                userName = message.senderName,
                message = message.content,
                userColor = getColorForSender(message.userId.toString()),
                isLocal = currentUserId != null && message.userId == currentUserId,
                avatarUrl = message.senderProfilePic,
                senderUserId = message.userId.toString(),
                isDeleted = message.isDeleted
            )
        }
    }

    private fun mergeHistoryIntoChat(
        historyUpserts: List<LiveChatMessage>,
        current: List<LiveChatMessage>
    ): List<LiveChatMessage> {
        // Empty history returns current unchanged, so no deletions are applied from an empty page.
        if (historyUpserts.isEmpty()) return current
        // Messages that history reports as deleted are marked deleted in the current list too.
        val deletedServerIds = historyUpserts.filter { it.isDeleted && it.serverId != null }.mapNotNull { it.serverId }.toSet()
        val currentWithDeletedTombstones = if (deletedServerIds.isEmpty()) {
            current
        } else {
            current.map { msg ->
                if (!msg.isDeleted && msg.serverId != null && deletedServerIds.contains(msg.serverId)) msg.copy(isDeleted = true) else msg
            }
        }
        // Ids are taken after tombstoning. History entries that are deleted and not already
        // present are still kept, with isDeleted set.
        val upsertIds = currentWithDeletedTombstones.map { it.id }.toSet()
        val upsertServerIds = currentWithDeletedTombstones.mapNotNull { it.serverId }.toSet()
        // A history entry is dropped when its local id or its server id is already in the current
        // list, so live copies win over history.
        val uniqueHistory = historyUpserts.filter { h ->
            h.id !in upsertIds && (h.serverId == null || h.serverId !in upsertServerIds)
        }
        // History goes first and live messages after it.
        return uniqueHistory + currentWithDeletedTombstones
    }

    internal fun handleChatMessage(message: LiveKitDataMessage) {
        // A missing messageId gets a random UUID, so id-mapping or delete events that refer to the
        // sender's local id will not match it. The name falls back to the sender identity.
        val chatMsg = LiveChatMessage(
            id = message.messageId ?: UUID.randomUUID().toString(),
            serverId = message.serverId,
            userName = message.senderName ?: message.senderIdentity,
            message = message.payload,
            userColor = getColorForSender(message.senderIdentity),
            isLocal = message.isLocal,
            avatarUrl = message.avatarUrl,
            senderUserId = message.senderIdentity
        )
        _uiState.update { state -> state.copy(chatMessages = appendChatCapped(state.chatMessages, chatMsg)) }
    }

    internal fun handleMessageIdMapping(message: LiveKitDataMessage) {
        // Payload format: "<senderLocalId>:<backendMessageId>"
        val parts = message.payload.split(":", limit = 2)
        if (parts.size != 2) return
        val localId = parts[0]
        val backendId = parts[1].toIntOrNull() ?: return
        // Only a message with that local id and no server id yet is updated, so a later mapping
        // for the same id does not overwrite it.
        _uiState.update { state ->
            state.copy(
                chatMessages = state.chatMessages.map { msg ->
                    if (msg.id == localId && msg.serverId == null) msg.copy(serverId = backendId) else msg
                }
            )
        }
    }

    internal fun handleDeleteMessage(message: LiveKitDataMessage) {
        // The target is the messageId or else the payload. It is matched against both local ids
        // and server ids as strings, because senders may know either one.
        val targetId = message.messageId ?: message.payload
        val deleterIdentity = message.senderIdentity
        // The sender check uses the state read here, before the update below. The update then
        // applies to whatever list is current.
        val existing = _uiState.value.chatMessages.find {
            it.id == targetId || (it.serverId != null && it.serverId.toString() == targetId)
        }
        // Only the original sender's own delete removes the message outright. Any other delete
        // leaves a tombstone with isDeleted set.
        val isSelfDelete = existing != null && deleterIdentity.isNotEmpty() && existing.senderUserId == deleterIdentity
        _uiState.update { state ->
            if (isSelfDelete) {
                state.copy(chatMessages = state.chatMessages.filter { msg ->
                    msg.id != targetId && (msg.serverId == null || msg.serverId.toString() != targetId)
                })
            } else {
                state.copy(chatMessages = state.chatMessages.map { msg ->
                    if (msg.id == targetId || (msg.serverId != null && msg.serverId.toString() == targetId)) msg.copy(isDeleted = true) else msg
                })
            }
        }
    }

    /**
     * Send a chat message. It is persisted through the backend first and then
     * published on LiveKit. On failure the text is kept in the input; a dialog
     * message is set unless the failure is one that is suppressed.
     */
    fun sendMessage(text: String) {
        // Blank text is ignored. Nothing is shown locally until the backend accepts the message.
        // Its id is then used for the local echo, the broadcast and the id mapping, all keyed by
        // the same nonce.
        if (text.isBlank()) return
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.sendMessage(audioCircleId, text)) {
                is ApiResult.Success -> {
                    val backendChatId = result.data.id
                    // A null nonce from the local emit stops the broadcast and the id-mapping
                    // message as well.
                    val nonce = liveKitRoomManager.emitLocalChatMessage(text, backendChatId) ?: return@launch
                    liveKitRoomManager.broadcastChatMessage(text, nonce, backendChatId)
                    liveKitRoomManager.sendMessageIdMapping(nonce, backendChatId)
                }
                is ApiResult.Error -> {
                    // resolveChatSendFailure maps the error code and message to an action. Both
                    // actions put the text into pendingChatInputRestore, which the UI clears
                    // through consumeChatInputRestore.
                    when (val action = resolveChatSendFailure(result.code, result.message)) {
                        ChatSendFailureAction.SuppressDialogKeepInput -> {
                            Log.w(TAG, "Chat send 403 (${result.message}) — dialog suppressed, input preserved for retry")
                            _uiState.update { it.copy(pendingChatInputRestore = text) }
                        }
                        is ChatSendFailureAction.ShowDialog -> {
                            Log.w(TAG, "Failed to persist chat message: ${result.message}")
                            _uiState.update { it.copy(chatErrorMessage = action.message, pendingChatInputRestore = text) }
                        }
                    }
                }
            }
        }
    }

    fun consumeChatInputRestore() = _uiState.update { it.copy(pendingChatInputRestore = null) }

    fun dismissChatError() = _uiState.update { it.copy(chatErrorMessage = null) }

    /**
     * Example for a co-host viewer: a message from the host gives false, one from another co-host
     * gives false, one from a plain listener gives true, and a blank sender gives false. The host
     * may delete anything.
     */
    fun canDeleteReceivedMessage(message: LiveChatMessage): Boolean {
        // The current user must hold moderator rights; the sender may be neither the host nor a
        // co-host, unless the current user is the host.
        if (!hasModeratorPermissions) return false
        if (isCurrentlyHost.value) return true
        val senderId = message.senderUserId.takeIf { it.isNotBlank() } ?: return false
        val isHostSender = senderId == hostIdentity
        val isCoHostSender = senderId in liveKitRoomManager.coHostIdentities.value
        return !isHostSender && !isCoHostSender
    }

    fun deleteMessage(messageId: String) {
        // The message is looked up by local id only. The success flag is set at once, before any
        // network result.
        val message = _uiState.value.chatMessages.find { it.id == messageId }
        _uiState.update { it.copy(showMessageDeletedSuccess = true) }
        // The server id takes priority; failing that, the message id is used when it parses as
        // an Int.
        val serverMessageId = message?.serverId ?: messageId.toIntOrNull()
        if (serverMessageId != null) {
            // Peers are told first over the data channel, and the REST delete then runs in the
            // background and only logs failures.
            liveKitRoomManager.sendDeleteMessage(serverMessageId.toString())
            viewModelScope.launch { persistMessageDeletion(serverMessageId) }
        } else {
            // A message with no server id is removed locally through the same path as a received
            // delete-message event.
            handleDeleteMessage(
                LiveKitDataMessage(type = "delete-message", senderIdentity = "", payload = messageId, messageId = messageId)
            )
            // After the local removal, this task gets the original message, this view model and
            // the local id to finish the deletion in a coroutine.
            viewModelScope.launch(block = LiveAudioCircleSendMessageDeletion(message, this, messageId))
        }
    }

    internal suspend fun persistMessageDeletion(serverMsgId: Int) {
        // Fire-and-forget persistence. An API error is logged and the UI, already updated by the
        // caller, is not rolled back.
        val result = audioCircleRoomRepository.deleteMessage(audioCircleId, serverMsgId)
        if (result is ApiResult.Error) {
            Log.w(TAG, "Delete message API failed for msgId=$serverMsgId: ${result.message}")
        }
    }

    /**
     * Match a locally-persisted message to its backend DB ID so delete works,
     * comparing by content and senderUserId.
     */
    internal suspend fun resolveServerId(localMsg: LiveChatMessage): Int? {
        // The repository's default page is fetched, so a message outside it cannot be resolved and
        // the result is null.
        val messages = when (val result = audioCircleRoomRepository.getMessages(audioCircleId)) {
            is ApiResult.Success -> result.data.data
            is ApiResult.Error -> {
                Log.w(TAG, "Failed to fetch messages for ID resolution: ${result.message}")
                return null
            }
        }
        // The first non-deleted message with the same text and sender wins. If the same text was
        // sent twice, the earlier match in the returned list is chosen.
        val match = messages.firstOrNull { dto ->
            dto.content == localMsg.message && dto.userId.toString() == localMsg.senderUserId && !dto.isDeleted
        } ?: run {
            Log.w(TAG, "Could not resolve server ID for message: '${localMsg.message}'")
            return null
        }
        // The found server id is written onto the local message so later deletes use it.
        _uiState.update { state ->
            state.copy(chatMessages = state.chatMessages.map { msg -> if (msg.id == localMsg.id) msg.copy(serverId = match.id) else msg })
        }
        return match.id
    }

    fun dismissMessageDeletedSuccess() = _uiState.update { it.copy(showMessageDeletedSuccess = false) }

    // ── Room events ──

    internal fun handleRaiseHand(message: LiveKitDataMessage, isRaised: Boolean) {
        // Reflect the current state of the local user's own hand raise via ui state
        if (message.isLocal || message.senderIdentity == userSession.currentUser?.id?.toString()) {
            // Messages from other users are ignored here. A message counts as the local user's
            // when it is flagged local or its sender identity equals the signed-in user's id.
            _uiState.update { it.copy(handRaisedByLocal = isRaised) }
        }
    }

    internal fun handleReaction(message: LiveKitDataMessage) {
        // Each heart gets an increasing id so hearts stay distinct even when they arrive together.
        val heart = FloatingHeart(id = heartIdCounter++)
        _uiState.update { state ->
            state.copy(floatingHearts = appendHeartCapped(state.floatingHearts, heart), reactionCount = state.reactionCount + 1)
        }
    }

    internal fun handleCircleEnded() {
        Log.d(TAG, "Circle has been ended by moderator")
        // Navigation waits for dismissCircleEndedDialog, so the dialog stays visible.
        _uiState.update { it.copy(isConnected = false, showCircleEndedDialog = true) }
    }

    internal fun handleRemovedFromCircle() {
        Log.d(TAG, "This user has been removed from the circle")
        // Unlike a circle end, this sets the dialog and also navigates back at once.
        _uiState.update { it.copy(isConnected = false, showRemovedFromCircleDialog = true) }
        _navigateBack.tryEmit(Unit)
    }

    fun sendReaction() {
        // Sent over LiveKit first, then persisted through REST; REST failures are only logged.
        liveKitRoomManager.sendReaction("heart")
        viewModelScope.launch {
            val result = audioCircleRoomRepository.sendReaction(audioCircleId)
            if (result is ApiResult.Error) Log.w(TAG, "Failed to persist reaction: ${result.message}")
        }
    }

    /**
     * Removes by id, so removing an id that is already gone changes nothing.
     */
    fun removeFloatingHeart(heartId: Long) {
        _uiState.update { state -> state.copy(floatingHearts = state.floatingHearts.filter { it.id != heartId }) }
    }

    fun toggleHandRaise() {
        // The local state changes only when the room manager reports the hand back.
        liveKitRoomManager.sendRaiseHand(!_uiState.value.handRaisedByLocal)
    }

    fun toggleMute() {
        // Without speaking permission the mic control does nothing.
        if (!_uiState.value.isMicButtonEnabled) {
            Log.d(TAG, "toggleMute ignored — mic button disabled (no speaking permission)")
            return
        }
        liveKitRoomManager.toggleMute()
    }

    // ── Join requests ──

    fun fetchJoinRequests() {
        // The flag is cleared on both outcomes. An error keeps the previous list.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingJoinRequests = true) }
            when (val result = getJoinRequestsUseCase(audioCircleId)) {
                is ApiResult.Success -> _uiState.update { it.copy(isLoadingJoinRequests = false, joinRequests = result.data) }
                is ApiResult.Error -> _uiState.update { it.copy(isLoadingJoinRequests = false) }
            }
        }
    }

    fun approveAllJoinRequests() {
        viewModelScope.launch {
            when (val result = approveAllJoinRequestsUseCase(audioCircleId)) {
                is ApiResult.Success -> {
                    // The list is cleared right after success and then refetched, so the server's
                    // view replaces it.
                    _uiState.update { it.copy(joinRequests = emptyList()) }
                    fetchJoinRequests()
                }
                is ApiResult.Error -> Log.e(TAG, "Failed to approve all: ${result.message}")
            }
        }
    }

    fun approveJoinRequest(requestId: String) {
        viewModelScope.launch {
            // "APPROVE" and "REJECT" are the action strings passed to the same use case. The
            // approved id is removed locally before the refetch.
            when (val result = approveRejectJoinRequestUseCase(audioCircleId, requestId, "APPROVE")) {
                is ApiResult.Success -> {
                    _uiState.update { state -> state.copy(joinRequests = state.joinRequests.filter { it.id != requestId }) }
                    fetchJoinRequests()
                }
                is ApiResult.Error -> Log.e(TAG, "Failed to approve request: ${result.message}")
            }
        }
    }

    fun rejectJoinRequest(requestId: String) {
        viewModelScope.launch {
            when (val result = approveRejectJoinRequestUseCase(audioCircleId, requestId, "REJECT")) {
                is ApiResult.Success -> {
                    _uiState.update { it.copy(joinRequests = it.joinRequests.filter { r -> r.id != requestId }) }
                    fetchJoinRequests()
                }
                is ApiResult.Error -> Log.e(TAG, "Failed to reject request: ${result.message}")
            }
        }
    }

    fun showJoinRequestsScreen() {
        // Opening the sheet also closes the more menu and reloads the list.
        _uiState.update { it.copy(showJoinRequests = true, showMoreMenu = false) }
        fetchJoinRequests()
    }

    fun dismissJoinRequests() = _uiState.update { it.copy(showJoinRequests = false) }

    // ── Moderation ──

    fun muteParticipant(identity: String, muted: Boolean) {
        // The data-channel message goes out first; REST persistence is best effort.
        liveKitRoomManager.sendMuteParticipant(identity, muted)
        // REST needs a numeric user id. A non-numeric identity is only muted through the data
        // channel and a warning is logged.
        val userId = identity.toIntOrNull()
        if (userId != null) {
            viewModelScope.launch {
                val result = audioCircleRoomRepository.muteParticipant(audioCircleId, userId, muted)
                if (result is ApiResult.Error) Log.w(TAG, "Mute-participant API failed (data channel already sent): ${result.message}")
            }
        } else {
            Log.w(TAG, "Cannot persist mute via API: invalid identity '$identity'")
        }
    }

    fun muteAll() {
        // Like muteParticipant, peers hear first, and an API failure is logged without undoing the
        // data-channel message.
        liveKitRoomManager.sendMuteAll()
        viewModelScope.launch {
            val result = audioCircleRoomRepository.muteAll(audioCircleId)
            if (result is ApiResult.Error) Log.w(TAG, "Mute-all API failed (data channel already sent): ${result.message}")
        }
    }

    fun showMakeCoHostDialog(identity: String) = _uiState.update { it.copy(showMakeCoHostDialog = true, makeCoHostIdentity = identity) }

    fun dismissMakeCoHostDialog() = _uiState.update { it.copy(showMakeCoHostDialog = false, makeCoHostIdentity = null) }

    fun confirmMakeCoHost() {
        // A null identity returns with the dialog still open. Otherwise the dialog closes at once,
        // even if the identity then proves non-numeric and nothing is sent.
        val identity = _uiState.value.makeCoHostIdentity ?: return
        _uiState.update { it.copy(showMakeCoHostDialog = false, makeCoHostIdentity = null) }
        // API-first: call REST API before triggering LiveKit
        val numericId = identity.toIntOrNull()
        if (numericId == null) {
            Log.w(TAG, "Cannot make co-host via API: invalid identity '$identity'")
            return
        }
        viewModelScope.launch {
            // The LiveKit promotion goes out and the roster is refreshed only after the backend
            // accepts. On error the server's message, or a fixed fallback, goes to
            // errorMessageEvent.
            when (val result = audioCircleRoomRepository.toggleCoHost(audioCircleId, numericId, true)) {
                is ApiResult.Success -> {
                    liveKitRoomManager.sendMakeCoHost(identity)
                    fetchAndApplyCoHosts()
                }
                is ApiResult.Error -> {
                    Log.w(TAG, "Make-co-host API failed: ${result.message}")
                    _errorMessageEvent.tryEmit(result.message?.takeIf { it.isNotBlank() } ?: "Failed to make co-host")
                }
            }
        }
    }

    fun showRemoveCoHostDialog(identity: String) = _uiState.update { it.copy(showRemoveCoHostDialog = true, removeCoHostIdentity = identity) }

    fun dismissRemoveCoHostDialog() = _uiState.update { it.copy(showRemoveCoHostDialog = false, removeCoHostIdentity = null) }

    fun confirmRemoveCoHost() {
        // A null identity returns with the remove dialog still open.
        val identity = _uiState.value.removeCoHostIdentity ?: return
        // Unlike confirmMakeCoHost, this sends the LiveKit signal before the backend call.
        liveKitRoomManager.sendRemoveCoHost(identity)
        persistToggleCoHost(identity, false)
        _uiState.update { it.copy(showRemoveCoHostDialog = false, removeCoHostIdentity = null) }
    }

    private fun persistToggleCoHost(identity: String, cohost: Boolean) {
        val userId = identity.toIntOrNull()
        if (userId == null) {
            Log.w(TAG, "Cannot persist toggle-cohost via API: invalid identity '$identity'")
            return
        }
        viewModelScope.launch {
            // Any result other than Error refreshes the co-host roster from the server.
            when (val result = audioCircleRoomRepository.toggleCoHost(audioCircleId, userId, cohost)) {
                is ApiResult.Error -> Log.w(TAG, "Toggle-cohost API failed (data channel already sent): code=${result.code} message=${result.message}")
                else -> fetchAndApplyCoHosts()
            }
        }
    }

    fun showRemoveFromCircleDialog(identity: String) = _uiState.update { it.copy(showRemoveFromCircleDialog = true, removeFromCircleIdentity = identity) }

    fun dismissRemoveFromCircleDialog() = _uiState.update { it.copy(showRemoveFromCircleDialog = false, removeFromCircleIdentity = null) }

    fun confirmRemoveFromCircle() {
        // A null identity skips both calls. The dialog flags are reset in every case.
        val identity = _uiState.value.removeFromCircleIdentity
        if (identity != null) {
            // 1. LiveKit data channel — propagation to all participants
            liveKitRoomManager.sendRemoveParticipant(identity)
            // 2. REST API — removal in backend (skipped for a non-numeric identity)
            val numericId = identity.toIntOrNull()
            if (numericId != null) {
                viewModelScope.launch {
                    // On success the co-host roster is refetched. On error only a log line is
                    // written and the data-channel removal stands.
                    when (val result = audioCircleRoomRepository.removeParticipant(audioCircleId, numericId)) {
                        is ApiResult.Success -> fetchAndApplyCoHosts()
                        is ApiResult.Error -> Log.e(TAG, "Remove-participant API failed: ${result.message}")
                    }
                }
            }
        }
        _uiState.update { it.copy(showRemoveFromCircleDialog = false, removeFromCircleIdentity = null) }
    }

    // ── Leave / end ──

    /** Shows the leave confirmation modal. */
    fun onEndCallClick() = _uiState.update { it.copy(showDisconnectDialog = true) }

    fun dismissDisconnectDialog() = _uiState.update { it.copy(showDisconnectDialog = false) }

    fun confirmDisconnect() {
        // Marking isDisconnecting makes attemptReconnect and checkRoomHealthOnResume return early
        // from here on. The dialog is closed before any network work.
        viewModelScope.launch {
            // Stop any reconnect attempt and dismiss the disconnect dialog
            isReconnectInProgress = false
            cancelReconnectTimeout()
            _uiState.update { it.copy(showDisconnectDialog = false, isDisconnecting = true) }
            // If host, end the room for everyone
            if (isCurrentlyHost.value) {
                // A failure to send end-room is swallowed on purpose, so the host can still leave.
                try { liveKitRoomManager.sendEndRoom() } catch (e: Exception) {}
                // Waits at most 5 s for the end call, then the disconnect goes ahead.
                withTimeoutOrNull(END_CIRCLE_API_TIMEOUT_MS, LiveAudioCircleEndCircleBestEffort(this@LiveAudioCircleViewModel))
            }
            // Runs before disconnect, while the room is still joined, for host and non-host alike.
            liveKitRoomManager.clearOwnRaisedHandAttribute()
            liveKitRoomManager.clearMiniPlayerInfo()
            liveKitRoomManager.disconnect()
            // Navigation is emitted only after disconnect returns.
            _navigateBack.tryEmit(Unit)
        }
    }

    fun dismissCircleEndedDialog() {
        _uiState.update { it.copy(showCircleEndedDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    fun dismissRemovedFromCircleDialog() {
        _uiState.update { it.copy(showRemovedFromCircleDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    /** Always leaves the room and clears the mini player before navigating back. */
    fun dismissConnectionLostDialog() {
        // Clearing the flag first lets a later reconnect attempt start again.
        isReconnectInProgress = false
        liveKitRoomManager.clearMiniPlayerInfo()
        liveKitRoomManager.disconnect()
        _uiState.update { it.copy(connectionError = null, showConnectionLostDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    /** Flags that the screen should ask to minimise into the mini player. */
    fun requestMinimizeToMiniPlayer() = _uiState.update { it.copy(showMinimizeDialog = true) }

    fun dismissMinimizeDialog() = _uiState.update { it.copy(showMinimizeDialog = false) }

    /** Hides the minimize dialog and navigates back; the room stays joined for the mini player. */
    fun minimizeToMiniPlayer() {
        _uiState.update { it.copy(showMinimizeDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    // ── Sheets and menus ──

    fun showJoinedUsers() = _uiState.update { it.copy(showJoinedUsers = true) }

    fun dismissJoinedUsers() = _uiState.update { it.copy(showJoinedUsers = false) }

    fun toggleFullScreenMessages() = _uiState.update { it.copy(showFullScreenMessages = !it.showFullScreenMessages) }

    fun dismissFullScreenMessages() = _uiState.update { it.copy(showFullScreenMessages = false) }

    fun toggleMoreMenu() = _uiState.update { it.copy(showMoreMenu = !it.showMoreMenu) }

    fun dismissMoreMenu() = _uiState.update { it.copy(showMoreMenu = false) }

    fun dismissModeratorChangedBanner() =
        _uiState.update { it.copy(moderatorChangedBannerName = null, moderatorChangedBannerProfilePic = null) }

    fun dismissModeratorPromotedDialog() = _uiState.update { it.copy(showModeratorPromotedDialog = false) }

    override fun onCleared() {
        super.onCleared()
        // Releases the hold taken by acquireExpandedCircle in init. The room itself is not
        // disconnected here.
        liveKitRoomManager.releaseExpandedCircle()
    }

    /**
     * profilePic is nullable because a host may have no picture.
     */
    data class HostInfo(val identity: String, val name: String, val profilePic: String?)

    /**
     * id comes from heartIdCounter and is what removeFloatingHeart matches on. startTime is the
     * wall-clock creation time in milliseconds.
     */
    data class FloatingHeart(
        val id: Long,
        val startTime: Long = System.currentTimeMillis()
    )

    /**
     * Immutable snapshot of the screen. The defaults describe the state before the room connects:
     * connecting, not connected, muted, mic button disabled, and chatHasMore true so the first
     * older-chat load is still attempted. Each show…Dialog flag that names a user is paired with a
     * nullable identity field. The nullable countdowns use null to mean the banner is hidden.
     */
    data class UiState(
        val chatMessages: List<LiveChatMessage> = emptyList(),
        val chatHasMore: Boolean = true,
        val isLoadingMoreChat: Boolean = false,
        val isMuted: Boolean = true,
        val isConnecting: Boolean = true,
        val isConnected: Boolean = false,
        val connectionError: String? = null,
        val participants: List<ParticipantState> = emptyList(),
        val showDisconnectDialog: Boolean = false,
        val showFullScreenMessages: Boolean = false,
        val showJoinedUsers: Boolean = false,
        val isDisconnecting: Boolean = false,
        val showMoreMenu: Boolean = false,
        val showJoinRequests: Boolean = false,
        val joinRequests: List<JoinRequestItem> = emptyList(),
        val isLoadingJoinRequests: Boolean = false,
        val floatingHearts: List<FloatingHeart> = emptyList(),
        val reactionCount: Int = 0,
        val handRaisedByLocal: Boolean = false,
        /** When true, show confirmation dialog; identity is the user to remove. */
        val showRemoveFromCircleDialog: Boolean = false,
        val removeFromCircleIdentity: String? = null,
        /** Circle ended by host. */
        val showCircleEndedDialog: Boolean = false,
        /** Current user was removed from the circle. */
        val showRemovedFromCircleDialog: Boolean = false,
        /** Connection to room lost. */
        val showConnectionLostDialog: Boolean = false,
        val isReconnecting: Boolean = false,
        /** A fresh-token rejoin is running. */
        val isLoading: Boolean = false,
        /** Whether the mic button can be used. */
        val isMicButtonEnabled: Boolean = false,
        /** The local user was made co-host during the session. */
        val isCoHost: Boolean = false,
        /** When true, show "Make co-host?" confirmation dialog; identity is the user to promote. */
        val showMakeCoHostDialog: Boolean = false,
        val makeCoHostIdentity: String? = null,
        val showRemoveCoHostDialog: Boolean = false,
        val removeCoHostIdentity: String? = null,
        /** Show "Minimize audio circle?" dialog. */
        val showMinimizeDialog: Boolean = false,
        /** Show dialog that the local user was promoted after the previous host left. */
        val showModeratorPromotedDialog: Boolean = false,
        val moderatorPromotedDialogPreviousHostName: String? = null,
        /** Banner name/image for a moderator change. */
        val moderatorChangedBannerName: String? = null,
        val moderatorChangedBannerProfilePic: String? = null,
        /** Countdown after the host left; null when hidden. */
        val hostLeftTimerSecondsRemaining: Int? = null,
        val hostLeftTimerHostName: String? = null,
        val hostLeftTimerHostProfilePic: String? = null,
        /** Duration warning; null = no warning displayed. */
        val durationWarningSecondsRemaining: Int? = null,
        /** Show "Message deleted" success message. */
        val showMessageDeletedSuccess: Boolean = false,
        /** Chat / room-wide operation errors for inline banner. */
        val chatErrorMessage: String? = null,
        /** Chat-input text to restore into the text field. */
        val pendingChatInputRestore: String? = null
    )

    companion object {
        // Used for both the newest page and older pages. resolveServerId uses the repository's
        // default instead.
        private const val CHAT_HISTORY_PAGE_SIZE = 20
        private const val COHOST_DEMOTE_GRACE_MS = 15000L
        // Caps how long confirmDisconnect waits for the end-circle call before disconnecting
        // anyway.
        private const val END_CIRCLE_API_TIMEOUT_MS = 5000L
        // Five minutes. It is used both to skip joining after the moderator left and to set the
        // host-left timer's deadline.
        private const val GRACE_PERIOD_MS = 300000L
        // Sleep after a drop before the first token fetch. It is counted inside the reconnect
        // timeout.
        private const val POST_DISCONNECT_GRACE_MS = 5000L
        // Measured from the start of attemptReconnect, so the 5 s sleep and the token retries all
        // fall inside it.
        private const val RECONNECT_TIMEOUT_MS = 20000L
        private const val ROLE_SYNC_INTERVAL_MS = 30000L
        private const val ROLE_SYNC_MAX_JITTER_MS = 5000L
        // Minimum spacing between backend role syncs, passed to shouldStartRoleSync.
        private const val ROLE_SYNC_MIN_INTERVAL_MS = 10000L
        private const val TAG = "LiveAudioCircleVM"
        // Extra token fetches after the first. Each is preceded by a wait of at most
        // TOKEN_FETCH_RETRY_DELAY_MS.
        private const val TOKEN_FETCH_MAX_RETRIES = 5
        private const val TOKEN_FETCH_RETRY_DELAY_MS = 2000L

        // Palette cycled by getColorForSender. Its size sets how many distinct senders get
        // distinct colors before the colors repeat.
        private val userColors = listOf(
            Color(0xFFEFB45D),
            Color(0xFF819EF1),
            Color(0xFFFD9141),
            Color(0xFF53C190),
            Color(0xFFE57373),
            Color(0xFF81C784),
            Color(0xFF64B5F6),
            Color(0xFFBA68C8)
        )
    }
}

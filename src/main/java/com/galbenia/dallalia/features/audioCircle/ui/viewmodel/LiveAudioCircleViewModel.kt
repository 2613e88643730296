package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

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

    private var colorIndex = 0

    private var hasConnected: Boolean = false

    private var heartIdCounter = 0L

    internal var isReconnectInProgress = false

    @Volatile private var lastRoleSyncCompletedAtMs = 0L

    private var reconnectTimeoutJob: Job? = null

    private var reconnectTimerSafetyNetJob: Job? = null

    // ── Navigation args ──

    internal val route = savedStateHandle.toRoute<LiveAudioCircleRoute>()

    val audioCircleId: Int = route.audioCircleId

    val isModerator = route.isModerator

    /** Moderator flag as derived from the current token's role; seeded from the route. */
    internal val _tokenDerivedIsModerator = MutableStateFlow(isModerator)

    /**
     * Prevents a second role sync from starting while one is already running.
     */
    private val roleSyncInFlight = AtomicBoolean(false)

    /**
     * Incremented to tell apart role sync results, so a result from an older sync can be
     * recognised.
     */
    internal val roleSyncEpoch = AtomicInteger(0)

    /**
     * Created eagerly so the value exists before any collector subscribes. Until the first
     * emission it reflects only the route's moderator flag.
     */
    private val isCurrentlyHost = combine(
        liveKitRoomManager.isLocalCurrentlyHost,
        _tokenDerivedIsModerator,
        LiveAudioCircleViewModelIsCurrentlyHostClosure()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, isModerator)

    /**
     * Seeded from the route. Kept separate so the route's co-host claim can be cleared
     * independently of what the room manager reports.
     */
    internal val _routeCoHostActive = MutableStateFlow(route.isCoHost)

    /**
     * The starting value never shows the co-host view to a route moderator, even if the route also
     * marks the user as co-host.
     */
    private val isLocalCoHostView = combine(
        isCurrentlyHost,
        _routeCoHostActive,
        liveKitRoomManager.isLocalCoHost,
        LiveAudioCircleViewModelIsLocalCoHostViewClosure()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, route.isCoHost && !isModerator)

    private var currentToken: String = route.token

    private var currentLivekitUrl: String = route.livekitUrl

    val hostName: String = route.hostName

    val hostProfilePic: String = route.hostProfilePic

    val circleName: String = route.circleName

    private val _freshCircleData = MutableStateFlow<AudioCircle?>(null)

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
        // When the local user holds the host role, the local participant is the host. A blank
        // identity results if the local participant has not appeared yet.
        val identity = if (isSelfHost) {
            participants.firstOrNull { it.isLocal }?.identity ?: ""
        } else if (hostIdentity.isBlank()) {
            val circleHostId = freshCircle?.hostId
            // A host id of zero or below counts as absent, and the lookup falls through to the
            // route's host id.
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
        var hostState: ParticipantState? =
            if (identity.isNotBlank()) participants.firstOrNull { it.identity == identity } else null
        // A local match only counts as the host when we are the host ourselves.
        if (hostState != null && hostState.isLocal && !isSelfHost) hostState = null
        // The identity is reported only when a matching participant is actually in the room. An id
        // taken from the circle detail or the route alone yields "", which marks the host as not
        // present.
        val resolvedIdentity = if (hostState != null) identity else ""
        // The name falls back from the participant to the circle detail to the route, skipping
        // blank values at each step. The route name may itself be blank.
        val resolvedName = hostState?.name?.takeIf { it.isNotBlank() }
            ?: freshCircle?.hostName?.takeIf { it.isNotBlank() }
            ?: route.hostName
        // A host who is in the room uses only their own participant picture. A blank picture
        // becomes null and is not replaced by the circle detail or route picture.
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

    internal val _uiState = MutableStateFlow(UiState())

    val uiState = _uiState.asStateFlow()

    val elapsedSeconds = liveKitRoomManager.elapsedSeconds

    /**
     * One slot lets a single event be emitted without suspending. With no subscriber the event is
     * dropped, because there is no replay.
     */
    private val _navigateBack = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val navigateBack = _navigateBack.asSharedFlow()

    internal val _toastEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val toastEvent = _toastEvent.asSharedFlow()

    internal val _micPermissionRequired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val micPermissionRequired = _micPermissionRequired.asSharedFlow()

    private val _errorMessageEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val errorMessageEvent = _errorMessageEvent.asSharedFlow()

    private val senderColorMap = mutableMapOf<String, Color>()

    internal var lastKnownHostIdentity = ""

    init {
        // Runs before the observers are started, so the room manager already knows about the
        // expanded circle when the room state is first observed.
        liveKitRoomManager.acquireExpandedCircle()
        observeRoomState()
        observeNetworkForRecovery()
        // This uses the route's moderator flag, fixed at construction. A user who gains the role
        // later through the token does not start these observers here.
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

    internal fun applyRoleFromCurrentToken() {
        // Reads the mutable token once, so the blank check, the role extraction and the role
        // application all use the same value.
        val currentToken = currentToken
        // A blank token carries no role, so the moderator flag and the room manager's role stay as
        // they were.
        if (currentToken.isBlank()) return
        // If the token metadata yields no role, the previous role is kept rather than being reset
        // to non-moderator.
        val role = liveKitRoomManager.extractRoleFromTokenMetadata(currentToken) ?: return
        // Only "Moderator", in any letter case, grants the flag. Every other role clears it,
        // including a token that previously granted it.
        _tokenDerivedIsModerator.value = role.equals("Moderator", ignoreCase = true)
        liveKitRoomManager.applyTokenRole(role)
    }

    companion object {
        private const val CHAT_HISTORY_PAGE_SIZE = 20
        private const val COHOST_DEMOTE_GRACE_MS = 15000L
        private const val END_CIRCLE_API_TIMEOUT_MS = 5000L
        private const val GRACE_PERIOD_MS = 300000L
        private const val POST_DISCONNECT_GRACE_MS = 5000L
        private const val RECONNECT_TIMEOUT_MS = 20000L
        private const val ROLE_SYNC_INTERVAL_MS = 30000L
        private const val ROLE_SYNC_MAX_JITTER_MS = 5000L
        private const val ROLE_SYNC_MIN_INTERVAL_MS = 10000L
        private const val TAG = "LiveAudioCircleVM"
        private const val TOKEN_FETCH_MAX_RETRIES = 5
        private const val TOKEN_FETCH_RETRY_DELAY_MS = 2000L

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

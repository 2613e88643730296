package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LiveAudioCircleViewModel @Inject constructor(
    private val liveKitRoomManager: LiveKitRoomManager,
    private val getJoinRequestsUseCase: GetJoinRequestsUseCase,
    private val audioCircleRoomRepository: AudioCircleRoomRepository,
    private val userSession: UserSession,
    savedState: SavedStateHandle,
) : ViewModel() {

    // ── Route args ────────────────────────────────────────────────────────────
    private val route: LiveAudioCircleRoute = savedState.toRoute()
    val audioCircleId: Int = route.audioCircleId
    val isModerator: Boolean = route.isModerator

    // ── Live host state ───────────────────────────────────────────────────────
    private val _routeCoHostActive = MutableStateFlow(route.isCoHost)

    /**
     * True when the route or LiveKit marks the local user as host or co-host.
     */
    val isCurrentlyHost: StateFlow<Boolean> = _routeCoHostActive
        .combine(liveKitRoomManager.isLocalCoHost) { routeAlreadyHost, promotedCoHost ->
            routeAlreadyHost || promotedCoHost
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Co-host state as reported by LiveKit.
     */
    val isLocalCoHostView: StateFlow<Boolean> = liveKitRoomManager.isLocalCoHost

    val hostName: String = route.hostName
    val hostProfilePic: String = route.hostProfilePic
    val circleName: String = route.topic

    /**
     * Identity of the current host.
     */
    val hostIdentity: String get() = currentHostInfo.value.identity

    /**
     * Host shown in the header; falls back to the route values until room metadata arrives.
     */
    val currentHostInfo: StateFlow<HostInfo> = isCurrentlyHost
        .combine(liveKitRoomManager.roomState) { host, roomState ->
            if (host) HostInfo(
                identity = userSession.currentUser?.id?.toString() ?: "",
                name = userSession.currentUser?.displayName
                    ?: userSession.currentUser?.firstName
                    ?: hostName,
                profilePic = hostProfilePic,
            ) else HostInfo(
                identity = roomState.metadata?.hostUserId ?: "",
                name = roomState.metadata?.hostName ?: hostName,
                profilePic = roomState.metadata?.hostProfilePic ?: hostProfilePic,
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            HostInfo(identity = "", name = hostName, profilePic = hostProfilePic),
        )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    val elapsedSeconds: StateFlow<Long> = liveKitRoomManager.elapsedSeconds

    /**
     * True if the local user is host, joined as co-host, or is a co-host per LiveKit.
     */
    val hasModeratorPermissions: Boolean
        get() = isCurrentlyHost.value || _routeCoHostActive.value || liveKitRoomManager.isLocalCoHost.value

    /**
     * Decided only from route arguments. A co-host promotion later in the session does not change
     * it.
     */
    val joinsAsSpeaker: Boolean
        get() = isModerator || route.isCoHost

    // ── Entrance / exit events ────────────────────────────────────────────────
    private val _navigateBack = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val navigateBack: SharedFlow<Unit> = _navigateBack

    val toastEvent = liveKitRoomManager.toastEvent
    val micPermissionRequired = liveKitRoomManager.micPermissionRequired
    val errorMessageEvent = liveKitRoomManager.errorMessage

    fun fetchJoinRequests() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingJoinRequests = true) }
            // The error branch only clears the loading flag and keeps the joinRequests list from
            // earlier.
            when (val result = getJoinRequestsUseCase(audioCircleId)) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(isLoadingJoinRequests = false, joinRequests = result.data)
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(isLoadingJoinRequests = false)
                }
            }
        }
    }

    fun dismissMoreMenu() = _uiState.update { it.copy(showMoreMenu = false) }

    fun dismissJoinRequests() = _uiState.update { it.copy(showJoinRequestsScreen = false) }

    fun dismissMakeCoHostDialog() {
        _uiState.update { it.copy(showMakeCoHostDialog = false, makeCoHostTarget = null) }
    }

    fun dismissRemoveCoHostDialog() {
        _uiState.update { it.copy(showRemoveCoHostDialog = false, removeCoHostTarget = null) }
    }

    fun dismissRemoveFromCircleDialog() {
        _uiState.update { it.copy(showRemoveFromCircleDialog = false, removeFromCircleTarget = null) }
    }

    fun dismissMessageDeletedSuccess() {
        _uiState.update { it.copy(showMessageDeletedSuccess = false) }
    }

    fun dismissMinimizeDialog() {
        _uiState.update { it.copy(showMinimizeDialog = false) }
    }

    fun dismissRemovedFromCircleDialog() {
        _uiState.update { it.copy(showRemovedFromCircleDialog = false) }
        // Closing the removed-from-circle dialog always leaves the screen.
        _navigateBack.tryEmit(Unit)
    }

    /**
     * Hides the minimize dialog and navigates back.
     */
    fun minimizeToMiniPlayer() {
        _uiState.update { it.copy(showMinimizeDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    /**
     * Dismisses the moderator-changed banner.
     */
    fun dismissModeratorChangedBanner() {
        _uiState.update { it.copy(previousModeratorName = null, newModeratorName = null) }
    }

    /**
     * Dismisses the moderator-promoted dialog.
     */
    fun dismissModeratorPromotedDialog() {
        _uiState.update { it.copy(showModeratorPromotedDialog = false) }
    }

    /**
     * Loads older chat history.
     * Passes the oldest currently-loaded message's server ID as a cursor so only
     * messages older than that are returned. Guarded against concurrent loads.
     * Silently no-ops if no messages have a server ID yet.
     */
    fun loadMoreChatHistory() {
        val state = _uiState.value
        // Paging stops while a page is loading or after the server reported no more data, so taps
        // on "load more" cannot start overlapping requests.
        if (state.isLoadingMoreChat || !state.chatHasMore) return

        // The smallest server ID among the loaded messages is the paging cursor
        val oldestSeenId = state.chatMessages
            .mapNotNull { it.serverId }
            .minOrNull()

        // Messages still without a server ID are not counted for the cursor. If none has one yet,
        // there is no cursor to page from and nothing is loaded.
        if (oldestSeenId == null) return // No cursor to paginate with

        // The loading flag is set before the coroutine starts. A second call on the same frame
        // then returns early at the guard above.
        _uiState.update { it.copy(isLoadingMoreChat = true) }

        viewModelScope.launch {
            // Asks for up to 20 messages older than oldestSeenId. For loaded server IDs 57, 60 and
            // 75, the cursor is 57.
            when (val result = audioCircleRoomRepository.getMessages(
                audioCircleId,
                20,
                oldestSeenId
            )) {
                is ApiResult.Success -> {
                    val currentUserId = userSession.currentUser?.id
                    val older = result.data.data.toLiveChatMessages(currentUserId)
                    // Merges against the chat list as it is at the time of this update, not the
                    // snapshot taken before the request. Messages that arrive while the request
                    // runs are kept.
                    _uiState.update { current ->
                        val merged = mergeHistoryIntoChat(
                            history = older,
                            existing = current.chatMessages
                        )
                        current.copy(
                            chatMessages    = merged,
                            chatHasMore     = result.data.hasMoreData,
                            isLoadingMoreChat = false
                        )
                    }
                    Log.d(TAG, "Loaded ${older.size} older chat messages, hasMore=${result.data.hasMoreData}")
                }
                is ApiResult.Error -> {
                    // On failure only the loading flag is cleared and chatHasMore is left as it
                    // was, so a later call can try again.
                    _uiState.update { it.copy(isLoadingMoreChat = false) }
                }
            }
        }
    }

    // ── Mute controls — data channel broadcast + REST persistence
    /**
     * Sends a mute message for the participant via LiveKit, then persists it through
     * the API when the identity is a numeric user ID.
     */
    fun muteParticipant(identity: String, muted: Boolean) {
        // The data-channel message goes out first and does not wait for the API. If the REST call
        // then fails, the room has already applied the mute and only a warning is logged.
        liveKitRoomManager.sendMuteParticipant(identity, muted)
        // Only a numeric identity can be passed to the API as a user ID. Any other identity is
        // muted over LiveKit only.
        val userId = identity.toIntOrNull()
        if (userId != null) {
            viewModelScope.launch {
                val result = audioCircleRoomRepository.muteParticipant(audioCircleId, userId, muted)
                if (result is ApiResult.Error) {
                    Log.w(TAG, "Mute-participant API failed (data channel already sent): ${result.message}")
                }
            }
        } else {
            Log.w(TAG, "Cannot persist mute via API: invalid identity '$identity'")
        }
    }

    /**
     * Sends a mute-all signal via LiveKit and persists it through the API.
     */
    fun muteAll() {
        // Same order as muteParticipant: the room is told first and persistence is best effort. An
        // API error is logged, not undone.
        liveKitRoomManager.sendMuteAll()
        viewModelScope.launch {
            val result = audioCircleRoomRepository.muteAll(audioCircleId)
            if (result is ApiResult.Error) {
                Log.w(TAG, "Mute-all API failed (data channel already sent): ${result.message}")
            }
        }
    }

    private companion object {
        private const val TAG = "LiveAudioCircleVM"
    }
}

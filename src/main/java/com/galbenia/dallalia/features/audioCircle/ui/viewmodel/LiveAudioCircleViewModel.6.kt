package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ChatMessageDto
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LiveAudioCircleViewModel @javax.inject.Inject constructor(
    private val liveKitRoomManager: LiveKitRoomManager,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    private val approveAllJoinRequestsUseCase: ApproveAllJoinRequestsUseCase,
    private val approveRejectJoinRequestUseCase: ApproveRejectJoinRequestUseCase,
    private val userSession: com.galbenia.dallalia.core.session.UserSession,
    private val audioCircleId: Int
) : androidx.lifecycle.ViewModel() {
    private companion object {
        const val TAG = "LiveAudioCircleVM"
        const val ROLE_STATE_REFRESH_INTERVAL_MS = 10_000L
    }

    /** Whether the room has been joined at least once */
    var hasConnected = false

    /**
     * Starts false, so moderator rights are absent until a token or a backend sync sets them.
     */
    private val _tokenDerivedIsModerator = kotlinx.coroutines.flow.MutableStateFlow(false)

    @Volatile
    private var lastRoleSyncCompletedAtMs = 0L
    /**
     * Guards against overlapping role syncs; read by shouldStartRoleSync together with the last
     * completion time.
     */
    private val roleSyncInFlight = java.util.concurrent.atomic.AtomicBoolean(false)

    /** Incremented per role sync; responses carrying an older epoch are discarded. */
    private val roleSyncEpoch = java.util.concurrent.atomic.AtomicInteger(0)

    private val isCurrentlyHost: StateFlow<Boolean> =
        liveKitRoomManager.isCurrentlyHost

    // Live fetched circle data
    private val _freshCircleData =
        kotlinx.coroutines.flow.MutableStateFlow<com.galbenia.dallalia.entity.AudioCircle?>(null)

    private val _uiState = MutableStateFlow(UiState())

    /**
     * Re-fetch circle detail from backend to sync the host identity and the
     * moderator state derived from it.
     */
    private fun syncRoleStateFromBackend(force: Boolean = false) {
        if (!shouldStartRoleSync(
                force = force,
                inFlight = roleSyncInFlight.get(),
                nowElapsedMs = android.os.SystemClock.elapsedRealtime(),
                lastCompletedElapsedMs = lastRoleSyncCompletedAtMs,
                refreshIntervalMs = ROLE_STATE_REFRESH_INTERVAL_MS
            )
        ) {
            return
        }

        // The epoch is bumped before launching so any request still running from an earlier sync
        // sees a newer value and drops its response instead of overwriting fresher data.
        val syncEpoch = roleSyncEpoch.incrementAndGet()
        // Marked in flight before the coroutine starts, so a second call made in the meantime is
        // refused by shouldStartRoleSync rather than racing it.
        roleSyncInFlight.set(true)

        viewModelScope.launch {
            try {
                when (val result = getAudioCircleDetailUseCase(getAudioCircleId())) {
                    is ApiResult.Success -> {
                        // Epoch check: discard stale response
                        if (roleSyncEpoch.get() != syncEpoch) {
                            Log.d(TAG, "Role-state sync: discarding stale response (epoch $syncEpoch < ${roleSyncEpoch.get()})")
                            return@launch
                        }
                        val circle = result.data
                        _freshCircleData.value = circle
                        // Sync hostId to LiveKitRoomManager
                        val beHostId = circle.hostId
                        // A missing or non-positive hostId leaves the room manager's host identity
                        // unchanged rather than clearing it.
                        if (beHostId != null && beHostId > 0) {
                            liveKitRoomManager.setHostIdentity(beHostId.toString())
                        }
                        // When the backend host cannot be matched, the current token-derived value
                        // is kept as the fallback.
                        val updatedMod = resolveModeratorFromBackendHost(
                            backendHostId = beHostId,
                            currentUserId = userSession.currentUser?.id?.toString(),
                            fallbackModerator = _tokenDerivedIsModerator.value
                        )
                        // Written only on change to avoid needless emissions and to log real role
                        // transitions.
                        if (updatedMod != _tokenDerivedIsModerator.value) {
                            val previousModerator = _tokenDerivedIsModerator.value
                            Log.d(TAG, "Role-state sync: _tokenDerivedIsModerator $previousModerator → $updatedMod (BE hostId=$beHostId)")
                            _tokenDerivedIsModerator.value = updatedMod
                        }
                    }
                    is ApiResult.Error -> {
                        Log.w(TAG, "Role-state sync: circle detail fetch failed: ${result.message}")
                    }
                }
            } finally {
                // Cleared in finally so a failed or cancelled fetch never leaves syncs blocked;
                // the completion time is stamped even on error, so a failing backend is retried at
                // most once per refresh interval unless forced.
                roleSyncInFlight.set(false)
                lastRoleSyncCompletedAtMs = android.os.SystemClock.elapsedRealtime()
            }
        }

        // Fetch co-host identities from the backend in parallel
        fetchAndApplyCoHosts()
    }

    private fun List<ChatMessageDto>.toLiveChatMessages(
        currentUserId: Int?
    ): List<LiveChatMessage> {
        // Messages are reversed before mapping, so the display order is the opposite of the order
        // the list arrives in.
        return reversed().map { message ->
            LiveChatMessage(
                id = message.id.toString(),
                messageId = message.id,
                author = message.senderName,
                line = message.content,
                avatarColor = getColorForSender(message.userId.toString()),
                fromMe = currentUserId != null && message.userId == currentUserId,
                profilePic = message.senderProfilePic,
                senderUserId = message.userId.toString(),
                isDeleted = message.isDeleted
            )
        }
    }

    fun approveAllJoinRequests() {
        viewModelScope.launch {
            val result = approveAllJoinRequestsUseCase(getAudioCircleId())
            when (result) {
                is ApiResult.Success -> {
                    // The list is cleared at once so the UI reflects approval before the refetch
                    // returns.
                    _uiState.update { it.copy(joinRequests = emptyList()) }
                    fetchJoinRequests()
                }
                is ApiResult.Error -> {
                    android.util.Log.e(TAG, "Failed to approve all: ${result.message}")
                }
            }
        }
    }

    fun approveJoinRequest(requestId: String) {
        viewModelScope.launch {
            val result = approveRejectJoinRequestUseCase(getAudioCircleId(), requestId, "APPROVE")
            when (result) {
                is ApiResult.Success -> {
                    // Only the approved request is removed locally; the refetch then reconciles
                    // with the backend.
                    _uiState.update { state ->
                        state.copy(joinRequests = state.joinRequests.filter { it.id != requestId })
                    }
                    fetchJoinRequests()
                }
                is ApiResult.Error -> {
                    android.util.Log.e(TAG, "Failed to approve request: ${result.message}")
                }
            }
        }
    }

    fun canDeleteReceivedMessage(message: LiveChatMessage): Boolean {
        // Strict receive-gating:
        // - current user must be a moderator/host at room-layer
        // - sender cannot be host identity
        // - sender cannot be co-host
        if(!hasModeratorPermissions) return false
        // The room-layer host may delete any message, including ones from co-hosts.
        if(isCurrentlyHost.value) return true

        // A blank sender id cannot be checked against host or co-host identities, so deletion is
        // refused.
        val senderId = message.senderUserId.takeIf { it.isNotBlank() } ?: return false
        val isHostSender = senderId == hostIdentity
        val isCoHostSender = senderId in liveKitRoomManager.coHostIdentities.value
        return !isHostSender && !isCoHostSender
    }

    /**
     * Checks the LiveKit room when the app returns from background: reconnects if the
     * room died while hidden, otherwise refreshes chat history and counts.
     */
    fun checkRoomHealthOnResume() {
        // One snapshot of state is read so both guards below see consistent flags.
        val state = _uiState.value
        // Do not run while disconnecting or reconnecting
        if (state.isDisconnecting || state.isReconnecting) return
        // Only auto-reconnect if we were previously connected (hasConnected means we've joined once)
        if (!hasConnected) return

        // Reconnect only when the UI still believes it is connected but the room has dropped; if
        // the UI already shows disconnected, nothing is done here.
        if (!liveKitRoomManager.isConnected() && state.isConnected) {
            android.util.Log.d(TAG, "ON_RESUME: LiveKit room died while in background — auto-reconnecting")
            viewModelScope.launch {
                attemptReconnect(reason = "app-resume")
            }
        } else if (liveKitRoomManager.isConnected()) {
            // Room still alive — just refresh snapshot data
            fetchChatHistory()
            fetchCounts()
        }
    }

}

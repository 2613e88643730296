package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitDataMessage
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LiveAudioCircleViewModel(
    internal val liveKitRoomManager: LiveKitRoomManager,
    internal val audioCircleRoomRepository: AudioCircleRoomRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(UiState())

    /**
     * extraBufferCapacity = 1 lets tryEmit succeed without a collector suspending. If an event is
     * still buffered, a later tryEmit can drop its event.
     */
    private val _navigateBack = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val _errorMessageEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)

    internal val route = savedStateHandle.toRoute<LiveAudioCircleRoute>()
    /**
     * A non-numeric route id becomes 0. That 0 is then sent to every repository call.
     */
    val audioCircleId = route.audioCircleId.toIntOrNull() ?: 0

    val isCurrentlyHost: StateFlow<Boolean>

    internal var isReconnectInProgress = false

    private var hasConnected = false

    // True when this ViewModel instance was created after the screen was restored following
    // process death (savedStateHandle already contains the "wasConnected" key that connectToRoom() writes).
    private val isRestoredAfterProcessDeath = savedStateHandle.contains("wasConnected")

    fun confirmDisconnect() {
        viewModelScope.launch {
            // Stop any reconnect attempt and dismiss the disconnect dialog
            isReconnectInProgress = false
            cancelReconnectTimeout()
            _uiState.update { it.copy(showDisconnectDialog = false, isDisconnecting = true) }

            // If host, end the room for everyone
            if (isCurrentlyHost.value) {
                // A failure to send end-room is swallowed on purpose, so the host can still leave
                // the room.
                try { liveKitRoomManager.sendEndRoom() } catch (e: Exception) {}
                // This waits at most 5,000 ms for the closure to finish. After that the disconnect
                // goes ahead, so a host whose end-room signal fails cannot get stuck here.
                withTimeoutOrNull(5_000L, LiveAudioCircleViewModelConfirmDisconnectClosure1x2(this@LiveAudioCircleViewModel))
            }

            // Clear own raised-hand attribute before leaving
            liveKitRoomManager.clearOwnRaisedHandAttribute()
            // Clear mini player info and leave the room
            liveKitRoomManager.clearMiniPlayerInfo()
            liveKitRoomManager.disconnect()
            _navigateBack.tryEmit(Unit)
        }
    }

    fun confirmMakeCoHost() {
        val identity = _uiState.value.makeCoHostIdentity ?: return
        // Dismiss dialog immediately
        _uiState.update { it.copy(showMakeCoHostDialog = false, makeCoHostIdentity = null) }

        // API-first: call REST API before triggering LiveKit
        val numericId = identity.toIntOrNull()
        if (numericId == null) {
            Log.w(TAG, "Cannot make co-host via API: invalid identity '$identity'")
            return
        }
        Log.d(TAG, "Making co-host confirmed: identity=$identity (API-first)")
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.toggleCoHost(audioCircleId, numericId, true)) {
                is ApiResult.Success -> {
                    liveKitRoomManager.sendMakeCoHost(identity)
                    fetchAndApplyCoHosts()
                }
                is ApiResult.Error -> {
                    Log.w(TAG, "Make-co-host API failed: ${result.message}")
                    // A null or blank server message falls back to the fixed text.
                    _errorMessageEvent.tryEmit(result.message?.takeIf { it.isNotBlank() } ?: "Failed to make co-host")
                }
            }
        }
    }

    fun confirmRemoveCoHost() {
        val identity = _uiState.value.removeCoHostIdentity ?: return
        Log.d(TAG, "Removing co-host confirmed: identity=$identity")
        // Unlike confirmMakeCoHost, this sends the LiveKit signal before the backend call, and it
        // sends it even when persisting fails.
        liveKitRoomManager.sendRemoveCoHost(identity)
        persistToggleCoHost(identity, false)
        // Dismiss the dialog
        _uiState.update { it.copy(showRemoveCoHostDialog = false, removeCoHostIdentity = null) }
    }

    fun confirmRemoveFromCircle() {
        val identity = _uiState.value.removeFromCircleIdentity
        if (identity != null) {
            Log.d(TAG, "Remove from circle: identity=$identity")
            // 1. LiveKit data channel — propagation to all participants
            liveKitRoomManager.sendRemoveParticipant(identity)
            // 2. REST API — removal in backend
            val numericId = identity.toIntOrNull()
            // A non-numeric identity still gets the LiveKit removal, but the backend call is
            // skipped.
            if (numericId != null) {
                viewModelScope.launch {
                    when (val result = audioCircleRoomRepository.removeParticipant(audioCircleId, numericId)) {
                        is ApiResult.Success -> {
                            Log.d(TAG, "Remove-participant API success: ${result.data.message}")
                            // Refresh co-host state after removal
                            fetchAndApplyCoHosts()
                        }
                        is ApiResult.Error -> Log.e(TAG, "Remove-participant API failed: ${result.message}")
                    }
                }
            }
        }
        // The dialog is cleared even when the identity was null, so a stale dialog always closes.
        _uiState.update { it.copy(showRemoveFromCircleDialog = false, removeFromCircleIdentity = null) }
    }

    fun connectToRoom() {
        // This guard makes repeat calls on the same instance do nothing. Without it, a second call
        // would rewrite "wasConnected" and call performConnect again.
        if (hasConnected) return
        hasConnected = true
        Log.d(
            TAG,
            "connectToRoom: isRestoredAfterProcessDeath=$isRestoredAfterProcessDeath" +
                ", savedStateHandle[wasConnected]=${savedStateHandle.get<Any>("wasConnected")}" +
                ", isConnected=${liveKitRoomManager.isConnected()}" +
                ", miniPlayerInfo=${liveKitRoomManager.miniPlayerInfo.value != null}"
        )
        // A screen rebuilt from saved state never reconnects. It only emits a navigate-back event.
        if (isRestoredAfterProcessDeath) {
            Log.d(TAG, "Screen restored after process death — navigating back instead of rejoining")
            _navigateBack.tryEmit(Unit)
            return
        }
        // Without this check a circle whose grace period has run out would still be joined. When
        // the timestamp is unparseable, parseLastModeratorLeftAt returns null, and the connect
        // goes ahead as normal.
        if (route.lastModeratorLeftAt.isNotBlank()) {
            val lastModeratorLeftAt = parseLastModeratorLeftAt(route.lastModeratorLeftAt)
            // 5-minute grace period after the last moderator left
            if (lastModeratorLeftAt != null && lastModeratorLeftAt + 300_000L <= System.currentTimeMillis()) {
                Log.d(
                    TAG,
                    "Grace period already expired (lastModeratorLeftAt='${route.lastModeratorLeftAt}') — skipping connect and showing circle-ended dialog"
                )
                handleCircleEnded()
                return
            }
        }
        // This key has to be written before connecting. If the process dies after this point, the
        // next instance sees the key in isRestoredAfterProcessDeath and navigates back instead of
        // rejoining.
        savedStateHandle["wasConnected"] = true
        performConnect()
    }

    fun consumeChatInputRestore() = _uiState.update {
        it.copy(chatInputRestore = null)
    }

    fun deleteMessage(messageId: String) {
        val message = _uiState.value.chatMessages.find { it.id == messageId }
        _uiState.update { it.copy(showDeleteMessageDialog = true) }
        // The server id takes priority. Failing that, the message id is used when it parses as an
        // Int. For example, "42" maps to 42, while a client id like "a1b2" goes to the local
        // branch below.
        val serverMessageId = message?.serverId ?: messageId.toIntOrNull()
        if (serverMessageId != null) {
            liveKitRoomManager.sendDeleteMessage(serverMessageId.toString())
            viewModelScope.launch { persistMessageDeletion(serverMessageId) }
        } else {
            // A message with no server id is removed locally through the same path as a received
            // delete-message event. It has an empty participant identity and uses the message id
            // as clientMsgId.
            handleDeleteMessage(
                LiveKitDataMessage(
                    type = "delete-message",
                    participantIdentity = "",
                    deleteMessageId = messageId,
                    showDeleteMessageDialog = true,
                    clientMsgId = messageId
                )
            )
            viewModelScope.launch(block = LiveAudioCircleViewModelDeleteMessageClosure3(message, this, messageId))
        }
    }

    fun dismissChatError() = _uiState.update { it.copy(error = null) }

    fun dismissCircleEndedDialog() {
        _uiState.update { it.copy(showCircleEndedDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    /**
     * This always leaves the room and clears the mini player before navigating back. No reconnect
     * is attempted.
     */
    fun dismissConnectionLostDialog() {
        isReconnectInProgress = false
        liveKitRoomManager.clearMiniPlayerInfo()
        liveKitRoomManager.disconnect()
        _uiState.update { it.copy(connectionError = null, showConnectionLostDialog = false) }
        _navigateBack.tryEmit(Unit)
    }

    fun dismissDisconnectDialog() =
        _uiState.update { it.copy(showDisconnectDialog = false) }

    fun dismissFullScreenMessages() =
        _uiState.update { it.copy(showFullScreenMessages = false) }

    fun dismissJoinRequests() {
        _uiState.update { it.copy(showJoinRequests = false) }
    }

    fun dismissJoinedUsers() {
        _uiState.update { it.copy(showJoinedUsers = false) }
    }

    companion object {
        internal const val TAG = "LiveAudioCircleVM"
    }
}

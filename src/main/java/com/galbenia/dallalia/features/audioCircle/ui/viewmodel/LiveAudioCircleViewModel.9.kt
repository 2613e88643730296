package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LiveAudioCircleViewModel(
    private val liveKitRoomManager: LiveKitRoomManager,
    private val approveRejectJoinRequestUseCase: ApproveRejectJoinRequestUseCase,
    private val audioCircleRoomRepository: AudioCircleRoomRepository,
    val audioCircleId: Int
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())

    override fun onCleared() {
        super.onCleared()
        // Releases the room manager's expanded-circle state when this screen's ViewModel goes away
        // for good.
        liveKitRoomManager.releaseExpandedCircle()
    }

    /** Shows the leave confirmation modal. */
    fun onEndCallClick() {
        _uiState.update { it.copy(showEndCallModal = true) }
    }

    fun rejectJoinRequest(requestId: String) {
        viewModelScope.launch {
            when (val result =
                approveRejectJoinRequestUseCase(audioCircleId, requestId, "REJECT")) {
                is ApiResult.Success -> {
                    _uiState.update {
                        // The request is removed locally first so it disappears at once, then the
                        // list is fetched again from the backend.
                        it.copy(joinRequests = it.joinRequests.filter { r -> r.id != requestId })
                    }
                    fetchJoinRequests()
                }

                is ApiResult.Error -> {
                    // On failure the request stays in the list and the user gets no feedback
                    // beyond the log.
                    Log.e("LiveAudioCircleVM", "Failed to reject request: ${result.message}")
                }
            }
        }
    }

    fun removeFloatingHeart(heartId: Long) {
        _uiState.update { state ->
            val hearts = state.floatingHearts.filter { it.id != heartId }
            state.copy(floatingHearts = hearts)
        }
    }

    /** Flags that the screen should minimise into the mini player. */
    fun requestMinimizeToMiniPlayer() {
        _uiState.update { it.copy(pendingMinimize = true) }
    }

    fun retryConnection() {
        performConnect()
    }

    /**
     * Send a chat message. It is persisted through the backend first and then
     * published on LiveKit. On failure the text is kept in the input; a dialog
     * message is set unless the failure is one that is suppressed.
     */
    fun sendMessage(text: String) {
        // Blank or whitespace-only text is dropped before any network call.
        if (text.isBlank()) return

        // Persist first so the LiveKit broadcast can carry the backend chat id; nothing is
        // published if the REST call fails.
        viewModelScope.launch {
            when (val result = audioCircleRoomRepository.sendMessage(audioCircleId, text)) {
                is ApiResult.Success -> {
                    val backendChatId = result.data.id
                    val nonce =
                        liveKitRoomManager.emitLocalChatMessage(text, backendChatId) ?: return@launch
                    _uiState.update {
                        it.copy(messageInputText = "")
                    }
                    liveKitRoomManager.broadcastChatMessage(
                        text,
                        nonce,
                        backendChatId
                    )
                    // Sent after the broadcast so receivers can link the nonce they already hold
                    // to the backend chat id.
                    liveKitRoomManager.sendMessageIdMapping(nonce, backendChatId)
                }

                is ApiResult.Error -> {
                    // The error code and message decide whether the user sees a dialog; in both
                    // branches the text is put back into the input.
                    val action = resolveChatSendFailure(result.code, result.message)
                    when (action) {
                        ChatSendFailureAction.SuppressDialogKeepInput -> {
                            Log.w(
                                TAG,
                                "Chat send 403 (${result.message}) — dialog suppressed, input " +
                                    "preserved for retry (likely participant re-registration " +
                                    "race after reconnect)"
                            )
                            // No dialog is shown, but the text is restored so the user can send it
                            // again without retyping.
                            _uiState.update { it.copy(messageInputText = text) }
                        }

                        is ChatSendFailureAction.ShowDialog -> {
                            Log.w(TAG, "Failed to persist chat message: ${result.message}")
                            _uiState.update {
                                it.copy(
                                    chatSendError = action.message,
                                    messageInputText = text
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun sendReaction() {
        // Sent over LiveKit first, then persisted through REST; REST failures are only logged.
        liveKitRoomManager.sendReaction("heart")

        viewModelScope.launch {
            val result = audioCircleRoomRepository.sendReaction(audioCircleId)
            if (result is ApiResult.Error) {
                Log.w(TAG, "Failed to persist reaction: ${result.message}")
            }
        }
    }

    fun showJoinRequestsScreen() {
        _uiState.update {
            // Opening the sheet also closes the more menu, so only one overlay is shown at a time.
            it.copy(
                showJoinRequestsSheet = true,
                showMoreMenu = false,
            )

        }
        fetchJoinRequests()
    }

    fun showJoinedUsers() {
        _uiState.update { it.copy(showJoinedUsersSheet = true) }
    }

    fun showMakeCoHostDialog(identity: String) {
        _uiState.update {
            // The identity is stored with the flag so the dialog's confirm action knows which
            // participant it targets.
            it.copy(showMakeCoHostDialog = true, makeCoHostIdentity = identity)
        }
    }

    fun showRemoveCoHostDialog(identity: String) {
        _uiState.update {
            it.copy(showRemoveCoHostDialog = true, removeCoHostIdentity = identity)
        }
    }

    fun showRemoveFromCircleDialog(identity: String) {
        _uiState.update {
            it.copy(showRemoveFromCircleDialog = true, removeFromCircleIdentity = identity)
        }
    }

    fun toggleFullScreenMessages() {
        _uiState.update { it.copy(showFullScreenMessages = !it.showFullScreenMessages) }
    }

    fun toggleHandRaise() {
        // Reads the current flag and asks for the opposite; the local state changes only when the
        // room manager reports it back.
        val handRaisedByLocal = _uiState.value.handRaisedByLocal
        liveKitRoomManager.sendRaiseHand(!handRaisedByLocal)
    }

    fun toggleMoreMenu() {
        _uiState.update { it.copy(showMoreMenu = !it.showMoreMenu) }
    }

    fun toggleMute() {
        // Without speaking permission the mic control does nothing.
        if (_uiState.value.isMicButtonEnabled.not()) {
            Log.d("LiveAudioCircleVM", "toggleMute ignored — mic button disabled (no speaking permission)")
            return
        }
        liveKitRoomManager.toggleMute()
    }

    /**
     * startTime defaults to the moment of creation, in epoch milliseconds.
     */
    data class FloatingHeart(
        val id: Long,
        val startTime: Long = System.currentTimeMillis()
    )

    companion object {
        const val TAG = "LiveAudioCircleVM"
    }
}

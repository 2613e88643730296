package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitDataMessage
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

class LiveAudioCircleViewModel(
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    internal val liveKitRoomManager: LiveKitRoomManager,
    internal val audioCircleRoomRepository: AudioCircleRoomRepository,
    val audioCircleId: Int
) : ViewModel() {

    // Stored credentials for reconnection
    private lateinit var currentToken: String
    private lateinit var currentLivekitUrl: String

    internal val _uiState = MutableStateFlow(UiState())

    private val _navigateBack = MutableSharedFlow<Unit>()


    private val senderColorMap = mutableMapOf<String, Color>()

    private var colorIndex = 0

    private var heartIdCounter = 0L


    internal fun fetchCounts() {
        viewModelScope.launch {
            Log.d("LiveAudioCircleVM", "fetchCounts() called for audioCircleId=$audioCircleId")
            when (val result = audioCircleRoomRepository.getCounts(audioCircleId)) {
                is ApiResult.Success -> {
                    val chatCount = result.data.chatCount
                    val reactions = result.data.reactionsCount
                    Log.d("LiveAudioCircleVM", "Counts loaded: chat=$chatCount, reactions=$reactions")
                    // Only the reaction count is applied. The chat count is logged but not stored.
                    _uiState.update { it.copy(reactionCount = reactions) }
                    Log.d("LiveAudioCircleVM", "UiState reactionCount updated to: ${_uiState.value.reactionCount}")
                }
                is ApiResult.Error -> {
                    // Errors leave the reaction count unchanged.
                }
            }
        }
    }

    /**
     * Fetches a fresh token from the join API for reconnection attempts.
     * Returns true if a new token was obtained, false otherwise.
     */
    internal suspend fun fetchFreshToken(): Boolean {
        // Callers must check the result before using the stored credentials. They are lateinit and
        // stay unset if no join has ever succeeded.
        return when (val result = joinAudioCircleUseCase(audioCircleId)) {
            is ApiResult.Success -> {
                val token = result.data.token
                val url = result.data.livekitUrl
                // The stored credentials change only when both the token and the url are present,
                // so the earlier pair is never half-replaced.
                if (token != null && url != null) {
                    currentToken = token
                    currentLivekitUrl = url
                    Log.d("LiveAudioCircleVM", "Fresh token obtained for reconnect (tokenLen=${token.length})")
                    true
                } else {
                    Log.w("LiveAudioCircleVM", "Join API returned null token/url \u2014 cannot reconnect")
                    false
                }
            }
            is ApiResult.Error -> {
                Log.w("LiveAudioCircleVM", "Failed to fetch fresh token: ${result.message}")
                false
            }
        }
    }

    private fun getColorForSender(identity: String): Color {
        return senderColorMap.getOrPut(identity) {
            // Colors are handed out in order and wrap around, so with 5 colors the sixth new
            // sender reuses the first color. A sender keeps its color for the life of this view
            // model.
            userColors[colorIndex % userColors.size].also { colorIndex++ }
        }
    }

    internal fun handleChatMessage(message: LiveKitDataMessage) {
        val color = getColorForSender(message.senderIdentity)
        val chatMsg = LiveChatMessage(
            id = message.messageId ?: UUID.randomUUID().toString(),
            serverId = message.serverId,
            senderName = message.senderName ?: message.senderIdentity,
            content = message.payload,
            color = color,
            isLocal = message.isLocal,
            avatarUrl = message.avatarUrl,
            senderUserId = message.senderIdentity
        )
        _uiState.update { state ->
            state.copy(
                chatMessages = appendChatCapped(state.chatMessages, chatMsg)
            )
        }
    }

    internal fun handleCircleEnded() {
        Log.d("LiveAudioCircleVM", "Circle has been ended by moderator")
        _uiState.update { state ->
            state.copy(
                isConnected = false,
                isCircleEnded = true
            )
        }
    }

    internal fun handleDeleteMessage(message: LiveKitDataMessage) {
        // A delete may carry the target id in messageId or in the payload. It is compared against
        // both the local id and the server id as a string.
        val targetId = message.messageId ?: message.payload
        val deleterIdentity = message.senderIdentity

        val existing = _uiState.value.chatMessages.find {
            it.id == targetId || (it.serverId != null && it.serverId.toString() == targetId)
        }
        // Only the original sender's own delete removes the message outright. Any other delete, or
        // one whose target isn't in the list yet, leaves a tombstone with isDeleted set.
        val isSelfDelete = existing != null &&
            deleterIdentity.isNotEmpty() &&
            existing.senderUserId == deleterIdentity

        _uiState.update { state ->
            if (isSelfDelete) {
                state.copy(
                    chatMessages = state.chatMessages.filter { msg ->
                        msg.id != targetId && (msg.serverId == null || msg.serverId.toString() != targetId)
                    }
                )
            } else {
                state.copy(
                    chatMessages = state.chatMessages.map { msg ->
                        if (msg.id == targetId || (msg.serverId != null && msg.serverId.toString() == targetId)) {
                            msg.copy(isDeleted = true)
                        } else {
                            msg
                        }
                    }
                )
            }
        }
    }

    internal fun handleMessageIdMapping(message: LiveKitDataMessage) {
        // Payload format: "<senderLocalId>:<backendMessageId>"
        val parts = message.payload.split(":", limit = 2)
        if (parts.size != 2) return
        val localId = parts[0]
        // A backend id that isn't an integer makes the whole mapping a no-op.
        val backendId = parts[1].toIntOrNull() ?: return

        _uiState.update { state ->
            state.copy(
                chatMessages = state.chatMessages.map { msg ->
                    if (msg.id == localId && msg.serverId == null) {
                        msg.copy(serverId = backendId)
                    } else {
                        msg
                    }
                }
            )
        }
    }

    internal fun handleRaiseHand(message: LiveKitDataMessage, isRaised: Boolean) {
        // Reflect the current state of the local user's own hand raise via ui state
        if (message.isLocal) {
            _uiState.update { it.copy(isHandRaisedLocally = isRaised) }
        }
    }

    internal fun handleReaction(message: LiveKitDataMessage) {
        // Each heart gets an increasing id so that hearts stay distinct even when they arrive at
        // the same moment. The local reaction count goes up at once, without waiting for
        // fetchCounts.
        val heart = FloatingHeart(id = heartIdCounter++)
        _uiState.update { state ->
            state.copy(
                floatingHearts = appendHeartCapped(state.floatingHearts, heart),
                reactionCount = state.reactionCount + 1
            )
        }
    }

    internal fun handleRemovedFromCircle() {
        Log.d("LiveAudioCircleVM", "This user has been removed from the circle")
        _uiState.update { it.copy(isConnected = false, isLeaving = true, isRemovedFromCircle = true) }
        // tryEmit on a shared flow with no buffer returns false and drops the event when no
        // collector is suspended on it. The state flag isRemovedFromCircle still records the
        // removal.
        _navigateBack.tryEmit(Unit)
    }

    private fun mergeHistoryIntoChat(
        historyUpserts: List<LiveChatMessage>,
        current: List<LiveChatMessage>
    ): List<LiveChatMessage> {
        if (historyUpserts.isEmpty()) return current
        // Messages that history reports as deleted are marked deleted in the current list too.
        val deletedServerIds = historyUpserts
            .filter { it.isDeleted && it.serverId != null }
            .mapNotNull { it.serverId }
            .toSet()
        // With no deletions reported, the current list is reused without being copied.
        val currentWithDeletedTombstones = if (deletedServerIds.isEmpty()) {
            current
        } else {
            current.map { msg ->
                if (!msg.isDeleted && msg.serverId != null && deletedServerIds.contains(msg.serverId)) {
                    msg.copy(isDeleted = true)
                } else {
                    msg
                }
            }
        }

        val upsertIds = currentWithDeletedTombstones.map { it.id }.toSet()
        val upsertServerIds = currentWithDeletedTombstones.mapNotNull { it.serverId }.toSet()
        // A history entry is dropped when its local id or its server id is already in the current
        // list, so live copies win over history. Entries with no server id are matched by local id
        // only.
        val uniqueHistory = historyUpserts.filter { h ->
            h.id !in upsertIds &&
                (h.serverId == null || h.serverId !in upsertServerIds)
        }
        // History goes first and live messages after it, so the merged list keeps history as the
        // older part of the chat.
        return uniqueHistory + currentWithDeletedTombstones
    }

    private fun observeCoHostDemotion() {
        viewModelScope.launch {
            liveKitRoomManager.coHostDemotionEvent.collect(
                LiveAudioCircleViewModelObserveCoHostDemotionClosure1x1(this@LiveAudioCircleViewModel)
            )
        }
    }

}

package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitTokenUtils
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import com.galbenia.dallalia.features.audioCircle.ui.LiveChatMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LiveAudioCircleViewModel(
    private val liveKitRoomManager: LiveKitRoomManager,
    private val audioCircleRoomRepository: AudioCircleRoomRepository,
    private val route: LiveAudioCircleRoute,
) : ViewModel() {

    val audioCircleId: Int = route.audioCircleId
    val isModerator: Boolean = route.isModerator
    /** Derived from the LiveKit JWT — source of truth for co-host permission. */
    private val _tokenDerivedIsModerator = MutableStateFlow(route.isModerator)
    private var currentToken: String = route.token
    private var currentLivekitUrl: String = route.livekitUrl
    val hostName: String = route.hostName
    val hostProfilePic: String = route.avatarUrl
    val circleName: String = route.circleName
    private var isReconnectInProgress = false
    private var reconnectTimeoutJob: Job? = null

    private val _uiState = MutableStateFlow(UiState())

    private fun startReconnectTimeout() {
        reconnectTimeoutJob?.cancel()
        reconnectTimeoutJob = viewModelScope.launch {
            // Twenty seconds after the last call, and re-armed by each new call because the
            // previous job is cancelled first.
            delay(20_000L)
            // Only fire the "Connection Lost" dialog if we are still actively trying to reconnect
            if (_uiState.value.isReconnecting || isReconnectInProgress) {
                Log.d("LiveAudioCircleVM", "Reconnect timeout after 20000ms — showing connection lost dialog")
                // Cleared before disconnect so later reconnect callbacks do not treat the room as
                // still recovering.
                isReconnectInProgress = false
                // Clear the mini-player info
                liveKitRoomManager.clearMiniPlayerInfo()
                liveKitRoomManager.disconnect()
                _uiState.update {
                    it.copy(isConnected = false, showConnectionLostDialog = true, isReconnecting = false)
                }
            }
        }
    }

    /**
     * Returns null when parsing fails; a warning is logged only for non-blank input.
     */
    private fun parseLastModeratorLeftAt(raw: String): Long? =
        LiveKitTokenUtils.parseUtcMillis(raw).also { millis ->
            if (millis == null && raw.isNotBlank()) {
                Log.w("LiveAudioCircleVM", "Failed to parse lastModeratorLeftAt='$raw'")
            }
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
        viewModelScope.launch {

            try {
                Log.d("LiveAudioCircleVM", "performConnect: starting connection to $currentLivekitUrl")

                _uiState.update { it.copy(isConnecting = true, connectionError = null) }

                // Connect to LiveKit room
                liveKitRoomManager.connect(currentLivekitUrl, currentToken)

                Log.d("LiveAudioCircleVM", "performConnect: connection successful, enabling background protection")
                if (route.isCoHost) {
                    // Registration needs the local identity, which exists only after connect
                    // returns; if no local participant is listed, nothing is registered.
                    liveKitRoomManager.participants.value.find { it.isLocal }?.identity?.let { identity ->
                        liveKitRoomManager.registerCoHost(identity)
                    }
                }
                // Runs only after a successful connect, since a throw from connect jumps straight
                // to the catch block.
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

                // Moderators skip this timer. A blank timestamp skips it too, and an unparseable
                // one is only logged and yields null.
                if (!isModerator && route.lastModeratorLeftAt.isNotBlank()) {
                    parseLastModeratorLeftAt(route.lastModeratorLeftAt)?.let { moderatorLeftAtMs ->
                        // Host-left timer ends five minutes after the moderator left
                        liveKitRoomManager.startHostLeftTimerAt(
                            endTimeMs = moderatorLeftAtMs + 300_000L,
                            moderatorName = hostName,
                            moderatorAvatarUrl = hostProfilePic.takeIf { it.isNotBlank() }
                        )
                    }
                }

                if (!isModerator) {
                    // A remaining time of zero or less starts no countdown.
                    if (route.remainingTime > 0) {
                        liveKitRoomManager.startDurationWarningCountdown(route.remainingTime)
                    }
                }

            } catch (e: Exception) {
                // Connection failed — clear the mini-player info
                liveKitRoomManager.clearMiniPlayerInfo()
                // Only failures from inside this block reach here; isConnected is not reset, and
                // the lost-connection dialog is shown just as for a reconnect timeout.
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

    private suspend fun persistMessageDeletion(serverMsgId: Int) {
        val result = audioCircleRoomRepository.deleteMessage(audioCircleId, serverMsgId)
        if (result is ApiResult.Error) {
            // Only logged: a failed delete does not change the local chat list.
            Log.w("LiveAudioCircleVM", "Delete message API failed for msgId=$serverMsgId: ${result.message}")
        }
    }

    /**
     * Persist a toggle-cohost action (promote/demote) to the REST API.
     *
     * @param identity LiveKit participant identity (user ID as string)
     * @param cohost true = promote to cohost, false = demote to audience
     */
    private fun persistToggleCoHost(identity: String, cohost: Boolean) {
        // Identities that are not plain integers are only logged and never reach the API, so the
        // role change seen by other participants is never persisted.
        val userId = identity.toIntOrNull()
        if (userId == null) {
            Log.w("LiveAudioCircleVM", "Cannot persist toggle-cohost via API: invalid identity '$identity'")
            return
        }
        viewModelScope.launch {
            val result = audioCircleRoomRepository.toggleCoHost(
                audioCircleId = audioCircleId,
                targetUserId = userId,
                toCohost = cohost
            )
            when (result) {
                is ApiResult.Error -> {
                    // A failed call leaves the promotion or demotion already broadcast over the
                    // data channel, so the local and backend co-host lists can disagree until the
                    // next fetch.
                    Log.w("LiveAudioCircleVM", "Toggle-cohost API failed (data channel already sent): code=${result.code} message=${result.message}")
                }
                else -> {
                    // Refresh co-hosts from the backend
                    fetchAndApplyCoHosts()
                }
            }
        }
    }

    /**
     * Match a locally-persisted message to its backend DB ID so delete works,
     * comparing by content and senderUserId.
     */
    private suspend fun resolveServerId(localMsg: LiveChatMessage): Int? {
        // Both branches of the result are handled, so any failure to fetch ends ID resolution with
        // null.
        val messages = when (val result = audioCircleRoomRepository.getMessages(audioCircleId)) {
            is ApiResult.Success -> result.data.data
            is ApiResult.Error -> {
                Log.w("LiveAudioCircleVM", "Failed to fetch messages for ID resolution: ${result.message}")
                return null
            }
        }

        // ── Match on content + senderUserId ────────────────────────────────
        val match = messages
            .firstOrNull { dto ->
                dto.content == localMsg.message &&
                                        dto.userId.toString() == localMsg.senderUserId &&
                                        !dto.isDeleted
            }

        if (match != null) {
            // Stores the server ID on the local message with the matching local id so later
            // deletes can use it directly.
            _uiState.update { state ->
                state.copy(
                    chatMessages = state.chatMessages.map { msg ->
                        if (msg.id == localMsg.id) msg.copy(serverId = match.id) else msg
                    }
                )
            }
            return match.id
        }

        Log.w("LiveAudioCircleVM", "Could not resolve server ID for message: '${localMsg.message}'")
        return null
    }
}

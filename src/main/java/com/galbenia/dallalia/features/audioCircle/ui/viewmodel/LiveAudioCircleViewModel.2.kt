package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.CoHostInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LiveAudioCircleViewModel(
    internal val liveKitRoomManager: LiveKitRoomManager,
    private val getAudioCircleDetailUseCase: GetAudioCircleDetailUseCase,
    internal val audioCircleRoomRepository: AudioCircleRoomRepository,
    internal val userSession: UserSession,
    val audioCircleId: Int,
    private val hostName: String,
    private val hostProfilePic: String,
    private val circleName: String,
) : ViewModel() {

    // ── UI State ──────────────────────────────────────────────────────────────

    internal val _uiState = MutableStateFlow(UiState())

    /**
     * Fresh AudioCircle data, refreshed on reconnect.
     */
    private val _freshCircleData = MutableStateFlow<AudioCircle?>(null)

    // ── Token-derived role ────────────────────────────────────────────────────

    internal val _tokenDerivedIsModerator = MutableStateFlow<Boolean?>(null)

    // ── Reconnection state ────────────────────────────────────────────────────

    internal var isReconnectInProgress = false
    private var reconnectTimeoutJob: Job? = null

    // ── Token refresh state ───────────────────────────────────────────────────

    private var currentToken: String = ""
    private var currentLivekitUrl: String = ""

    internal suspend fun attemptReconnect(reason: String, force: Boolean = false) {
        // A user-initiated disconnect must not be undone by a late reconnect trigger.
        if (_uiState.value.isDisconnecting) return
        // Only one reconnect runs at a time; the flag is cleared on every exit path below, so a
        // trigger that arrives mid-run is dropped rather than queued.
        if (isReconnectInProgress) {
            Log.d(TAG, "Reconnect already in progress — ignoring trigger ($reason)")
            return
        }
        // Without force, a still-connected room is left alone; force reconnects even when the
        // manager reports a live connection.
        if (!force && liveKitRoomManager.isConnected) {
            Log.d(TAG, "LiveKit still connected ($reason) — no action needed")
            return
        }

        isReconnectInProgress = true
        Log.d(TAG, "LiveKit disconnected ($reason) — fetching fresh token")
        _uiState.update {
            it.copy(
                isLoading = true,
                showConnectionLostDialog = false
            )
        }
        // The timeout is started before the 5000 ms sleep, so that sleep and all token retries
        // count against it.
        startReconnectTimeout()

        Log.d(TAG, "Sleeping 5000ms before join ($reason)")
        delay(5000)

        // Fetch fresh token + livekitUrl, retrying while the fetch fails
        var success = fetchFreshToken()
        var attempts = 0
        val maxAttempts = 5

        // At most one initial fetch plus 5 retries, each retry preceded by a wait of up to 2000
        // ms, so the retry loop adds roughly 10 s in the worst case.
        while (!success && attempts < maxAttempts) {
            Log.d(TAG, "Token fetch failed — waiting for network or polling fallback ($reason, attempt ${attempts + 1}/$maxAttempts)")
            // Wait at most 2s before the next attempt
            withTimeoutOrNull(2000L, LiveAudioCircleViewModelAttemptReconnectClosure3(this))
            success = fetchFreshToken()
            attempts++
        }

        // On final token failure the mini player info is cleared before disconnecting, so no stale
        // token or URL survives for a later rejoin.
        if (!success) {
            cancelReconnectTimeout()
            isReconnectInProgress = false
            Log.w(TAG, "Token refresh failed after $attempts retries ($reason) — showing connection lost")
            liveKitRoomManager.clearMiniPlayerInfo()
            liveKitRoomManager.disconnect()
            _uiState.update {
                it.copy(
                    isConnected = false,
                    isLoading = false,
                    showConnectionLostDialog = true
                )
            }
            return
        }

        // Fetch fresh circle data to detect host changes, then join with new token
        val freshDetail = getAudioCircleDetailUseCase(audioCircleId)
        val freshHostId: Int? = when (freshDetail) {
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
            // The fields currentLivekitUrl and currentToken are read here, after fetchFreshToken
            // has succeeded.
            liveKitRoomManager.connect(currentLivekitUrl, currentToken)
            cancelReconnectTimeout()
            isReconnectInProgress = false
            // Role is derived from the token just used to connect, so moderator status follows the
            // fresh token rather than the earlier one.
            applyRoleFromCurrentToken()

            // Update host tracking with fresh data
            val validFreshHostId = freshHostId?.takeIf { it > 0 }
            validFreshHostId?.let { liveKitRoomManager.setHostIdentity(it.toString()) }

            // The mini player keeps the fresh token and URL so it can rejoin with the same
            // credentials.
            liveKitRoomManager.setMiniPlayerInfo(
                MiniPlayerInfo(
                    circleId = audioCircleId,
                    circleName = circleName,
                    hostName = hostName,
                    hostProfilePic = hostProfilePic,
                    isModerator = _tokenDerivedIsModerator.value,
                    token = currentToken,
                    livekitUrl = currentLivekitUrl
                )
            )
            _uiState.update {
                it.copy(
                    isLoading = false
                )
            }
            Log.d(TAG, "Reconnected successfully ($reason)")
        } catch (e: Exception) {
            cancelReconnectTimeout()
            isReconnectInProgress = false
            // No retry here; show the connection-lost state instead.
            liveKitRoomManager.clearMiniPlayerInfo()
            _uiState.update {
                it.copy(isConnected = false, isLoading = false, showConnectionLostDialog = true)
            }
        }
    }

    /**
     * Safe to call when no timeout is running; nulling the job lets the next attempt start a new
     * one.
     */
    internal fun cancelReconnectTimeout() {
        reconnectTimeoutJob?.cancel()
        reconnectTimeoutJob = null
    }

    // ── Cohost sync ──────────────────────────────────────────────────────────

    /**
     * Fetch cohost list from backend and update LiveKitRoomManager.
     */
    internal fun fetchAndApplyCoHosts() {
        viewModelScope.launch {
                when (val result = audioCircleRoomRepository.getCoHosts(audioCircleId)) {
                    is ApiResult.Success -> {
                        val coHostList = result.data
                        // Identities are user ids as strings, so they match the string identity
                        // form used by setHostIdentity.
                        val coHostIdentitySet = coHostList.mapTo(mutableSetOf()) { it.userId.toString() }
                        val coHostInfoMap = mutableMapOf<String, CoHostInfo>()
                        coHostList.forEach { dto ->
                            val userId = dto.userId.toString()
                            // A blank full name falls back to the username; duplicate user ids
                            // keep the last entry in the map.
                            val name = dto.fullName.ifBlank { dto.username }
                            coHostInfoMap[userId] = CoHostInfo(
                                name,
                                dto.profilePic,
                            )
                        }
                        // The whole roster is replaced in one call with the identity set and the
                        // info map built from the same list.
                        liveKitRoomManager.setCoHostIdentities(coHostIdentitySet, coHostInfoMap)
                        Log.d(TAG, "Cohost roster synced from server: ${coHostIdentitySet.size} cohosts")
                    }
                    is ApiResult.Error -> {
                        // On error the previous roster stays in the manager unchanged.
                        Log.w(TAG, "Failed to fetch cohost roster: code=${result.code} message=${result.message}")
                    }
                }
        }
    }

    // ── Chat history ─────────────────────────────────────────────────────────

    /**
     * Fetch the latest chat messages from the server and merge them into the chat list.
     */
    internal fun fetchChatHistory() {
        viewModelScope.launch {
                val result = audioCircleRoomRepository.getMessages(
                    circleId = audioCircleId,
                    limit = 20,
                    cursor = null
                )
                when (result) {
                    is ApiResult.Success -> {
                        // A missing current user passes null, so no message is matched as the
                        // user's own.
                        val currentUserId = userSession.getCurrentUser()?.id
                        val freshMessages = result.data.data.toLiveChatMessages(currentUserId)
                        _uiState.update {
                            it.copy(
                                chatMessages = mergeHistoryIntoChat(
                                    history = freshMessages,
                                    existing = it.chatMessages,
                                ),
                                chatHasMoreHistory = result.data.hasMoreData,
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

    companion object {
        private const val TAG = "LiveAudioCircleVM"
    }
}

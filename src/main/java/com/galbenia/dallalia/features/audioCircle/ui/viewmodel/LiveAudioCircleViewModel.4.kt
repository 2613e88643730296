/*
 * Mirrors a LiveKit room manager's flows into one UiState flow and turns room events into one-shot
 * UI effects such as navigating back or showing a message. All wiring happens in observeRoomState,
 * run once from init, which launches one coroutine per source flow in viewModelScope, so every
 * collector stops when the view model is cleared. Connection transitions drive the timers, the
 * connectedAt stamp and the role syncs. Data-channel messages drive call-ended, room mute and
 * unmute, topic and deletion handling. Role state is also re-synced from the backend on role
 * messages, on host or co-host joins and metadata changes (debounced), and on a randomized 30 to
 * 35 second loop.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LiveAudioCircleViewModel(
    private val liveKitRoomManager: LiveKitRoomManager,
) : ViewModel() {

    /**
     * The only mutable UI state; every collector writes through update, which retries its copy
     * lambda against the latest value, so writes from the many concurrent coroutines below are not
     * lost.
     */
    private val _uiState = MutableStateFlow(UiState())

    /**
     * Holds the collector that restarts timers after a reconnect, kept so observeRoomState can
     * cancel an earlier one before launching a new one.
     */
    private var reconnectTimerSafetyNetJob: Job? = null

    init {
        // Collection starts at construction, before any UI subscribes, so early room events still
        // reach the state.
        observeRoomState()
    }

    // ==================== Observe Room State ====================

    private fun observeRoomState() {
        // Connection state
        viewModelScope.launch {
            // oldLocalRole is read before the update below, so the host-transition check at the
            // end compares against the role held before this state arrived.
            liveKitRoomManager.connectionState.collect { state ->
                val oldLocalRole = _uiState.value.localRole
                // Only Connected carries a role. For every other state the elvis below keeps the
                // last known localRole, so Reconnecting or Disconnected does not erase it.
                val newLocalRole = when (state) {
                    is LiveKitRoomManager.ConnectionState.Connected -> state.role
                    else -> null
                }

                _uiState.update {
                    it.copy(
                        connectionState = state,
                        localRole = newLocalRole ?: it.localRole
                    )
                }
                when (state) {
                    is LiveKitRoomManager.ConnectionState.Connected -> {
                        startRecordingTimer()
                        startTimeUpdateTimer()
                        // Connected can arrive again after a reconnect; connectedAt is stamped
                        // only while it is still 0L, so the first connection time is kept.
                        if (_uiState.value.connectedAt == 0L) {
                            _uiState.update { it.copy(connectedAt = System.currentTimeMillis()) }
                        }
                        // Sync role state on connect
                        syncRoleStateFromBackend(force = true)
                    }
                    is LiveKitRoomManager.ConnectionState.Disconnected -> {
                        // Only a disconnect with a null error leaves the screen, and a host's
                        // clean disconnect runs handleHostLeft first; a Disconnected state
                        // carrying an error keeps the user here.
                        stopTimers()
                        // Clean disconnect: handle the host leaving, then go back.
                        if (state.error == null) {
                            if (_uiState.value.currentUserRole == RoomRole.HOST) {
                                handleHostLeft()
                            }
                            postEffect(UiEffect.NavigateBack)
                        }
                    }
                    is LiveKitRoomManager.ConnectionState.Failed -> {
                        // Go home and show the error.
                        postEffect(UiEffect.NavigateBack)
                        showError("Connection lost. Returning home.")
                    }
                    is LiveKitRoomManager.ConnectionState.Reconnecting -> {
                        clearInternetError()
                    }
                    else -> {}
                }

                // Became host: apply any pending room mute without waiting.
                if (!oldLocalRole.isHost && newLocalRole != null && newLocalRole.isHost && _uiState.value.pendingRoomMute) {
                    // Fires only on a transition into host: for example, an old non-host role
                    // followed by a Connected state whose role isHost, while pendingRoomMute is
                    // true.
                    applyPendingRoomMuteOnResumeIfConnected()
                }
            }
        }

        // Publisher connection lost: treated as terminal, leave the screen.
        viewModelScope.launch {
            // Any emission leaves the screen, whatever the current connection state is.
            liveKitRoomManager.publisherConnectionLost.collect {
                postEffect(UiEffect.NavigateBack)
                showError("Connection lost. Returning home.")
            }
        }

        // Connection stability updates
        viewModelScope.launch {
            liveKitRoomManager.connectionUnstable.collect { _ -> }
        }

        // Participants
        viewModelScope.launch {
            liveKitRoomManager.participants.collect { participants ->
                _uiState.update {
                    it.copy(
                        participants = participants,
                        onStageHostIdentity = it.onStageHostIdentity
                    )
                }
            }
        }

        // Muted state
        viewModelScope.launch {
            liveKitRoomManager.isMuted.collect { muted ->
                _uiState.update { it.copy(isMuted = muted) }
            }
        }

        // Speaking permission
        viewModelScope.launch {
            liveKitRoomManager.speakingPermissionGranted.collect { granted ->
                _uiState.update { it.copy(hasSpeakingPermission = granted) }
            }
        }

        // Host timeout
        viewModelScope.launch {
            liveKitRoomManager.hostTimeoutState.collect { state ->
                _uiState.update { it.copy(hostTimeout = state) }
            }
        }

        // Duration warning
        viewModelScope.launch {
            liveKitRoomManager.durationWarningState.collect { state ->
                _uiState.update { it.copy(durationWarning = state) }
            }
        }

        // Incoming DataChannel messages
        viewModelScope.launch {
            liveKitRoomManager.incomingMessages.collect { message ->
                when (message.action) {
                    // The delay suspends this collector, so later data-channel messages are not
                    // handled until the 2000 ms have passed and the effect is posted.
                    DataChannelMessage.ACTION_CALL_ENDED -> {
                        _uiState.update {
                            it.copy(isCallEnded = true, callEndedReason = message.reason)
                        }
                        // Navigate back after a brief delay so user sees the overlay
                        delay(2000)
                        postEffect(UiEffect.NavigateBack)
                        showError("This room has ended")
                    }
                    DataChannelMessage.ACTION_ROOM_MUTED -> {
                        // The first mute with no pending mode freezes this device's mic and clears
                        // pendingRoomMute. A mute arriving while a mode is already pending only
                        // sets pendingRoomMute and calls applyRoomMuteLockIfHost.
                        if (_uiState.value.pendingRoomMode == PendingMode.NONE) {
                            // Freeze the audience mic on this device.
                            _uiState.update {
                                it.copy(pendingRoomMode = PendingMode.FROZEN, pendingRoomMute = false)
                            }
                            disableMicrophoneForAudienceOnThisDevice()
                        } else {
                            // Remember the room mute and apply the lock.
                            _uiState.update { it.copy(pendingRoomMute = true) }
                            applyRoomMuteLockIfHost()
                        }
                    }
                    DataChannelMessage.ACTION_ROOM_UNMUTED -> {
                        // Both FROZEN and LISTEN_ONLY reset the mode to NONE and clear
                        // pendingRoomMute; only LISTEN_ONLY then tries promotion. With no pending
                        // mode, only the flag and the host's room mute lock are cleared.
                        when (_uiState.value.pendingRoomMode) {
                            PendingMode.FROZEN -> {
                                // Unfreeze so the audience user can re-enable their mic.
                                _uiState.update {
                                    it.copy(pendingRoomMode = PendingMode.NONE, pendingRoomMute = false)
                                }
                            }
                            PendingMode.LISTEN_ONLY -> {
                                // Unfreeze and promote the listen-only member to speaker if eligible.
                                _uiState.update {
                                    it.copy(pendingRoomMode = PendingMode.NONE, pendingRoomMute = false)
                                }
                                promoteFromListenOnlyToSpeakerIfEligible()
                            }
                            PendingMode.NONE -> {
                                _uiState.update { it.copy(pendingRoomMute = false) }
                                clearRoomMuteLockIfHost()
                            }
                        }
                    }
                    DataChannelMessage.ACTION_TOPIC_CREATED -> {
                        // Reuse data from the message
                        val topicData = TopicGeneratorData(
                            topicRefId = message.topicRefId,
                            topicName = message.topicName,
                            topicCategory = message.topicCategory,
                            topicDesc = message.topicDesc
                        )
                        // The topic is built from the message fields alone, with no backend call,
                        // and every member stores it; only the host sees the info message.
                        _uiState.update { it.copy(currentTopicData = topicData) }
                        if (_uiState.value.currentUserRole == RoomRole.HOST) {
                            showInfo("Topic created: ${message.topicName}")
                        }
                    }
                    // isDeleteSuccessful stays true for 2000 ms so the overlay can show, and is
                    // reset to false before navigating back.
                    DataChannelMessage.ACTION_ROOM_DELETED -> {
                        // Show success overlay, then go back
                        _uiState.update { it.copy(isDeleteSuccessful = true) }
                        delay(2000)
                        _uiState.update { it.copy(isDeleteSuccessful = false) }
                        postEffect(UiEffect.NavigateBack)
                        showSuccess("Room deleted")
                    }
                    DataChannelMessage.ACTION_ROLE_UPDATED -> {
                        // Server pushed a role/slot change: refresh backend state.
                        syncRoleStateFromBackend(force = true)
                    }
                }
            }
        }

        // Update on stage participants when participants change
        viewModelScope.launch {
            liveKitRoomManager.participants.collect { participants ->
                updateOnStageParticipants(participants)
                updateCoHostCount()
            }
        }

        // Host identity
        viewModelScope.launch {
            liveKitRoomManager.hostIdentity.collect { identity ->
                // Update host identity in ViewModel state so UI shows correctly
                _uiState.update {
                    it.copy(roomInfo = it.roomInfo?.copy(hostIdentity = identity))
                }
            }
        }

        // Auto-dismiss a leftover invite toast when the target user has joined the room.
        viewModelScope.launch {
            // Local to this coroutine. It is reset whenever no toast is shown, so a later invite
            // toast can be auto-dismissed again.
            var inviteToastDismissed = false
            liveKitRoomManager.participants.collect { participants ->
                val state = _uiState.value
                val toastIdentity = state.stageInviteToast?.identity
                if (toastIdentity == null) {
                    inviteToastDismissed = false
                    return@collect
                }
                // Dismissal needs the toast and the in-progress invite to name the same identity.
                // For example, a toast for "u1" with userInviteInProgress "u1" is cleared once
                // "u1" appears in participants, then skipped on later emissions until the toast is
                // gone.
                if (inviteToastDismissed || state.userInviteInProgress != toastIdentity) return@collect
                val inviteeNowInRoom = participants.any { it.identity == toastIdentity }
                if (inviteeNowInRoom) {
                    inviteToastDismissed = true
                    _uiState.update {
                        it.copy(
                            stageInviteToast = null,
                            userInviteInProgress = null,
                            pendingInviteIdentity = null
                        )
                    }
                    dismissInviteToast()
                }
            }
        }

        // Handle duplicate participant
        viewModelScope.launch {
            // Leaves the room when the disconnected participant's role matches the role name this
            // view model resolves for that identity.
            liveKitRoomManager.participantDisconnected.collect { (identity, role) ->
                if (role == this@LiveAudioCircleViewModel.getRoomRoleName(identity)) {
                    postEffect(UiEffect.NavigateBack)
                    showError("Someone else is already in.")
                }
            }
        }

        // Participant joined: mirror mute locks and host role locally.
        // Participants are re-read from the manager rather than from _uiState.
        viewModelScope.launch {
            liveKitRoomManager.participantConnected.collect { identity ->
                val remoteParticipants = liveKitRoomManager.participants.first()
                updateOnStageParticipants(remoteParticipants)

                // 0) Room-wide speaker lock from an earlier room mute.
                if (_uiState.value.pendingRoomMute == true) {
                    // While the room is muted, a joining SPEAKER only has its matching invite
                    // toast dismissed, and only when no remote participant already holds a co-host
                    // or speaker role. Any other joiner gets the room mute lock.
                    if (identity.hasBackendRole(BackendRole.SPEAKER)) {
                        val stageFull = remoteParticipants.any {
                            it.identity.hasBackendRole(BackendRole.CO_HOST, BackendRole.SPEAKER)
                        }
                        if (!stageFull) {
                            if (_uiState.value.stageInviteToast?.identity == identity) dismissInviteToast()
                        }
                    } else {
                        applyRoomMuteLock(identity)
                    }
                }

                // 1) Mirror per-user mute locks, but not while the room is muted.
                if (_uiState.value.pendingRoomMute != true) {
                    // Per-user lock labels are skipped while the room is muted so they do not
                    // override the room-wide lock.
                    applyMuteLockLabel(identity, identity.hasBackendRole(BackendRole.SPEAKER))
                }

                // 2) The host is only set once it appears as a participant.
                if (identity.hasBackendRole(BackendRole.HOST) && _uiState.value.localRole.isHost) {
                    // currentUserRole is set to HOST only from a participant join when the local
                    // role is host; it is never reset to another role here.
                    _uiState.update { it.copy(currentUserRole = RoomRole.HOST) }
                }
            }
        }

        // Re-sync roles when a host or co-host joins
        viewModelScope.launch {
            // Joins by hosts or co-hosts that fall within 500 ms of each other collapse into one
            // sync, which runs 500 ms after the last of them.
            liveKitRoomManager.participantConnected
                .filter { it.hasBackendRole(BackendRole.HOST, BackendRole.CO_HOST) }
                .debounce(500L)
                .collect {
                    syncRoleStateFromBackend()
                }
        }

        // Re-sync roles when host or co-host metadata changes
        viewModelScope.launch {
            // Only true emissions count, and the same 500 ms debounce collapses bursts of metadata
            // changes.
            liveKitRoomManager.hostOrCoHostMetadataChanged
                .filter { it }
                .debounce(500L)
                .collect {
                    syncRoleStateFromBackend()
                }
        }

        // Re-sync roles when the co-host roster is touched
        viewModelScope.launch {
            // Uses a longer 1000 ms window, so rapid roster changes trigger a single sync.
            liveKitRoomManager.cohostRosterTouched
                .debounce(1000L)
                .collect {
                    syncRoleStateFromBackend()
                }
        }

        // Periodic role sync every 30-35 seconds while connected
        viewModelScope.launch {
            while (true) {
                // Random.nextLong(5000L) yields 0 to 4999, so each wait is between 30000 and 34999
                // ms. The loop ends only when viewModelScope is cancelled, and it skips the sync
                // while not connected or while reconnecting or disconnecting.
                delay(Random.nextLong(5000L) + 30000L)
                val state = _uiState.value
                if (state.isConnected && !state.isReconnecting && !state.isDisconnecting) {
                    syncRoleStateFromBackend()
                }
            }
        }

        // Restart the timers once a reconnect completes
        reconnectTimerSafetyNetJob?.cancel()
        reconnectTimerSafetyNetJob = viewModelScope.launch {
            // previousState is tracked per emission, so the timers restart only on a direct
            // Reconnecting to Connected transition, not on the first connect.
            var previousState: LiveKitRoomManager.ConnectionState? = null
            liveKitRoomManager.connectionState.collect { state ->
                if (previousState is LiveKitRoomManager.ConnectionState.Reconnecting &&
                    state is LiveKitRoomManager.ConnectionState.Connected
                ) {
                    startRecordingTimer()
                    startTimeUpdateTimer()
                }
                previousState = state
            }
        }
    }

}

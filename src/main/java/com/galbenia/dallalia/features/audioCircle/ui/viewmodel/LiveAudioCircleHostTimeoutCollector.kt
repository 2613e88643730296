package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleHostTimeoutCollector(private val model: LiveAudioCircleViewModel) :
    FlowCollector<LiveKitRoomManager.HostTimeoutState> {
    override suspend fun emit(value: LiveKitRoomManager.HostTimeoutState) {
        // Idle clears all three host-disconnect fields together so the UI never shows a stale name
        // or picture without a countdown.
        when (value) {
            is LiveKitRoomManager.HostTimeoutState.Idle -> {
                model._uiState.update {
                    it.copy(
                        hostLeftTimerSecondsRemaining = null,
                        hostLeftTimerHostName = null,
                        hostLeftTimerHostProfilePic = null
                    )
                }
            }

            is LiveKitRoomManager.HostTimeoutState.Counting -> {
                // Each Counting emission overwrites the countdown, name and picture, so the UI
                // follows the latest tick.
                model._uiState.update {
                    it.copy(
                        hostLeftTimerSecondsRemaining = value.remainingSeconds,
                        hostLeftTimerHostName = value.hostName,
                        hostLeftTimerHostProfilePic = value.hostPic
                    )
                }
            }
        }
    }
}

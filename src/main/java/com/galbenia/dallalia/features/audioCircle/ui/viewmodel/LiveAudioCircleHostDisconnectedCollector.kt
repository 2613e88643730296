package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleHostDisconnectedCollector(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<String> {
    override suspend fun emit(identity: String) {
        if (identity == viewModel.lastKnownHostIdentity && viewModel.lastKnownHostIdentity.isNotBlank()) {
            val localUserIsHost = viewModel.hasModeratorPermissions
            val hasCoHost = viewModel.liveKitRoomManager.participants.value.any { it.isCoHost && !it.isLocal }
            // Only when the known host's identity arrives. A blank lastKnownHostIdentity never
            // matches, so an empty identity cannot start the timer.
            val connected = viewModel.liveKitRoomManager.connectionState.value is ConnectionState.Connected
            // The timer starts only when no one else can moderate: the local user lacks moderator
            // permissions, no remote co-host is present, and the room is connected.
            if (!localUserIsHost && !hasCoHost && connected) {
                viewModel.liveKitRoomManager.startLocalHostLeftTimer(
                    viewModel.hostName,
                    viewModel.hostProfilePic.ifBlank { null }
                )
            }
        }
    }
}

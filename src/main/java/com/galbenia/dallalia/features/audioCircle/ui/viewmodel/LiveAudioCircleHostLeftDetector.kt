package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ConnectionState
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects participant list updates and detects if the host has left.
 *
 * Uses lastKnownHostIdentity as the host check. When the host disappears while
 * connected, and the local user has no moderator permissions and no remote co-host
 * is present, starts the local host-left timer.
 */
internal class LiveAudioCircleHostLeftDetector(
    private val viewModel: LiveAudioCircleViewModel,
    private val wasHostInList: AtomicReference<Boolean?>,
) : FlowCollector<List<ParticipantState>> {
    override suspend fun emit(participantList: List<ParticipantState>) {
        // A blank identity never counts as present, even when the list is empty.
        val isHostPresent = viewModel.lastKnownHostIdentity.let {
            !it.isBlank() && participantList.any { p -> p.identity == it }
        }
        val isConnected = viewModel.liveKitRoomManager.connectionState
            .value is ConnectionState.Connected
        // Fires only on the change from present to absent; null or false from the previous
        // emission skips it, so a room joined without the host starts no timer.
        if (wasHostInList.get() == true && !isHostPresent && isConnected) {
            val hasModeratorPermissions = viewModel.hasModeratorPermissions
            // This reads the manager's current participants, not the emitted list; the two may
            // differ if the flow has moved on.
            val hasRemoteCoHost = viewModel.liveKitRoomManager.participants.value
                .any { p -> p.isCoHost && !p.isLocal }
            if (!hasModeratorPermissions && !hasRemoteCoHost) {
                val manager = viewModel.liveKitRoomManager
                val hostName = viewModel.hostName
                val hostProfilePic = viewModel.hostProfilePic
                manager.startLocalHostLeftTimer(
                    hostName,
                    hostProfilePic.takeIf { it.isNotBlank() }
                )
            }
        }
        // Stored on every emission, including while disconnected, so a later absence is compared
        // against the latest list.
        wasHostInList.set(isHostPresent)
    }
}

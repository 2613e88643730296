package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects participant list updates and resolves the host identity. When the room
 * manager has no host identity, falls back to the remote participant named like the
 * host or, for moderators, to the current user's id.
 */
internal class LiveAudioCircleHostIdentityResolver(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<List<ParticipantState>> {
    override suspend fun emit(participantList: List<ParticipantState>) {
        val hostIdentity = viewModel.liveKitRoomManager.hostIdentity.value.orEmpty()
        // An empty string means no host is known. Blank values never overwrite
        // lastKnownHostIdentity below.
        val effectiveHostId =
            if (!hostIdentity.isBlank()) hostIdentity
            else if (!viewModel.isModerator) {
                // Matching by display name takes the first non-local participant with that name,
                // so two participants sharing a name make the pick arbitrary.
                participantList.find { !it.isLocal && it.name == viewModel.hostName }?.identity
                    ?: ""
            } else {
                // A moderator with no host identity is treated as the host themselves, using their
                // own user id.
                val uid = viewModel.userSession.currentUser?.id
                uid?.toString() ?: ""
            }
        // Persist for the participant list collector
        if (effectiveHostId.isNotBlank() && effectiveHostId != viewModel.lastKnownHostIdentity) {
            viewModel.lastKnownHostIdentity = effectiveHostId
        }
    }
}

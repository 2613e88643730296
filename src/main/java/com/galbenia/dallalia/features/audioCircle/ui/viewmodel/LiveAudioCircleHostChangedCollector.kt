package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleHostChangedCollector(
    private val viewModel: LiveAudioCircleViewModel
) : FlowCollector<String> {
    /**
     * Refreshes the displayed host name and picture when the room reports a new host identity.
     */
    override suspend fun emit(value: String) {
        val newHostUserId = value
        val coHostInfo = viewModel.liveKitRoomManager.coHostInfoByIdentity.value[newHostUserId]
        val matchingParticipant = viewModel.liveKitRoomManager.participants.value.firstOrNull { it.identity == newHostUserId }
        // Prefer the co-host info name, then the participant's display name, then the username
        val newHostName = listOfNotNull(coHostInfo?.name?.takeIf { it.isNotBlank() }, matchingParticipant?.name?.takeIf { it.isNotBlank() }, matchingParticipant?.username).firstOrNull() ?: ""
        // The picture may end up null when neither the co-host info nor a matching participant
        // provides one.
        val newHostPic = coHostInfo?.profilePic ?: matchingParticipant?.profilePic
        Log.d("LiveAudioCircleVM", "Moderator changed: newHostUserId=" + newHostUserId + ", name=" + newHostName)
        viewModel._uiState.update { currentValue -> currentValue.copy(moderatorChangedBannerName = newHostName, moderatorChangedBannerProfilePic = newHostPic) }
    }
}

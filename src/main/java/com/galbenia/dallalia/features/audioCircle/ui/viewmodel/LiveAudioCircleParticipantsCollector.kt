package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleParticipantsCollector(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<List<ParticipantState>> {
    override suspend fun emit(participants: List<ParticipantState>) {
        // Participant lists are ignored while disconnecting. Otherwise a late list could fill the
        // UI state again during teardown.
        if (!viewModel._uiState.value.isDisconnecting) {
            viewModel._uiState.update { it.copy(participants = participants) }
        }
    }
}

package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleSpeakingPermissionCollector(private val model: LiveAudioCircleViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Moderators can always speak, so an emitted false never revokes speaking for them.
        model._uiState.update { it.copy(isMicButtonEnabled = model.hasModeratorPermissions || value) }
    }
}

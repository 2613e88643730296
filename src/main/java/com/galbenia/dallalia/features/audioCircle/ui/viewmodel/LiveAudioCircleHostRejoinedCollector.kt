package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleHostRejoinedCollector(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<String> {
    override suspend fun emit(identity: String) {
        // Cancels the host-left timer when the known host's identity arrives; a blank known
        // identity never matches.
        if (identity == viewModel.lastKnownHostIdentity && viewModel.lastKnownHostIdentity.isNotBlank()) {
            viewModel.liveKitRoomManager.cancelHostLeftTimer()
        }
    }
}

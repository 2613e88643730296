package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the raw host identity value from the room manager and persists it into
 * lastKnownHostIdentity when it is non-blank and changed.
 */
internal class LiveAudioCircleHostIdentityCollector(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<String> {
    override suspend fun emit(hostIdentity: String) {
        // Keeps the last non-blank identity, so a host that drops out of the room still counts as
        // known for the host-left check.
        if (!hostIdentity.isBlank() && hostIdentity != viewModel.lastKnownHostIdentity) {
            viewModel.lastKnownHostIdentity = hostIdentity
        }
    }
}

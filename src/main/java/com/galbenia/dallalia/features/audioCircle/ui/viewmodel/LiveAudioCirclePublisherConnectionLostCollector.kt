package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCirclePublisherConnectionLostCollector(private val viewModel: LiveAudioCircleViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Passes the "publisher-connection-lost" reason and true to attemptReconnect.
        viewModel.attemptReconnect("publisher-connection-lost", true)
    }
}

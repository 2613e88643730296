package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.core.network.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

// Waits until the network is reported as available again.
internal class LiveAudioCircleAwaitNetworkAvailable(
    private val viewModel: LiveAudioCircleViewModel,
) : suspend (CoroutineScope) -> NetworkStatus {
    /**
     * Suspends until the first Available status; statuses before it are skipped, and if the flow
     * completes without one, first() throws NoSuchElementException.
     */
    override suspend fun invoke(scope: CoroutineScope): NetworkStatus =
        viewModel.connectivityObserver.observe()
            .filter { it == NetworkStatus.Available }
            .first()
}

package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.core.network.NetworkStatus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleNetworkRecoveryCollector(
    private val wasNetworkLost: AtomicReference<Boolean?>,
    private val viewModel: LiveAudioCircleViewModel
) : FlowCollector<NetworkStatus> {
    /**
     * Reconnects only on a lost-then-available transition; an Available with no earlier
     * Unavailable does nothing.
     */
    override suspend fun emit(value: NetworkStatus) {
        when (value) {
            NetworkStatus.Unavailable -> { wasNetworkLost.set(true); Log.d("LiveAudioCircleVM", "Network lost \u2014 room may go stale") }
            NetworkStatus.Available -> {
                if (wasNetworkLost.get() == true) {
                    // The flag is cleared before the state check, so a skipped recovery is not
                    // retried on the next Available.
                    wasNetworkLost.set(false)
                    val state = viewModel._uiState.value
                    // No reconnect when never connected, not reconnecting, or while deliberately
                    // disconnecting.
                    if ((!state.isConnected && !state.isReconnecting) || state.isDisconnecting) return
                    Log.d("LiveAudioCircleVM", "Network recovered \u2014 attempting reconnect")
                    viewModel.attemptReconnect("network-recovery")
                }
            }
        }
    }
}

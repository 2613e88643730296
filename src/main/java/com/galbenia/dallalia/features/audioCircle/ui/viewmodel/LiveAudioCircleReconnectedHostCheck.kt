package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ConnectionState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleReconnectedHostCheck(private val prevState: AtomicReference<ConnectionState?>, private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<ConnectionState> {
    override suspend fun emit(newState: ConnectionState) {
        // Only a move into Connected from Connecting or Reconnecting counts as a reconnect. A
        // repeated Connected, or Connected with no prior state, does not.
        if (newState is ConnectionState.Connected) {
            val prev = prevState.get()
            if (prev is ConnectionState.Connecting || prev is ConnectionState.Reconnecting) {
                val identity = viewModel.lastKnownHostIdentity
                // After reconnecting, cancel the host-left timer if the host is in the room.
                val rejoined =
                    identity.isNotBlank() && viewModel.liveKitRoomManager.participants.value.any { it.identity == identity }
                if (rejoined) viewModel.liveKitRoomManager.cancelHostLeftTimer()
            }
        }
        // The previous state is recorded on every emission, including non-Connected ones, so the
        // next transition is compared against it.
        prevState.set(newState)
    }
}

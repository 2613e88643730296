package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/** Where the connection to the live room stands. */
sealed class ConnectionState {
    data object Disconnected : ConnectionState()
    data object Connecting : ConnectionState()
    data object Connected : ConnectionState()
    data object Reconnecting : ConnectionState()
    data class Error(val message: String) : ConnectionState()
}

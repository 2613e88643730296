package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * The host left and the local user was made host in their place; names the host who left.
 */
data class HostDeparture(
    val previousHostName: String
)

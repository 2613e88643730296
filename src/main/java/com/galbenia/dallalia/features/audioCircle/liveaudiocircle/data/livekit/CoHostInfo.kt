package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

/**
 * Display details of a co-host from the backend roster, keyed by the co-host's identity.
 */
data class CoHostInfo(
    val name: String,
    val profilePic: String?
)

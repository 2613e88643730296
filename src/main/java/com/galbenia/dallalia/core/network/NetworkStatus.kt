package com.galbenia.dallalia.core.network

/**
 * Represents observable network connectivity state.
 */
enum class NetworkStatus {
    /** Network is available and can send/receive data. */
    Available,

    /** Network is unavailable or unreachable. */
    Unavailable
}

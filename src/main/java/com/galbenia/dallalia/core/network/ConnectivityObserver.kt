package com.galbenia.dallalia.core.network

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    /**
     * Emits the network status: Available when connected, Unavailable when not.
     */
    fun observe(): Flow<NetworkStatus>
}

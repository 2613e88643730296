package com.galbenia.dallalia.core.network

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    /**
     * Emits true when connected, false when not.
     */
    fun observe(): Flow<Boolean>
}

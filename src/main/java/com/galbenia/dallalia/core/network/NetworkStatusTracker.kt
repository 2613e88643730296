/*
 * Tracks networks reported available: Available while any remains, Unavailable once empty. For
 * example, gaining A and B, then losing A, stays Available.
 */
package com.galbenia.dallalia.core.network

/**
 * Pure availability-set model kept separate from Android callback wiring.
 */
internal class NetworkStatusTracker<T> {
    /**
     * A set ignores duplicates, so repeated onAvailable calls for one network need only one
     * onLost.
     */
    private val availableNetworks = linkedSetOf<T>()

    fun onAvailable(network: T): NetworkStatus {
        availableNetworks.add(network)
        return currentStatus()
    }

    fun onLost(network: T): NetworkStatus {
        availableNetworks.remove(network)
        return currentStatus()
    }

    fun seedInitial(isConnected: Boolean): NetworkStatus =
        if (isConnected) {
            NetworkStatus.Available
        } else {
            NetworkStatus.Unavailable
        }

    private fun currentStatus(): NetworkStatus =
        if (availableNetworks.isNotEmpty()) {
            NetworkStatus.Available
        } else {
            NetworkStatus.Unavailable
        }
}

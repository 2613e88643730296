/*
 * Turns ConnectivityManager callbacks into a cold Flow of NetworkStatus. Each collector gets its
 * own tracker and callback. The callback is registered first, then the flow is seeded from
 * activeNetwork, and awaitClose unregisters the callback when collection ends.
 */
package com.galbenia.dallalia.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkConnectivityObserver @Inject constructor(
    private val context: Context
) : ConnectivityObserver {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun observe(): Flow<NetworkStatus> = callbackFlow {
        val tracker = NetworkStatusTracker<Network>()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend does not suspend inside the platform callback. If the channel is closed
                // or full, the update is dropped.
                trySend(tracker.onAvailable(network))
            }

            override fun onLost(network: Network) {
                trySend(tracker.onLost(network))
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // Register first, then seed with the current state.
        try {
            // If registration throws, one Unavailable is sent and the flow completes, so
            // awaitClose never runs and there is nothing to unregister.
            connectivityManager.registerNetworkCallback(request, callback)
        } catch (_: Exception) {
            // Registration failed: emit Unavailable and close the flow.
            trySend(NetworkStatus.Unavailable)
            close()
            return@callbackFlow
        }

        // Seed with the current state.
        val current = try {
            // Connected means only that some active network exists. A null network or a thrown
            // exception counts as disconnected.
            connectivityManager.activeNetwork?.let { _ -> true } ?: false
        } catch (_: Exception) {
            false
        }
        // seedInitial leaves the tracker's set empty, so the next callback recomputes status from
        // the reported networks alone.
        trySend(tracker.seedInitial(current))

        awaitClose {
            unregisterCallback(callback)
        }
    }

    private fun unregisterCallback(callback: ConnectivityManager.NetworkCallback) {
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (_: Exception) {
            // Already unregistered or registration failed.
        }
    }
}

/*
 * Watches connectivity and fans availability changes out to a shared list of NetworkListener
 * objects. On Android N and newer, register uses the ConnectivityManager default-network callback;
 * on older versions it uses a CONNECTIVITY_ACTION broadcast receiver. Both paths call the same two
 * listener methods. unregister tears down whichever path was set up and empties the list, so the
 * monitor must be registered again and its listeners re-added before reuse.
 */
package network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi

class NetworkMonitor(private val context: Context) {
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkReceiver: NetworkChangeReceiver? = null
    val listeners = mutableListOf<NetworkListener>()

    interface NetworkListener {
        fun onAvailable2()
        fun onUnavailable()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun registerNetworkCallback(context: Context) {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Network callbacks are not delivered on the main thread, so posting to the main
            // looper keeps every listener call on the main thread.
            private val handler = Handler(Looper.getMainLooper())

            private fun notifyAvailable() {
                listeners.forEach { listener -> listener.onAvailable2() }
            }

            private fun notifyUnavailable() {
                listeners.forEach { listener -> listener.onUnavailable() }
            }

            override fun onAvailable(network: Network) {
                handler.post { notifyAvailable() }
            }

            override fun onLost(network: Network) {
                handler.post { notifyUnavailable() }
            }
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the system default network is tracked, so moving between Wi-Fi and cellular shows
        // up as lost and available events for that default.
        networkCallback?.let { cm.registerDefaultNetworkCallback(it) }
    }

    private fun registerLegacyReceiver(context: Context) {
        networkReceiver = NetworkChangeReceiver(
            onNetworkAvailable = {
                listeners.forEach { listener -> listener.onAvailable2() }
            },
            onNetworkUnavailable = {
                listeners.forEach { listener -> listener.onUnavailable() }
            }
        )
        context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister() {
        // When nothing was registered, listeners are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val callback = networkCallback ?: return
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(callback)
        } else {
            val receiver = networkReceiver ?: return
            // runCatching swallows the IllegalArgumentException Android throws when the receiver
            // is no longer registered.
            runCatching { context.unregisterReceiver(receiver) }
        }
        listeners.clear()
        networkCallback = null
        networkReceiver = null
    }

    fun register(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {registerNetworkCallback(context)} else {registerLegacyReceiver(context)}
    }
}

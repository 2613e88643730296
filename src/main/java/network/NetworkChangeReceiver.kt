/*
 * A legacy connectivity broadcast receiver that turns each broadcast into one of two callbacks.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class NetworkChangeReceiver(
        private val onNetworkAvailable: () -> Unit,
        private val onNetworkUnavailable: () -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The intent's contents are ignored and connectivity is queried fresh each time, so
        // repeated broadcasts repeat the callback.
        if (context.isNetworkConnected()) {
            onNetworkAvailable()
        } else {
            onNetworkUnavailable()
        }
    }
}

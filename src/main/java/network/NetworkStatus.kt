/*
 * Reports whether the device has a usable connection, using network capabilities on Android N and
 * newer and the older NetworkInfo API below that.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

fun Context.isNetworkConnected(): Boolean {
    return hasActiveNetwork()
}

private fun Context.hasActiveNetwork(): Boolean {
    val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // With no active network the capabilities are null, and the result is false.
        val capabilities = conMgr.getNetworkCapabilities(conMgr.activeNetwork) ?: return false
        return capabilities.hasInternetTransport()
    } else {
        conMgr.activeNetworkInfo?.isConnected == true
    }
}

/**
 * Only Wi-Fi, cellular and Ethernet count, so a network on any other transport, such as Bluetooth,
 * reads as disconnected.
 */
private fun NetworkCapabilities.hasInternetTransport(): Boolean =
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

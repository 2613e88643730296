/*
 * Reports the transport of the device's active network as a NetworkType. It falls back to UNKNOWN
 * whenever the connectivity service, an active network or that network's capabilities cannot be
 * obtained.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_USB
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkCapabilities.TRANSPORT_WIFI_AWARE

class AndroidNetworkTypeDetector(private val context: Context) : NetworkTypeSource {
    override fun getNetworkType(): NetworkType {
        val host = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // The as? cast yields null instead of throwing when the service is absent or of another
        // type.
        val connectivityManager = host as? ConnectivityManager
        if (connectivityManager == null) return NetworkType.UNKNOWN
        val network = connectivityManager.activeNetwork
        if (network == null) return NetworkType.UNKNOWN
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        if (networkCapabilities == null) return NetworkType.UNKNOWN
        // Checks run in a fixed order and the first match wins, so a network reporting both Wi-Fi
        // and VPN transports is WIFI. Wi-Fi Aware, LoWPAN and USB all map to OTHER, and any other
        // transport is UNKNOWN.
        return if (networkCapabilities.hasTransport(TRANSPORT_WIFI)) NetworkType.WIFI
        else if (networkCapabilities.hasTransport(TRANSPORT_ETHERNET)) NetworkType.ETHERNET
        else if (networkCapabilities.hasTransport(TRANSPORT_CELLULAR)) NetworkType.CELLULAR
        else if (networkCapabilities.hasTransport(TRANSPORT_VPN)) NetworkType.VPN
        else if (networkCapabilities.hasTransport(TRANSPORT_BLUETOOTH)) NetworkType.BLUETOOTH
        else if (networkCapabilities.hasTransport(TRANSPORT_WIFI_AWARE)) NetworkType.OTHER
        else if (networkCapabilities.hasTransport(TRANSPORT_LOWPAN)) NetworkType.OTHER
        else if (networkCapabilities.hasTransport(TRANSPORT_USB)) NetworkType.OTHER
        else NetworkType.UNKNOWN
    }
}

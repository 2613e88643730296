/*
 * Stand-in for the outside data-collector library's ConnectionInfo collector (not served): one
 * collector per app that answers the active data network (from ConnectivityManager), follows the
 * device's location while asked to (LocationManager) and gives the latest fix.
 */
package connection

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import dataconnection.DataConnection
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import location.LocationInfo
import network.DataNetworkInfo

class ConnectionInfo private constructor(context: Context) {

    val context: Context = context.applicationContext ?: context

    private val locations: BehaviorSubject<LocationInfo> = BehaviorSubject.create()
    private var locationListener: LocationListener? = null
    @Volatile private var listening = false
    @Volatile private var updating = false

    /** The latest fix the collector saw: one followed since startLocationUpdates, else the last known one. */
    inner class LocationTracker {
        @SuppressLint("MissingPermission")
        fun getLastLocation(): LocationInfo? {
            locations.value?.let { return it }
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            val fixes = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).mapNotNull {
                try { lm.getLastKnownLocation(it) } catch (e: Exception) { null }
            }
            return fixes.maxByOrNull { it.time }?.let(::toInfo)
        }
    }

    /** What the collector holds now. */
    inner class Snapshot {
        fun getLocation(): LocationInfo? = getLocationTracker().getLastLocation()
    }

    /** The streams a caller can wait on. */
    inner class ToggleKeys {
        fun observeLocation(): Observable<LocationInfo> = locations
    }

    fun getLocationTracker(): LocationTracker = LocationTracker()
    fun getSnapshot(): Snapshot = Snapshot()
    fun toggleKeys(): ToggleKeys = ToggleKeys()

    fun start() { startListening(); startUpdates() }
    fun stop() { stopLocationUpdates(); stopListening(); stopUpdates() }
    /** Runs one collection pass. */
    fun execute() { start() }

    fun startListening() { listening = true }
    fun stopListening() { listening = false }
    fun startUpdates() { updating = true }
    fun stopUpdates() { updating = false }

    /** Follows the device's location; call on a thread with a looper (the main thread). */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (locationListener != null) return
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val listener = LocationListener { location -> locations.onNext(toInfo(location)) }
        try {
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                if (lm.allProviders.contains(provider)) {
                    lm.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.myLooper() ?: Looper.getMainLooper())
                }
            }
            locationListener = listener
            getLocationTracker().getLastLocation()?.let { locations.onNext(it) }
        } catch (e: SecurityException) {
        }
    }

    fun stopLocationUpdates() {
        val listener = locationListener ?: return
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(listener)
        locationListener = null
    }

    /** The active network; null when the platform gives none. The index and refresh flag select a SIM slot and a fresh read: there is one network and every read is live. */
    @Suppress("DEPRECATION")
    fun getConnection(index: Int, refresh: Boolean): DataConnection? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val info = cm.activeNetworkInfo ?: return DataConnection(false, false, false, null, null)
        val network = cm.activeNetwork
        val dns = network?.let { cm.getLinkProperties(it)?.dnsServers }.orEmpty().mapNotNull { it.hostAddress }
        val wifi = info.type == ConnectivityManager.TYPE_WIFI ||
            (network != null && cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
        return DataConnection(info.isConnected, info.isAvailable, wifi, dns.getOrNull(0), dns.getOrNull(1))
    }

    fun getActiveConnection(index: Int, refresh: Boolean): DataConnection? = getConnection(index, refresh)
    fun getDataNetworkInfo(index: Int, refresh: Boolean): DataNetworkInfo? = getConnection(index, refresh)
    fun getNetworkInfo(index: Int, refresh: Boolean): DataNetworkInfo? = getConnection(index, refresh)
    fun getNetworkInfo(): DataNetworkInfo? = getConnection(0, true)

    private fun toInfo(location: Location) = LocationInfo(
        location.latitude, location.longitude,
        if (location.hasAccuracy()) location.accuracy else null, location.time, location.provider
    )

    companion object {
        @Volatile private var instance: ConnectionInfo? = null

        /** The same companion under the names the callers use. */
        @JvmField val holder: Companion = this
        @JvmField val provider: Companion = this

        @JvmStatic
        fun getInstance(context: Context): ConnectionInfo =
            instance ?: synchronized(this) { instance ?: ConnectionInfo(context).also { instance = it } }

        @JvmStatic
        fun getExistingInstance(): ConnectionInfo? = instance
    }
}

package network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The monitor tells its listeners when the default network comes up and when it is lost. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkMonitorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun networkComingUpThenLostReachesListenersInThatOrder() {
        val calls = mutableListOf<String>()
        val monitor = NetworkMonitor(context)
        monitor.listeners.add(object : NetworkMonitor.NetworkListener {
            override fun onAvailable2() { calls.add("available") }
            override fun onUnavailable() { calls.add("unavailable") }
        })
        monitor.register()

        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("available", "unavailable"), calls)
        monitor.unregister()
    }
}

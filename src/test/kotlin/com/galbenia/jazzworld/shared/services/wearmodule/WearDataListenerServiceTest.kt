package com.galbenia.jazzworld.shared.services.wearmodule

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome.WelcomeScreen
import com.galbenia.jazzworld.utils.AppPreferences
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate

/**
 * The paired watch hears the app's state: the welcome screen tells it no one is signed in, and once
 * a number is signed in the watch's request on the app's path gets that number's dashboard back.
 */
@RunWith(RobolectricTestRunner::class)
class WearDataListenerServiceTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03007770288"
    private val watch = "watch-p01w"

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        Wearable.disconnectNode(watch)
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun awaitMessages(count: Int) {
        val end = System.currentTimeMillis() + 15_000
        while (Wearable.inbox(watch).size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(count, Wearable.inbox(watch).size)
    }

    @Test
    fun watchHearsSignedOutThenGetsTheSignedInDashboard() {
        Wearable.connectNode(watch)
        val prefs = app.getSharedPreferences("", 0)
        prefs.edit().putString("dashboard::data", "{\"notificationsCount\":\"3\"}").commit()

        compose.setContent { WelcomeScreen({}, {}, hiltViewModel<WelcomeViewModel>(), {}, {}, {}, {}) }
        awaitMessages(1)
        assertEquals("/path_open_jazzworld_wear", Wearable.inbox(watch)[0].path)
        assertEquals("1", String(Wearable.inbox(watch)[0].data))
        assertFalse(prefs.contains("dashboard::data"))

        // Signed in (the dashboard is answered in the signed form), with a recharge on record.
        AppPreferences.getInstance().setProdApiType("msa")
        val server = StubServer.get()
        TestSession.signIn(number, "prepaid", "jazz")
        AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 150.0, 0.0))

        val service = Robolectric.buildService(WearDataListenerService::class.java).create().get()
        service.onMessageReceived(MessageEvent(1, "/path_open_jazzworld_wear", ByteArray(0), watch))
        awaitMessages(2)
        val reply = Wearable.inbox(watch)[1]
        assertEquals("/path_open_jazzworld_wear", reply.path)
        val dashboard = JsonParser.parseString(String(reply.data)).asJsonObject
        assertEquals("150.00", dashboard.getAsJsonObject("prepaid").getAsJsonObject("balance").get("balance").asString)
    }
}

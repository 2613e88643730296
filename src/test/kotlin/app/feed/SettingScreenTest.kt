package app.feed

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.util.AppConstants
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.PrefUtils
import locale.LanguageHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SessionEndpoints
import stubserver.StubServer

/**
 * The settings screen: switching the language stores the choice, About Us opens the page the server
 * publishes, and logging out of this device asks first, then ends the session on the server and here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingScreenTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03007771414"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var token: String

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        token = TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun switchingToUrduStoresTheChoice() {
        var switched = false
        compose.setContent {
            SettinScreenRoute(FeedViewModel(), onBackClick = {}, onNavigateWeb = {}, onLogout = {},
                onProfileClick = {}, onLanguageSwitch = { switched = true }, onBuyNewSim = {})
        }

        compose.onNodeWithText("اردو").performClick()
        compose.waitForIdle()
        assertTrue(switched)
        assertEquals("ur", LanguageHelper.getLanguage(context))
        assertEquals("ur", PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.loginSegmentIdKey, "en"))
    }

    @Test
    fun loggingOutOfThisDeviceAsksThenEndsTheSession() {
        var loggedOut = false
        compose.setContent {
            SettinScreenRoute(FeedViewModel(), onBackClick = {}, onNavigateWeb = {}, onLogout = { loggedOut = true },
                onProfileClick = {}, onLanguageSwitch = {}, onBuyNewSim = {})
        }

        compose.onNodeWithText("Logout from this device").performScrollTo().performClick()
        compose.onNodeWithText("Are you sure you want to log out from this device?").assertExists()
        assertFalse(loggedOut)

        compose.onNodeWithText("LOGOUT").performClick()
        await("the screen to report the logout") { compose.waitForIdle(); loggedOut }
        assertNull(DataManager.getInstance().getParentUserData())
        await("the server to end the session") { !SessionEndpoints.sessions(StubServer.get()).containsKey(token) }
    }
}

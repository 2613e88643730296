package app.terms

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ApplicationProvider
import app.util.AppConstants
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SettingContentEndpoints
import stubserver.StubServer
import java.time.Duration

/** The terms page opened from the settings: the screen shows its title and the page the server publishes. */
@RunWith(RobolectricTestRunner::class)
class SettingContentWebScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePublishedTermsAreShown() {
        SettingContentEndpoints.publish(StubServer.get(), AppConstants.terms3Key, "Terms", "<p>Use it kindly.</p>")
        compose.setContent { SettingContentWebRoute(AppConstants.termsKey, "Settings") {} }

        compose.onAllNodesWithText("Terms and Conditions").onFirst().assertExists()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && texts(compose.activity.window.decorView).none { it.contains("Use it kindly.") }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue(texts(compose.activity.window.decorView).any { it.contains("Use it kindly.") })
    }

    @Test
    fun aPageWithoutTitleDoesNotLeaveTheSpinnerUp() {
        SettingContentEndpoints.publish(StubServer.get(), AppConstants.terms3Key, "", "<p>Use it kindly.</p>")
        compose.setContent { SettingContentWebRoute(AppConstants.termsKey, "Settings") {} }

        var spinnerSeen = false
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            val spinner = compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty()
            if (spinnerSeen && !spinner) break
            spinnerSeen = spinnerSeen || spinner
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue(compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty())
    }
}

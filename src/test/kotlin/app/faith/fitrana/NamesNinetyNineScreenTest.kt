package app.faith.fitrana

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import java.time.Duration
import navigation.NavRoutes
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer

/** The ninety-nine names screen lists the names the server keeps. */
@RunWith(RobolectricTestRunner::class)
class NamesNinetyNineScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03001112243"

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theNamesFromTheServerAreListed() {
        val names = FaithEndpoints.names(StubServer.get()).map { it[0] to it[1] }
        val tile = TilesListItem(tileName = "99 Names of Allah", deeplinkIdentifier = NavRoutes.allahNamesIdentifier())
        compose.setContent { NamesNinetyNineRoute(item = tile, onBackPress = {}) }

        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(hasText(names.first().first)).fetchSemanticsNodes().isEmpty()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the names")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        compose.onNode(hasText("99 Names of Allah")).assertExists()
        // the first cards are in view: each shows the name and its translation
        names.take(3).forEach { (name, translation) ->
            compose.onNode(hasText(name)).assertExists()
            compose.onNode(hasText(translation)).assertExists()
        }
    }
}

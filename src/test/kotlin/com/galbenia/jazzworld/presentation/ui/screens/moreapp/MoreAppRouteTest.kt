package com.galbenia.jazzworld.presentation.ui.screens.moreapp

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.MoreAppsEndpoints
import stubserver.StubServer

/** The more-apps screen of the dashboard graph: the server's banner app and listed app are shown. */
@RunWith(RobolectricTestRunner::class)
class MoreAppRouteTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03001112393"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    private var aside: Any? = null

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        aside?.let { StubServer.get().state["moreapps.apps"] = it }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theServersAppsAreShown() {
        // the banner pager shows the first banner: the apps already published (the stand-in's and others') are set aside
        aside = StubServer.get().state.remove("moreapps.apps")
        MoreAppsEndpoints.publish(StubServer.get(), "Radio Banner D3", "https://radio.example", "Live radio", true)
        MoreAppsEndpoints.publish(StubServer.get(), "Cricket D3", "https://cricket.example", "Scores", false)
        // The lists are emitted from an IO thread: frames are run from the test thread by hand, so a
        // recomposition never runs on the emitting thread.
        compose.mainClock.autoAdvance = false
        compose.setContent { MoreAppRoute {} }

        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !(shown("Cricket D3") && shown("Radio Banner D3"))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        compose.onAllNodes(hasText("Cricket D3")).fetchSemanticsNodes().single()
        compose.onAllNodes(hasText("Radio Banner D3")).fetchSemanticsNodes().single()
        compose.onAllNodes(hasText("All Apps")).fetchSemanticsNodes().single()
    }
}

package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.time.Duration

/** With no signed-in user the host opens the welcome graph; back from new-SIM step one returns to the plan list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NewSimStepOneBackTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0)
    val noUser = object : ExternalResource() {
        override fun before() {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            PrefUtils.setUserDataToCache(app, null)
            DataManager.getInstance().distoryUserObject()
            network(false)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun network(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onRoot(useUnmergedTree = true).printToString())
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    private fun tap(m: SemanticsMatcher) = compose.onAllNodes(m).onFirst().performClick()

    @Test
    fun backFromStepOneReturnsToThePlans() {
        await("the welcome screen") { shown(hasText("Get a new SIM")) }
        network(true)
        // click modifiers ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        tap(hasText("Get a new SIM"))
        await("the plans") { shown(hasText("Jazz Red")) }
        tap(hasText("Jazz Red"))
        tap(hasText("Continue"))
        await("step one") { shown(hasTestTag("signupfeildfullname")) }
        tap(hasContentDescription("ic_back"))
        await("the plans again") { shown(hasText("Jazz Red")) && !shown(hasTestTag("signupfeildfullname")) }
    }
}

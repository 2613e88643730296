package com.galbenia.jazzworld.data.network.di

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import faith.FaithViewModel
import faith.lansalor.counter.LansalorCounterScreen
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
import stubserver.FaithEndpoints
import stubserver.StubServer

/**
 * The tasbeeh counter opened as the dashboard graph opens it: its view model comes from the app's Hilt
 * graph, whose faith data sources RemoteModules provides.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteModulesFaithGraphTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112263"
    private val added = FaithEndpoints.Tasbeeh("Astaghfirullah", 100)

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        FaithEndpoints.tasbeehs(StubServer.get()).remove(added)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theCounterShowsTheServersTasbeehAndKeepsATap() {
        FaithEndpoints.tasbeehs(StubServer.get()).add(0, added)
        compose.setContent {
            LansalorCounterScreen(hiltViewModel<FaithViewModel>(), onBackClicked = {}, item = TilesListItem(tileName = "Tasbeeh"))
        }
        await("the server's tasbeeh") { shown("Astaghfirullah") && shown("/100") }
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasContentDescription("Add")).performClick()
        await("the tap kept") { PrefUtils.getLansalorModel(context)?.achieved == "1" }
    }
}

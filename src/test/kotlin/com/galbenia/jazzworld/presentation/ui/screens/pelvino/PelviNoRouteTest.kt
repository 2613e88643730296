package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import events.ByobUiEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate

/** The dashboard's balance-share destination: a number and an amount (one under the minimum shows the range), Send, confirm (the amount sent, the charges, the total), and the balance shown falls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class PelviNoRouteTest {

    private val from = "03001110436"

    @get:Rule(order = 0)
    val signedIn = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            val server = StubServer.get()
            TestSession.signIn(from, "prepaid", "jazz")
            AccountEndpoints.recordUsage(server, from, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 80.0, 0.0))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun sharingBalanceToANumberLowersTheBalanceShown() {
        compose.setContent { PelviNoRoute(onBackPress = {}, onRechargeClick = {}, onDone = {}) }
        // Click modifiers ignore a tap within 500 ms of elapsed time 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.mainClock.advanceTimeBy(500)
        // the amount range and the charges come with the quick amounts, a request of their own beside the balance
        val viewModel = ViewModelProvider(compose.activity)[PelviNoViewModel::class.java]
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("80.00", substring = true).fetchSemanticsNodes().isNotEmpty() && viewModel.shareStatus.value is ByobUiEvent.Success
        }

        compose.onNodeWithText("Share balance to").performTextInput("03001110437")
        // under the minimum: the snackbar shows the amount range
        compose.onNodeWithText("Enter amount (Rs.)").performTextInput("5")
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Enter amount (Rs.) 10 - 300").fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Enter amount (Rs.)").performTextClearance()
        compose.onNodeWithText("Enter amount (Rs.)").performTextInput("30")
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("SEND").fetchSemanticsNodes().isNotEmpty() }
        // the stand-in's charges (its default Rs. 2.50) come out of the amount entered, which is the total
        compose.onNodeWithText("Rs.27.5").assertExists()
        compose.onNodeWithText("Rs.2.5").assertExists()
        compose.onNodeWithText("Rs.30").assertExists()
        // The success pop-up's animation loops for ever: from here the clock is moved by hand.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("SEND").performClick()
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodesWithText("50.0", substring = true).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.onAllNodesWithText("50.0", substring = true).onFirst().assertExists()
        // the success pop-up: the amount shared and its total, as the confirmation showed it
        compose.onAllNodesWithText("Rs.30", useUnmergedTree = true).assertCountEquals(2)
        // as the confirmation said: the sender gave the amount, the receiver got it less the charges
        assertEquals(50.0, DashboardEndpoints.balance(StubServer.get(), from), 0.001)
        assertEquals(27.5, DashboardEndpoints.balance(StubServer.get(), "03001110437"), 0.001)
    }
}

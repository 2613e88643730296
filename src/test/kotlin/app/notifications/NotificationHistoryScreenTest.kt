package app.notifications

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import stubserver.NotificationEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration
import java.time.LocalDate

/**
 * The declarative host's notification history, from the home's side menu: it lists what was pushed to the number;
 * tapping an unread one marks it read on the server; a read plain one does nothing more, and a read one with an offer
 * of the shop's catalogue opens that offer in the home's pop-up, where it is subscribed to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NotificationHistoryScreenTest {

    private val msisdn = "03006667791"
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server get() = StubServer.get()

    @get:Rule(order = 0)
    val session = object : ExternalResource() {
        override fun before() {
            // the stored user is sealed with AES/CBC/PKCS7Padding, which the JVM lacks
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            TestSession.signIn(msisdn, "prepaid", "jazz")
            AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 500.0, 0.0))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }

        override fun after() {
            shadowOf(Looper.getMainLooper()).idle()
            TestSession.signOut()
            System.clearProperty(ApiClient.BASE_URL_PROPERTY)
            Security.removeProvider("BC")
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (done()) return
            Thread.sleep(20)
        }
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE))
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Taps the node with [text] once it shows, a moment after the last tap (the app's taps drop one that follows another at once). */
    private fun tap(text: String) {
        await(text) { shown(text) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        compose.mainClock.advanceTimeBy(700)
        compose.onAllNodes(hasText(text)).onFirst().performClick()
    }

    private fun status(pushed: Map<String, String>) =
        NotificationEndpoints.notifications(server, msisdn).first { it.get("id").asString == pushed["id"] }.get("status").asString

    /** The side menu (opened by the hamburger, the top-most button) and its Notifications tile. */
    private fun openHistory() {
        await("the home") { compose.onAllNodes(hasContentDescription(NavRoutes.homeRoute())).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        val nodes = buttons.fetchSemanticsNodes()
        buttons[nodes.indices.minBy { nodes[it].boundsInRoot.top }].performClick()
        val menu = hasScrollToNodeAction() and hasAnyAncestor(isDialog())
        await("Notifications in the side menu") { runCatching { compose.onNode(menu).performScrollToNode(hasText("Notifications")) }.isSuccess }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasText("Notifications") and hasAnyAncestor(isDialog())).performClick()
    }

    @Test
    fun pushedNotificationsAreListedTappingMarksThemReadAndAReadOfferOneOpensItsOffer() {
        val plain = NotificationEndpoints.push(server, msisdn, "Data bonus", "1 GB added to your account", "1", "bundle", null, null)
        val offer = ShopEndpoints.publish(server, "NIGHT300", "Night owl 20 GB", "300")
        offer.addProperty("subscribeButtonCheck", "1")
        val offered = NotificationEndpoints.push(server, msisdn, "Night offer", "20 GB for your nights", "6", "", "",
            offer.get("offerId").asString)
        openHistory()
        await("the pushed notifications to be listed") { shown("Data bonus") && shown("Night offer") }
        assertTrue(shown("1 GB added to your account") && shown("20 GB for your nights"))

        // the plain one: marked read, and once read a tap opens nothing
        tap("Data bonus")
        await("the server to mark it read") { status(plain) == "R" }
        tap("Data bonus")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        compose.mainClock.advanceTimeBy(1500)
        assertTrue(shown("Data bonus") && shown("Night offer") && !shown("Night owl 20 GB"))

        // the offer one: marked read, then its offer, as the catalogue holds it, in the home's pop-up
        tap("Night offer")
        await("the server to mark it read") { status(offered) == "R" }
        tap("Night offer")
        await("the offer's pop-up on the home") { shown("Night owl 20 GB") && shown("Rs. 300") }
        assertTrue(!shown("Night offer"))

        // its subscribe: the confirmation, then the stand-in records it and charges the price
        val subscribe = app.getString(R.string.subscribe_button).uppercase()
        tap(subscribe)
        await("the confirmation") { shown(app.getString(R.string.confirmation)) }
        tap(subscribe)
        await("the subscription recorded") { ShopEndpoints.subscribed(server, msisdn).containsKey("NIGHT300") }
        assertEquals(200.0, DashboardEndpoints.balance(server, msisdn), 0.001)
        await("the success pop-up") { shown(app.getString(R.string.successfully_subscribed)) }
    }
}

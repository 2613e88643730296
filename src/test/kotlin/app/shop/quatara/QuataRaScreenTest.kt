package app.shop.quatara

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate

/** The rox packages screen: its offers by tab, the search over them, and an offer subscribed from its details. */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the details sheet shows its subscribe button below the offer card
@Config(qualifiers = "w400dp-h1400dp")
class QuataRaScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03007774040"
    private val server get() = StubServer.get()

    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        if (published) return
        published = true
        ShopEndpoints.publishRoxOffer(server, "Rox Games", "rox-g1", "Rox Arcade Weekly", "90", "ROX4041")
        ShopEndpoints.publishRoxOffer(server, "Rox Music", "rox-m1", "Rox Gold Monthly", "150", "ROX4042")
        ShopEndpoints.publishRoxOffer(server, "Rox Music", "rox-m2", "Rox Silver Weekly", "60", "ROX4043")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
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

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Opens the screen on the "Rox Music" tab. */
    private fun openMusicTab() {
        compose.setContent { QuataRaScreen(hiltViewModel()) }
        val musicTab = hasContentDescription("shopicontabitemRox Music")
        await("the rox tabs") { compose.onAllNodes(musicTab).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(musicTab).performClick()
        await("the music offers") { shows("Rox Gold Monthly") }
    }

    @Test
    fun theRoxOffersAreListedByTab() {
        openMusicTab()
        assertEquals(true, shows("Rox Silver Weekly"))
        assertEquals(false, shows("Rox Arcade Weekly"))

        compose.onNode(hasContentDescription("shopicontabitemRox Games")).performClick()
        await("the games offers") { shows("Rox Arcade Weekly") }
        assertEquals(false, shows("Rox Gold Monthly"))
    }

    @Test
    fun searchKeepsTheMatchingOffers() {
        openMusicTab()
        compose.onAllNodes(hasText("Search", substring = true))[0].performClick()
        await("the search pop-up") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("gold")
        compose.onNode(hasText("SEARCH", substring = true)).performClick()

        await("the search result") { !shows("Rox Silver Weekly") }
        assertEquals(true, shows("Rox Gold Monthly"))
    }

    @Test
    fun anOfferIsSubscribedFromItsDetailsAfterConfirmation() {
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 500.0, 0.0))
        openMusicTab()
        compose.onAllNodes(hasText("View Details"))[0].performClick()
        await("the offer's details") { shows("SUBSCRIBE") }
        // the sheet names the offer a second time, over the list's card
        assertEquals(2, compose.onAllNodes(hasText("Rox Gold Monthly")).fetchSemanticsNodes().size)
        compose.onAllNodes(hasText("SUBSCRIBE"))[0].performClick()
        await("the confirmation") { shows("Confirmation") }
        compose.onAllNodes(hasText("SUBSCRIBE"))[0].performClick()

        await("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("ROX4042") }
        assertEquals(350.0, DashboardEndpoints.balance(server, msisdn), 0.001)
    }

    companion object {
        private var published = false
    }
}

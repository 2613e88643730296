package garvevo

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.ShopEndpoints
import stubserver.SpecialServiceEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate
import java.util.Locale

/**
 * The special-offers screen, opened as a tile with the special packages route opens it: it shows the
 * widgets the server publishes for the "special" option, and an offer of its packages widget is
 * subscribed after the confirmation, paid from the balance.
 */
@RunWith(RobolectricTestRunner::class)
class SpecialOffersScreenTest {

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
    private val msisdn = "03007774001"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Opens the special packages route as a tile tap sends it (MainViewModel2.screenNavigate). */
    private fun openSpecialOffers() {
        lateinit var nav: NavHostController
        lateinit var tiles: DashboardViewModel
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { tiles = hiltViewModel(); Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { tiles.screenNavigate(nav, NavRoutes.specialPackagesRoute()) }
        await("the special-offers screen") { nav.currentDestination?.route == NavRoutes.specialPackagesRoute() }
    }

    @Test
    fun showsTheCarouselsTheServerPublishes() {
        val server = StubServer.get()
        SpecialServiceEndpoints.publishWidget(server, "special", "generic_carousel_sports", "Match day deals",
            arrayOf("Cricket night pass", "Stadium data pack"), arrayOf("https://offers.example/1", "https://offers.example/2"),
            arrayOf("2", "1"))
        SpecialServiceEndpoints.publishWidget(server, "support", "generic_carousel_sports", "Help topics",
            arrayOf("Not an offer"), arrayOf("https://help.example/1"), arrayOf<String?>(null))

        openSpecialOffers()

        await("the published carousel") { shown("Cricket night pass") }
        compose.onNodeWithText("Match day deals").assertExists()
        assertTrue("another option's widgets stay off this screen", !shown("Help topics"))
    }

    @Test
    fun subscribesAnOfferAfterTheConfirmationFromTheBalance() {
        val server = StubServer.get()
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 100.0, 0.0))
        ShopEndpoints.publish(server, "PC4001", "Special Weekly Saver", "40").addProperty("subscribeButtonCheck", "1")
        val widget = SpecialServiceEndpoints.publishWidget(server, "special", "specific_widget_for_packages", "Special bundles",
            arrayOf<String>(), arrayOf<String>(), arrayOf<String?>())
        EligibleWidgetEndpoints.publishPackages(server, widget.get("widgetId").asString, "PC4001")

        openSpecialOffers()
        await("the packages widget's offer") { shown("Special Weekly Saver") }

        // the card's subscribe button opens the offer's details, whose subscribe asks for the confirmation
        val subscribe = app.getString(R.string.subscribe).uppercase()
        compose.onAllNodesWithText(subscribe).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        await("the offer's details") { compose.onAllNodes(hasText(subscribe, ignoreCase = true)).fetchSemanticsNodes().size > 1 }
        compose.onAllNodes(hasText(subscribe, ignoreCase = true) and hasClickAction()).onLast()
            .performSemanticsAction(SemanticsActions.OnClick)
        val confirm = app.getString(R.string.subscribe_button).uppercase(Locale.ENGLISH)
        await("the confirmation") { shown(confirm) }
        assertTrue(ShopEndpoints.subscribed(server, msisdn).isEmpty())
        compose.onAllNodes(hasText(confirm) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick)

        await("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("PC4001") }
        assertEquals(60.0, DashboardEndpoints.balance(server, msisdn), 0.001)
        await("the success pop-up") { shown("Woo hoo!") }
    }
}

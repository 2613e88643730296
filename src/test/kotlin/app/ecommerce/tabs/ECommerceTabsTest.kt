package app.ecommerce.tabs

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.google.gson.JsonObject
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ECommerceEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The e-commerce tabs, opened as a tile's e_shop deep link opens them: each tab's widgets and items (the stand-in's default
 * category and platform tabs first), the tabs list page by page; an item marked favourite is in the favourites.
 */
@RunWith(RobolectricTestRunner::class)
class ECommerceTabsTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03007771402"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val app = ApplicationProvider.getApplicationContext<Application>()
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

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Opens the e_shop deep link the way a tile tap sends it. */
    private fun openShop(): NavHostController {
        lateinit var nav: NavHostController
        lateinit var tiles: DashboardViewModel
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { tiles = hiltViewModel(); Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { tiles.screenNavigate(nav, NavRoutes.eShopDeeplink()) }
        awaitUntil { nav.currentDestination?.route == NavRoutes.eShopDeeplink() }
        return nav
    }

    /** A tab's content description in the tabs row. */
    private fun tag(tab: JsonObject) = "ecomm_tab_${tab["identifier"].asString}_${tab["id"].asString}"

    @Test
    fun eachTabListsItsItemsAndTheTabsComePageByPage() {
        val s = StubServer.get()
        // fifty tabs after the stand-in's default one (home-dashboard.json)
        val tabs = (1..50).map { ECommerceEndpoints.publishTab(s, "category", "phones$it", "Tab $it") }
        ECommerceEndpoints.publishWidget(s, "category", "phones1", "carousal Widget TopBrands", "Laptop brands", "Gamma laptop")
        ECommerceEndpoints.publishWidget(s, "category", "phones50", "carousal Widget TopBrands", "Watches", "Omega watch")
        openShop()

        // the first tab is selected once the first page of tabs is in, and its products show
        awaitUntil { shown("Smartphone S1") && shown("Smartphone S2") }
        compose.onAllNodesWithContentDescription(tag(tabs[0])).onFirst().performClick()
        awaitUntil { shown("Gamma laptop") && !shown("Smartphone S1") }

        // a page holds 50 tabs: the 51st comes with the next page, once the row is scrolled to its end
        assertTrue(compose.onAllNodesWithContentDescription(tag(tabs[49])).fetchSemanticsNodes().isEmpty())
        compose.onAllNodes(hasScrollToIndexAction())[1].performScrollToIndex(49)
        awaitUntil { compose.onAllNodesWithContentDescription(tag(tabs[49])).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(tag(tabs[49])).onFirst().performClick()
        awaitUntil { shown("Omega watch") && !shown("Gamma laptop") }
    }

    @Test
    fun anItemMarkedFavouriteShowsInTheFavourites() {
        // the stand-in's default platform tab and its products (home-dashboard.json)
        val s = StubServer.get()
        openShop()
        compose.onAllNodesWithContentDescription("titleplatform").onFirst().performClick()
        awaitUntil { shown("Power bank") }

        compose.onAllNodesWithContentDescription("ecommerceMainScreen_Favourtie_platform-gadgets-1-1").onFirst().performClick()
        awaitUntil { ECommerceEndpoints.favourites(s, msisdn).contains("platform-gadgets-1-1") }
        // the top bar's heart counts the favourite and opens the favourites
        awaitUntil { shown("1") }
        compose.onAllNodesWithContentDescription("ecommerceMainScreen_favouriteButton").onFirst().performClick()
        awaitUntil { shown("Power bank") && shown("Buy Now") }
        assertTrue(!shown("Wireless earbuds"))
        assertEquals(listOf("platform-gadgets-1-1"), ECommerceEndpoints.favourites(s, msisdn).toList())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSelectedTabsRingEndsInTheLastOfItsThreeGradientColors() {
        val s = StubServer.get()
        val tab = ECommerceEndpoints.publishTab(s, "category", "rings", "Rings")
        tab.addProperty("backgroundGradient", "#FF0000,#00FF00,#0000FF")
        openShop()
        awaitUntil { compose.onAllNodesWithContentDescription(tag(tab)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(tag(tab)).onFirst().performClick()
        compose.waitForIdle()
        // the 55dp ring sits centred in the 58dp tab; its right edge, low down, is near the gradient's end
        val box = compose.onAllNodesWithContentDescription(tag(tab)).onFirst().fetchSemanticsNode().boundsInWindow
        val screen = compose.activity.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val dp = compose.density.density
        val end = shot.getPixel((box.left + 55 * dp).toInt(), (box.top + 41 * dp).toInt())
        assertTrue("ring colour ${Integer.toHexString(end)}", android.graphics.Color.blue(end) > 128 && android.graphics.Color.red(end) < 50)
    }
}

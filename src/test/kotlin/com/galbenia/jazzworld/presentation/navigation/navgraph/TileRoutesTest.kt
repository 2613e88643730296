package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.usecase.gameswebview.GameWebViewActivity
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.usecase.whatsNew.WhatsNewActivity
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.time.Duration

/**
 * The routes the app sends that no graph held (each crashed navigate): the tile identifiers a tile tap sends
 * through MainViewModel2.screenNavigate, and the rows and buttons that send route names, each open their screen.
 */
@RunWith(RobolectricTestRunner::class)
class TileRoutesTest {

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
    private val msisdn = "03007771201"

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
        RootValues.getInstance().tilesList = ArrayList()
        RootValues.getInstance().gamesTile = null
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun settle(ms: Long = 400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.mainClock.advanceTimeBy(ms)
        compose.waitForIdle()
    }

    @Test
    fun everyRouteTheAppSendsOpensItsScreen() {
        lateinit var nav: NavHostController
        lateinit var tiles: DashboardViewModel
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { tiles = hiltViewModel(); Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
                shopNavGraph(nav) {}
                addSupportNavGraph(nav, {}, {}, mutableStateOf(false))
                myaccountNavGraph(nav) {}
                myDayNavGraph(nav) {}
            }
        }
        fun opens(expected: String, send: () -> Unit) {
            compose.runOnIdle { send() }
            settle()
            assertEquals("sent for $expected", expected, nav.currentDestination?.route)
            compose.runOnIdle { nav.popBackStack("start", inclusive = false) }
            settle()
        }

        // tile identifiers, as a tile tap sends them; an alias opens the graph's own destination
        mapOf(
            "packages" to "packages", "packages_data" to "packages_data", "services" to "services",
            "view_history" to "view_history", "call_history" to "call_history", "notifications" to NavRoutes.notificationHistoryRoute(),
            "subscribed_offers" to "subscribed_offers", "apps" to NavRoutes.moreAppRoute(),
            "byob" to "byob", "quave_rix" to "quave_rix", "bajao" to "bajao",
            "my_day" to "my_day", "today_story" to "today_story", "support" to NavRoutes.supportHome,
            "faq" to NavRoutes.supportFaq, "complaints" to "complaints", "submit_complaint" to NavRoutes.submitComplain,
            "account" to "my_account_home", "profile" to "profile", "add_number" to "add_number",
            "invite_friend" to "invite_friend"
        ).forEach { (identifier, destination) -> opens(destination) { tiles.screenNavigate(nav, identifier) } }

        // the route names rows and buttons send: the account page's rows, the FAQ's OTP success, the My Day
        // profile image, and the packages route
        listOf(NavRoutes.subscriptionsRoute(), NavRoutes.historyRoute(), NavRoutes.viewHistoryRoute(),
            NavRoutes.extraPacksRoute(), NavRoutes.packagesRoute()).forEach { route -> opens(route) { nav.navigate(route) } }
        // the SOS widget's start route: the home screen
        opens(NavRoutes.dashboardRoute()) { nav.navigate(NavRoutes.Home.navRoute()) }

        // a tile whose job only a legacy screen does starts it
        val started = shadowOf(app)
        mapOf("whats_new" to WhatsNewActivity::class.java, "cricket_updates" to CricketUpdatesActivity::class.java,
            "more_services" to MoreServicesActivity::class.java, "vas_services" to MoreServicesActivity::class.java).forEach { (identifier, screen) ->
            compose.runOnIdle { tiles.screenNavigate(nav, identifier) }
            settle()
            assertEquals(screen.name, started.nextStartedActivity?.component?.className)
        }

        // a games web tile: the games tile of the list routes it, and the games screen plays its url
        RootValues.getInstance().tilesList = arrayListOf(TilesListItem(deeplinkIdentifier = NavRoutes.gamesRoute()))
        compose.runOnIdle {
            tiles.redirectionScreen(nav, compose.activity, tilesListItem = TilesListItem(
                redirectionType = "webview", deeplinkIdentifier = "ludo_tile", webUrl = "https://play.example/games?g=ludo"))
        }
        settle()
        val game = started.nextStartedActivity
        assertEquals(GameWebViewActivity::class.java.name, game?.component?.className)
        assertEquals("https://play.example/games?g=ludo", game?.getStringExtra("KEY_GAME_URL"))
        assertEquals("start", nav.currentDestination?.route)
    }
}

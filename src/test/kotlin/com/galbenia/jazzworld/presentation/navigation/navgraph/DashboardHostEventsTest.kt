package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.usecase.main.MainActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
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
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.OverlayEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * What a tile tap, a link or a campaign raises on the home screen: a disclaimer asks before the tile opens,
 * an offer link opens the offer, a restricted tile shows its alert, the notification the host was opened with
 * opens its tile, and the campaign pop-up the server sends shows and its button opens what it names.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardHostEventsTest {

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
    private lateinit var nav: NavHostController

    @Before
    fun online() {
        // the home screen's campaigns are fetched and tracked once a run
        RootValues.getInstance().overlayData = null
        RootValues.getInstance().overlayShown = false
        RootValues.getInstance().tilesList = ArrayList()
        AppStateHolder.getInstance().allTilesList = ArrayList() // a legacy home's menu, which the tile lookup also searches
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        RootValues.getInstance().overlayData = null
        RootValues.getInstance().overlayShown = false
        RootValues.getInstance().setDashboard(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun signIn(msisdn: String) {
        TestSession.signIn(msisdn)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The home screen in its graph, and the view model its tile taps use. */
    private fun openDashboard(): DashboardViewModel {
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = TopLevelDestination.DASHBOARD.route) {
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.waitForIdle()
        val graph = compose.runOnIdle { nav.getBackStackEntry(TopLevelDestination.DASHBOARD.route) }
        return ViewModelProvider(graph)[DashboardViewModel::class.java]
    }

    private fun tap(dashboard: DashboardViewModel, tile: TilesListItem) {
        compose.runOnIdle { dashboard.redirectionScreen(nav, compose.activity, tilesListItem = tile) }
    }

    @Test
    fun aDisclaimerTileAsksAndOpensOnlyWhenConfirmed() {
        signIn("03007771211")
        val dashboard = openDashboard()
        // once the home's tiles are kept, a tapped identifier they hold opens their tile: this one they don't hold
        await("the home's tiles") { RootValues.getInstance().tilesList?.takeIf { it.isNotEmpty() } }
        tap(dashboard, TilesListItem(redirectionType = "deeplink", deeplinkIdentifier = NavRoutes.submitFeedbackRoute(), isDisclaimerShow = "1",
            disclaimerTitle = "Leaving for feedback", disclaimerDescription = "Feedback may use data", disclaimerPositiveButton = "Go on"))

        await("the disclaimer") { shown("Leaving for feedback").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(NavRoutes.dashboardRoute(), nav.currentDestination?.route)
        compose.onNode(hasText("GO ON")).performClick()
        await("the tile's screen") { (nav.currentDestination?.route == NavRoutes.submitFeedbackRoute()).takeIf { it } }
    }

    @Test
    fun anOfferLinkOpensTheOfferAndARestrictedTileShowsItsAlert() {
        signIn("03007771212")
        ShopEndpoints.publish(StubServer.get(), "8123", "Night owl 10GB", "150")
        val dashboard = openDashboard()
        // an offer card: its identifier names the offer after the last underscore
        tap(dashboard, TilesListItem(redirectionType = "offer", deeplinkIdentifier = "offer_offer-8123"))
        await("the offer's details") { shown("Night owl 10GB").takeIf { it } }

        // a prepaid number taps a postpaid-only tile: the alert, and nothing opens
        tap(dashboard, TilesListItem(redirectionType = "deeplink", deeplinkIdentifier = NavRoutes.postpaidOnlyDeeplink()))
        await("the restriction alert") { shown(app.getString(R.string.postpaid_child_error_message)).takeIf { it } }
        assertEquals(NavRoutes.dashboardRoute(), nav.currentDestination?.route)
    }

    @Test
    fun theNotificationTheHostWasOpenedWithOpensItsTileOnceTheHomeScreenHasItsData() {
        signIn("03007771214")
        // the home screen's section holds the tile the notification names
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "7741", "Grid View Widget", "Alerts", 1, "03007771214")
        DashboardWidgetEndpoints.publish(StubServer.get(), "7741", "Your alerts", "notifications")
        // the home screen's data, which the host's start-up keeps; the notification waits for it
        RootValues.getInstance().setDashboard(com.galbenia.jazzworld.usecase.dashboard.models.response.Data())
        // the extras a notification's tap puts on the host's intent
        compose.activity.intent
            .putExtra(MainActivity.NOTIFICATION_TYPE, MainActivity.NOTIFICATION_TYPE_DEEP_LINK)
            .putExtra(MainActivity.NOTIFICATION_DEEP_LINK, "notifications")
        openDashboard()
        await("the notification's screen") { (nav.currentDestination?.route == NavRoutes.notificationHistoryRoute()).takeIf { it } }
        assertEquals(null, RootValues.getInstance().notificationSearchData)
    }

    @Test
    fun theCampaignPopupTheServerSendsShowsAndItsButtonOpensItsTile() {
        signIn("03007771213")
        OverlayEndpoints.publishPopup(StubServer.get(), "c-31", "dashboard", "Weekend double data", "See history",
            "view_history", "https://img.example/c31.png")
        openDashboard()
        await("the campaign pop-up") { shown("See history").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasText("See history")).performClick()
        await("the campaign's screen") { (nav.currentDestination?.route == "view_history").takeIf { it } }
    }
}

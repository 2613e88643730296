package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopMainContent
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import events.WelcomeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.NavRoutes
import omno.data.OmnoRepository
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
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The shop tab's main screen lists the carousel widgets the server publishes; a tapped card opens the shop
 * route its deeplink names (the packages screen), through ShopNavGraph itself.
 */
@RunWith(RobolectricTestRunner::class)
class ShopMainScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03001112288"

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences.getInstance().setProdApiType(null)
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

    @Test
    fun theShopListsItsWidgetsAndACardOpensTheRouteItNames() {
        val server = StubServer.get()
        val widget = ShopEndpoints.publishCarouselWidget(server, "carousel")
        widget.addProperty("widgetHeading", "Weekly deals")
        val card = JsonObject()
        card.addProperty("title", "Deal of the week")
        card.addProperty("mainImage", StubServer.start() + "images/deal.png")
        card.addProperty("deeplinkIdentifier", NavRoutes.favoritesRoute() + "/weekly")
        widget.add("carouselWidgetList", JsonArray().apply { add(card) })

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = TopLevelDestination.SHOP.route) { shopNavGraph(nav) { } }
        }
        await("the shop's widgets") { compose.onAllNodes(hasText("Weekly deals")).fetchSemanticsNodes().isNotEmpty() }

        // The cards' click modifier ignores a click within 500 ms of elapsed time 0 (the test clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onNode(hasContentDescription("Deal of the week")).performClick()
        await("the favourites packages route") { nav.currentBackStackEntry?.destination?.route?.startsWith(NavRoutes.favoritesRoute()) == true }
        assertEquals("weekly", nav.currentBackStackEntry?.arguments?.getString(NavRoutes.argumentKey()))
    }

    private fun shop(app: Application) = ShopViewModel(ShopCarousalRemoteDataSource(app), ShopPackagesRemoteDataSource(app),
        ShopServicesRemoteDataSource(app), ShopVasSubscribedListRemoteDataSource(app),
        OmnoRepository(OmnoRemoteDataSource(app)), OmnoPackageServicesRemoteDataSource(app))

    @Test
    fun thePackagesScreensRechargeNowOpensTheRecharge() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val shop = shop(app)
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = NavRoutes.shopRoute()) {
                composable(NavRoutes.shopRoute()) { }
                composable(NavRoutes.favoritesRoute()) { }
                composable(NavRoutes.rechargeRoute()) { }
            }
        }
        compose.runOnIdle { nav.navigate(NavRoutes.favoritesRoute()) }
        compose.runOnIdle { ShopRechargeAction(nav, shop).invoke() }
        compose.waitForIdle()
        assertEquals(NavRoutes.rechargeRoute(), nav.currentDestination?.route)
        // the cart's packages screen does the same
        compose.runOnIdle { nav.popBackStack(); ShopAltRechargeAction(nav, shop).invoke() }
        compose.waitForIdle()
        assertEquals(NavRoutes.rechargeRoute(), nav.currentDestination?.route)
    }

    @Test
    fun aServiceNotSubscribedAsksToSubscribeAndRequestsOneOtpWhenConfirmed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val shop = shop(app)
        val otpRequests = CopyOnWriteArrayList<WelcomeEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            shop.uiEventFlow.collect { if (it is WelcomeEvent.ShowLoading) otpRequests += it }
        }
        val service = OfferObject(offerName = "Daily Hadith", productCode = "HADITH3", price = "3", isProductSubscribed = "0")
        shop.setShopPopUpUpdateModel(PopUpOpenCloseAndDataModel(offerObject = service, isShowServiceDetailPopup = true))
        compose.setContent { ShopMainContent(shop, {}, { _, _, _ -> }) }

        compose.onNodeWithText("Subscribe").performClick()
        await("the subscribe confirmation") { shop.popUpOpenCloseFlow.value.isShowConfirmationPopupForServices }
        assertEquals("subscribe", shop.popUpOpenCloseFlow.value.actionType)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no OTP before the user confirms", 0, otpRequests.size)
        compose.onNodeWithText(app.getString(R.string.subscribe_button).uppercase(Locale.ENGLISH)).performClick()
        await("the OTP request") { otpRequests.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()
        assertEquals(1, otpRequests.size)
    }
}

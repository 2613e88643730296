package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import navigation.NavRoutes
import java.time.Duration
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.webView
import org.junit.After
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.GolootloEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The Golootlo screen opens Golootlo's page for the signed-in user and offers the published bundles (the defaults' too). */
@RunWith(RobolectricTestRunner::class)
class GolootloWebScreenTest {
    private val msisdn = "03007770012"

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            AppPreferences.getInstance().setProdApiType("msa")
            val client = ApiClient.getNewApiClientInstance()
            TestSession.signIn(msisdn)
            // Rs. 500 on the number: purchases are paid from its balance
            stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun clear() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    @Test
    fun opensTheUsersGolootloPageAndOffersTheBundles() {
        GolootloEndpoints.publish(StubServer.get(), "Golootlo Gold G12", "GL12", "D12", "99")
        compose.setContent { GolootloWebScreenRoute(onBack = {}, isDiscountIdValue = "D12", onRechargeClick = {}) }

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Golootlo Gold G12")).fetchSemanticsNodes().isNotEmpty() }
        val page = shadowOf(webView(compose.activity.window.decorView)!!)
        assertEquals(StubServer.url() + "golootlo/web?msisdn=$msisdn&discountId=D12", page.lastLoadedUrl)
    }

    @Test
    fun subscribingShowsASuccessPopUpWhoseOkButtonClosesIt() {
        // a number of its own with Rs. 500: the subscription it keeps leaves the other tests' number unsubscribed
        val buyer = "03007770014"
        TestSession.signIn(buyer)
        AccountEndpoints.recordUsage(StubServer.get(), buyer, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
        GolootloEndpoints.publish(StubServer.get(), "Golootlo Gold G14", "GL14", "D14", "99")
        compose.setContent { GolootloWebScreenRoute(onBack = {}, isDiscountIdValue = "D14", onRechargeClick = {}) }

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Golootlo Gold G14")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Subscribe") and hasClickAction()).performClick()
        // the pop-up's OK sits off screen until its header icon has loaded: tapped before, the tap misses it
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("OK") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() && compose.onNode(hasText("OK") and hasClickAction()).isDisplayed() }
        assertEquals("GL14", GolootloEndpoints.subscription(StubServer.get(), buyer)!!.get("serviceCode").asString)
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText("OK")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun offersTheDefaultPlansAndBackClosesTheirPopUpBeforeLeaving() {
        var left = false
        compose.setContent { GolootloWebScreenRoute(onBack = { left = true }, isDiscountIdValue = "", onRechargeClick = {}) }

        // the stand-in's default plans (home-dashboard.json)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Golootlo Gold")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("Golootlo Silver")).fetchSemanticsNodes().isNotEmpty())
        Espresso.pressBack()
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText("Golootlo Gold")).fetchSemanticsNodes().isEmpty())
        assertFalse(left)
        Espresso.pressBack()
        assertTrue(left)
    }

    /** Discounts opened again while its first location request is still unanswered: Android answers the second with nothing, and the plans still come. */
    @Test
    fun discountsOpensAgainWhileTheFirstLocationRequestIsUnanswered() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") {}
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        val activity = shadowOf(compose.activity)
        // the side menu's Discounts tile (deeplink "golootlo"): its plans, and the location request it makes 500 ms after it opens
        fun openDiscounts() {
            val before = activity.lastRequestedPermission
            compose.runOnIdle { nav.navigate(NavRoutes.golootloRoute()) }
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                activity.lastRequestedPermission !== before && compose.onAllNodes(hasText("Golootlo Gold")).fetchSemanticsNodes().isNotEmpty()
            }
        }
        openDiscounts()
        // the request left unanswered: back closes the plans' pop-up, then the screen
        Espresso.pressBack()
        compose.waitForIdle()
        Espresso.pressBack()
        compose.runOnIdle { assertEquals("start", nav.currentDestination?.route) }
        // its second request meets the first still pending, and Android answers it with nothing
        openDiscounts()
    }
}

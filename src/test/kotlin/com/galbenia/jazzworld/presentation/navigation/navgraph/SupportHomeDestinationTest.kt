package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.faq.FaqViewModel
import app.faq.FaqsMainRoute
import app.util.buildCacheKey
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuHashResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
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
import stubserver.StubServer
import java.time.Duration

/**
 * The support graph's home destination (closure 1x1) lists the support tiles of the cached menu; the FAQ
 * tile opens the FAQ route, here set up as SupportNavGraph sets it
 * and lists the stand-in server's FAQ categories.
 */
@RunWith(RobolectricTestRunner::class)
class SupportHomeDestinationTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun supportHomeShowsItsTilesAndTheFaqTileOpensTheFaqs() {
        val menu = listOf(
            TilesListItem(tileName = "FAQs P13 home", showingOption = "10", deeplinkIdentifier = NavRoutes.deeplinkOne),
            TilesListItem(tileName = "Contact P13 home", showingOption = "10", deeplinkIdentifier = NavRoutes.deeplinkTwo),
            TilesListItem(tileName = "Shop tile P13", showingOption = "3", deeplinkIdentifier = NavRoutes.deeplinkThree),
        )
        NetworkCacheManager.setCacheDataForMenu(
            context, AllMenuResponse(data = AllMenuHashResponse(menuResponseJson = AllMenuList(menu))),
            AllMenuResponse::class.java, buildCacheKey(context, "key_all_menu")
        )

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = TopLevelDestination.SUPPORT.route) {
                navigation(route = TopLevelDestination.SUPPORT.route, startDestination = NavRoutes.supportHome) {
                    composable(NavRoutes.supportHome) { SupportHomeDestination(nav) { }.invoke(this, it) }
                    composable(NavRoutes.supportFaq) {
                        val faqs: FaqViewModel = viewModel { FaqViewModel(FaqsRemoteDataSource(context)) }
                        FaqsMainRoute(faqs, onItemClick = { }, onBackClick = { })
                    }
                }
            }
        }
        await("the support tiles") { shown("FAQs P13 home") && shown("Contact P13 home") }
        assertTrue(!shown("Shop tile P13"))

        // The click modifiers ignore a click within 500 ms of elapsed time 0 (the test clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onNodeWithText("FAQs P13 home").performClick()
        // the stand-in's default categories (home-dashboard.json)
        await("the FAQ categories") { shown("Signing in") }
        assertEquals(NavRoutes.supportFaq, nav.currentBackStackEntry?.destination?.route)
    }
}

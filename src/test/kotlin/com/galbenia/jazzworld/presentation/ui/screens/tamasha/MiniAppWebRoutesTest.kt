package com.galbenia.jazzworld.presentation.ui.screens.tamasha

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.webkit.WebView
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.webView
import navigation.NavRoutes
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A TV or music tile tapped on the dashboard opens its page under its title in the mini-app web screens. */
@RunWith(RobolectricTestRunner::class)
class MiniAppWebRoutesTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            // the tiles a home left, which the tile lookup takes before the tapped one
            RootValues.getInstance().tilesList = ArrayList()
            AppStateHolder.getInstance().allTilesList = ArrayList()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun clear() {
        shadowOf(Looper.getMainLooper()).idle()
        RootValues.getInstance().miniAppTile = null
    }

    /** Taps [tile] as a dashboard card is tapped (the dashboard's redirection). */
    private fun tap(tile: TilesListItem) {
        lateinit var nav: NavHostController
        lateinit var tiles: DashboardViewModel
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { tiles = hiltViewModel(); Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { tiles.redirectionScreen(nav, compose.activity, tilesListItem = tile) }
        // navigation waits out the tap debouncer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        compose.mainClock.advanceTimeBy(400)
    }

    private fun shownWebView(): WebView {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        return webView(compose.activity.window.decorView)!!
    }

    @Test
    fun tvOpensTheTilePage() {
        tap(TilesListItem(redirectionType = "deeplink", deeplinkIdentifier = NavRoutes.tvMiniAppKey(),
            webUrl = "https://tv.example/live", zeroRatedPageTitle = "Tamasha D3"))

        compose.onAllNodes(hasText("Tamasha D3")).fetchSemanticsNodes().single()
        assertEquals("https://tv.example/live", shadowOf(shownWebView()).lastLoadedUrl)
    }

    @Test
    fun musicOpensTheTilePageWithItsParameters() {
        tap(TilesListItem(redirectionType = "deeplink", deeplinkIdentifier = "bajao", webUrl = "https://music.example/app",
            zeroRatedPageTitle = "Bajao D3", deeplinkParams = """{"freeVideos":"3"}"""))

        compose.onAllNodes(hasText("Bajao D3")).fetchSemanticsNodes().single()
        val page = shadowOf(shownWebView())
        assertEquals("https://music.example/app", page.lastLoadedUrl)
        assertEquals("3", page.lastAdditionalHttpHeaders["freeVideos"])
        assertEquals("ANDROID", page.lastAdditionalHttpHeaders["channel"])
    }

    @Test
    fun musicWithAnEmptyWebUrlOpensItsDeepLinkPage() {
        tap(TilesListItem(redirectionType = "deeplink", deeplinkIdentifier = "bajao", webUrl = "",
            deeplinkUrl = "https://music.example/deep", zeroRatedPageTitle = "Bajao D4", deeplinkParams = """{"freeVideos":"3"}"""))

        compose.onAllNodes(hasText("Bajao D4")).fetchSemanticsNodes().single()
        assertEquals("https://music.example/deep", shadowOf(shownWebView()).lastLoadedUrl)
    }
}

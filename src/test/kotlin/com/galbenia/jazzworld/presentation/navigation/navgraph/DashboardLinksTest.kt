package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.webView
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/**
 * The host's dashboard hands its buttons and cards to the graphs: balance share, bill details, a web
 * card, a mini-app card and a mini-app page card each open their screen. A rating that is due is asked for there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardLinksTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A stored signed-in user (postpaid for the bill test) and the card a card test taps; the host starts offline unless a card is published. */
    @get:Rule(order = 0)
    val storedSession = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                val server = StubServer.get()
                val number = "9230011200" + (10 + description.methodName.length % 90)
                val type = if (description.methodName.contains("Bill")) "postpaid" else "prepaid"
                TestSession.signIn(number, type)
                val card = when {
                    description.methodName.contains("WebCard") -> listOf("P12 web page", "p12_web_page", "webview")
                    description.methodName.contains("MiniAppCard") -> listOf("P12 mini app", NavRoutes.miniAppDeeplink(), "deeplink")
                    description.methodName.contains("MiniAppPage") ->
                        listOf("P12 applet", "p12applet_{\"webUrl\":\"$page\",\"pageTitleEn\":\"P12 applet page\"}", "mini_app")
                    else -> null
                }
                if (card != null) {
                    EligibleWidgetEndpoints.publishWidget(server, "7121", "Grid View Widget", "P12 links", 1, number)
                    val item = DashboardWidgetEndpoints.publish(server, "7121", card[0], card[1])
                    item.addProperty("redirectionType", card[2])
                    item.addProperty("webUrl", page)
                }
                network(true)
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun network(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onRoot(useUnmergedTree = true).printToString())
        throw AssertionError("timed out waiting for $what")
    }

    /** The url the page's web view was last told to load. */
    private fun loadedUrl(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return webView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    private val page get() = System.getProperty(ApiClient.BASE_URL_PROPERTY) + "p12/page"

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    private fun tap(m: SemanticsMatcher) = compose.onAllNodes(m).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** Waits for the dashboard with its bottom bar. */
    private fun openDashboard() {
        await("the bottom bar on the dashboard") { shown(hasContentDescription(NavRoutes.homeRoute())) }
        // click modifiers ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
    }

    @Test
    fun theBalanceShareButtonOpensTheBalanceShareScreen() {
        openDashboard()
        val button = hasText(app.getString(R.string.balance_share_toolbar_title).uppercase())
        await("the balance card") { shown(button) }
        tap(button)
        await("the balance-share screen") { shown(hasText("Share balance to")) }
    }

    @Test
    fun theBillDetailsButtonOpensTheBillDetailsScreen() {
        openDashboard()
        val button = hasText(app.getString(R.string.bill_details).uppercase())
        await("the bill card") { shown(button) }
        tap(button)
        await("the bill details screen") { shown(hasText(app.getString(R.string.bill_details))) }
    }

    @Test
    fun aWebCardOpensItsPageInTheInAppWebScreen() {
        openDashboard()
        await("the web card") { shown(hasContentDescription("p12_web_page")) }
        tap(hasContentDescription("p12_web_page"))
        await("the in-app web screen") { shown(hasText("P12 web page")) && !shown(hasText("P12 links")) }
        assertEquals(page, loadedUrl())
    }

    @Test
    fun aMiniAppCardOpensTheMiniAppScreen() {
        openDashboard()
        await("the mini-app card") { shown(hasContentDescription(NavRoutes.miniAppDeeplink())) }
        tap(hasContentDescription(NavRoutes.miniAppDeeplink()))
        await("the mini-app screen") { shown(hasText("P12 mini app")) && !shown(hasText("P12 links")) }
        assertEquals(page, loadedUrl())
    }

    @Test
    fun aMiniAppPageCardOpensThePageUnderItsTitle() {
        openDashboard()
        val card = hasContentDescription("p12applet_", substring = true)
        await("the mini-app page card") { shown(card) }
        tap(card)
        await("the mini-app page") { shown(hasText("P12 applet page")) }
        assertEquals(page, loadedUrl())
    }

    @Test
    fun backOnAMiniAppCardPageWithHistoryStepsBackInThePage() {
        openDashboard()
        await("the mini-app card") { shown(hasContentDescription(NavRoutes.miniAppDeeplink())) }
        tap(hasContentDescription(NavRoutes.miniAppDeeplink()))
        await("the mini-app screen") { shown(hasText("P12 mini app")) && !shown(hasText("P12 links")) }
        // The page follows a link, so it has a page to go back to.
        val web = webView(compose.activity.window.decorView)!!
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory(page + "/next")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(shown(hasText("P12 mini app")) && !shown(hasText("P12 links")))
    }
}

package app.chatgpt.screen

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration

/** The AI chat tile's route: the chat page loads for the signed-in user, and an offer the page proposes is subscribed. */
@RunWith(RobolectricTestRunner::class)
class AiChatTest {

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
    private val msisdn = "03007778801"

    @Before
    fun signIn() {
        val server = StubServer.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server)
        AppPreferences.getInstance().setProdApiType("msa")
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, entityId = "ENT-8801")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        RootValues.getInstance().tilesList.clear()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
        DataManager.getInstance().distoryParentUserObject()
        DataManager.getInstance().distoryUserObject()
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

    private fun tapText(text: String) {
        val node = hasText(text, ignoreCase = true)
        await(text) { compose.onAllNodes(node).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(node).onFirst().performClick()
    }

    private fun webView(): WebView {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return await("the chat page") { find(compose.activity.window.decorView) }
    }

    @Test
    fun chatPageLoadsForTheUserAndItsProposedOfferIsSubscribed() {
        val server = StubServer.get()
        ShopEndpoints.publish(server, "GPT250", "Chat Week", "250").addProperty("subscribeButtonCheck", "1")
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 1000.0, 0.0))
        val page = StubServer.url() + "chat/start?lang=en"
        RootValues.getInstance().tilesList.add(TilesListItem(deeplinkIdentifier = NavRoutes.chatRoute(), tileName = "Ask", webUrl = page))

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { nav.navigate(NavRoutes.chatRoute()) }

        // the tile's page loads, and once it has, it is handed the user's entity id and plan details
        val web = webView()
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // a page of another site that a link reached is handed nothing
        shadowOf(web).webViewClient.onPageFinished(web, "https://elsewhere.example/chat/start")
        assertFalse(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("\"ENT-8801\""))
        shadowOf(web).webViewClient.onPageFinished(web, page)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\"ENT-8801\""))

        // the page proposes an offer by its package code: its details open, and it is subscribed
        val bridge = shadowOf(web).getJavascriptInterface("WebViewInterface") as ChatEventBridge
        compose.runOnIdle { bridge.postMessageToNative("""{"properties":{"packageCode":"GPT250"}}""") }
        tapText(context.getString(R.string.subscribe))
        await("the confirmation") { compose.onAllNodes(hasText(context.getString(R.string.confirmation))).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        tapText(context.getString(R.string.subscribe_button))
        await("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("GPT250").takeIf { it } }
        assertEquals(750.0, DashboardEndpoints.balance(server, msisdn), 0.001)
    }
}

package app.chatbot

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.addSupportNavGraph
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.junit.After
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
import stubserver.StubServer
import stubserver.SupportEndpoints

/** The support graph's chat bot route: its page is built from the token the stand-in backend issues for the number. */
@RunWith(RobolectricTestRunner::class)
class ChatBotTokenTest {
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03004445556"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // the page lists the user's numbers, which the sign-in stores from the account's linked numbers
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add("03004445557")
        val token = TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        AccountEndpoints.account(StubServer.get(), msisdn).linked.remove("03004445557")
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun pageCarriesTheIssuedTokenAndLoadsTheBotScript() {
        val page = openBotPage()
        val issued = SupportEndpoints.chatbotTokens(StubServer.get())[msisdn]!!
        assertTrue(page!!.contains("auth:\"$issued\""))
        assertTrue(page!!.contains("src=\"${StubServer.url()}chatbot/widget.js\""))
    }

    @Test
    fun numberListIsClosedWhenTheLastLinkedEntryHasNoNumber() {
        val account = AccountEndpoints.account(StubServer.get(), msisdn)
        account.linked.add("")
        try {
            TestSession.signIn(msisdn)
            val page = openBotPage()
            assertTrue(page!!.contains("msisdnList:[\"923004445556\",\"923004445557\"],auth:"))
        } finally {
            account.linked.remove("")
        }
    }

    private fun openBotPage(): String? {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = TopLevelDestination.SUPPORT.route) { addSupportNavGraph(nav, { }, { }, mutableStateOf(false)) }
        }
        compose.runOnIdle { nav.navigate(NavRoutes.chatBotScreen) }
        var page: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (page == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            page = webViewIn(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            Thread.sleep(20)
        }
        return page
    }

    private fun webViewIn(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }
}

package app.jalvenex

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.dashboard.tiles.ComposableUtils
import androidx.test.core.app.ActivityScenario
import com.galbenia.dallalia.DallaLiaActivity
import com.galbenia.dallalia.SocialHost
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import app.util.RootValues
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
import stubserver.AccountEndpoints
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.SocialAuthEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/** The dashboard's Social Plus tile, chosen in the search bar, signs in to the social feed and starts the social module. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialPlusSearchTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A stored signed-in user whose dashboard has the Social Plus card; the host starts offline. */
    @get:Rule(order = 0)
    val storedSession = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                val number = "923001120091"
                val server = StubServer.get()
                // a number with a name, which the feed's sign-in hands on (one without goes to the module's name steps)
                AccountEndpoints.account(server, number).profile["name"] = "Ayesha Noor"
                TestSession.signIn(number)
                val s = ""
                EligibleWidgetEndpoints.publishWidget(server, "7191", "Grid View Widget", "P13 tiles", 1, number)
                DashboardWidgetEndpoints.publish(server, "7191", "Social Plus card", ComposableUtils.dallaLia()).addProperty("webUrl", "https://social.example.test/")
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
        RootValues.getInstance().tilesList = ArrayList()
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

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    private fun tap(m: SemanticsMatcher) = compose.onAllNodes(m).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun choosingSocialPlusInTheSearchBarStartsTheSocialModule() {
        await("the bottom bar on the dashboard") { shown(hasContentDescription(NavRoutes.homeRoute())) }
        // click modifiers ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        await("the Social Plus card") { shown(hasContentDescription(ComposableUtils.dallaLia())) }
        val bar = hasContentDescription("dashboardfeildsearch")
        // the bar's clickable box holds the disabled text field that carries the tag
        compose.onAllNodes(bar).onFirst().onParent().performSemanticsAction(SemanticsActions.OnClick)
        await("the search field") { shown(hasSetTextAction()) }
        Thread.sleep(500) // the dialog rebuilds the searchable tiles in the background
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Social")
        val result = hasText("Social Plus")
        await("the Social Plus search result") { shown(result) }
        tap(result)
        var started: Intent? = null
        await("the social module's start") {
            started = shadowOf(compose.activity).nextStartedActivityForResult?.intent ?: shadowOf(app).nextStartedActivity
            started?.component?.className == DallaLiaActivity::class.java.name
        }
        assertEquals("https://social.example.test/", started!!.getStringExtra("sp_base_url"))
        assertTrue(!started!!.getStringExtra("sp_access_token").isNullOrEmpty())

        // the account this sign-in made logs in again by the number in the module's own app, once logged out there
        val ui = SocialHost(compose)
        ActivityScenario.launch<DallaLiaActivity>(started!!.putExtra("sp_base_url", StubServer.url())).close()
        val activity = ui.openStandalone(StubServer.url())
        ui.tap("Profile")
        ui.awaitUntil { compose.onAllNodes(hasContentDescription("Options")).fetchSemanticsNodes().isNotEmpty() }
        tap(hasContentDescription("Options"))
        ui.tap("Account settings")
        ui.tap("Logout")
        ui.tap("Log out")
        ui.tap("Continue with phone")
        // the dial code that the number is sent with comes with the country list, whose mask the field then shows (it shows +92 before)
        ui.awaitUntil { ui.shown("### #######") }
        ui.type(0, "3001120091")
        ui.tap("Continue")
        val auth = SocialAuthEndpoints.of(StubServer.get())
        ui.awaitUntil { auth.lastCode("+923001120091") != null && ui.shown("Verify") }
        ui.type(0, if (auth.lastCode("+923001120091") == "1000") "1001" else "1000")
        ui.tap("Verify")
        ui.awaitUntil { ui.shown("Invalid OTP") }
        ui.type(0, auth.lastCode("+923001120091"))
        ui.tap("Verify")
        // the home fetches the signed-in user into the session, whose id the Profile tab opens
        ui.awaitUntil { var name: String? = null; activity.onActivity { name = it.userSession.currentUser?.userName }; name == "feed923001120091" }
        ui.tap("Profile")
        ui.awaitUntil { ui.shown("@feed923001120091") }
        ui.close()
    }
}

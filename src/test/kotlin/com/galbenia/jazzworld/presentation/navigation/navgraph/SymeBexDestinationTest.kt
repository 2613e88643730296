package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.symebex.SymeBexViewModel
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepoImp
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
import stubserver.AdvanceEndpoints
import stubserver.DashboardEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The advance route (syme_bex) that the try-again sheet's advance button opens once the eligibility answer
 * is kept: the stand-in's default advance on its card, its confirmation, and the advance given once by the server onto the
 * number's balance.
 */
@RunWith(RobolectricTestRunner::class)
class SymeBexDestinationTest {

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
    private val msisdn = "03007779091"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        RootValues.getInstance().jazzAdvEligibility = null
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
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

    @Test
    fun theOfferedAdvanceIsConfirmedAndGivenOnce() {
        // the advance every prepaid number is offered (home-dashboard.json): Rs. 50
        val server = StubServer.get()
        val balance = DashboardEndpoints.balance(server, msisdn)

        // as the try-again sheet's advance button does: the eligibility answer is kept, then the route opens
        val checker = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))
        var answer: JazzAdvEligibilityResponse? = null
        checker.fetchEligibility(context, msisdn) { answer = it }
        RootValues.getInstance().jazzAdvEligibility = await("the eligibility answer") { answer }

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { nav.navigate(NavRoutes.getSymeBexRoute()) }

        // the advance card carries the offered amount; the bundle on advance offered beside it has its section
        await("the advance card") { shown("Get Rs. 50 advance").takeIf { it } }
        assertTrue(shown(context.getString(R.string.jazz_pay_later_bundles)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasText("GET ADVANCE")).performClick()

        // nothing is given before the confirmation
        val continues = context.getString(R.string.continues)
        await("the confirmation") { shown(continues).takeIf { it } }
        assertTrue(AdvanceEndpoints.given(server, msisdn).isEmpty())
        compose.onNode(hasText(continues)).performClick()

        await("the advance given") { AdvanceEndpoints.given(server, msisdn).takeIf { it.isNotEmpty() } }
        await("the confirmation closed") { (!shown(continues)).takeIf { it } }
        assertEquals(listOf("50"), AdvanceEndpoints.given(server, msisdn))
        assertEquals(balance + 50, DashboardEndpoints.balance(server, msisdn), 0.001)

        // the success sheet tells the amount received; closing it leaves the advance screen
        await("the success sheet") { shown(context.getString(R.string.rs_received, "50")).takeIf { it } }
        compose.onNode(hasText(context.getString(R.string.close).uppercase())).performClick()
        await("back where the user came from") { (nav.currentDestination?.route == "start").takeIf { it } }
    }
}

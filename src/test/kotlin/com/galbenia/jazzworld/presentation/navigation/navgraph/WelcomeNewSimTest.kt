package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.NewSimEndpoints
import stubserver.StubServer
import java.time.Duration

/** The welcome graph: from its start screen a new-SIM request (plan, step one, step two) reaches the server and returns home; the plan list goes on once a plan is picked, step one once its form is complete. */
@RunWith(RobolectricTestRunner::class)
class WelcomeNewSimTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun aPickedPlanGoesOnToTheNextStep() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = NavRoutes.addon.route) {
                composable(NavRoutes.addon.route) { WelcomeJazzRedDestination(nav)(this, it) }
                composable(NavRoutes.BonusKeys.route) { Text("next step") }
            }
        }
        compose.onAllNodesWithText("Rs. 2,500").onFirst().assertExists()
        compose.onAllNodesWithText("Jazz Red").onFirst().performClick()
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(NavRoutes.BonusKeys.route, nav.currentDestination?.route)
    }

    @Test
    fun aCompleteFormGoesOnToStepTwo() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = NavRoutes.WelcomeInfo.route) {
                composable(NavRoutes.WelcomeInfo.route) { WelcomeNewSimStep1Destination(nav)(this, it) }
                composable(NavRoutes.GetNewSimStep2.value.route()) { Text("step two") }
            }
        }
        compose.onNodeWithTag("signupfeildfullname").performTextInput("Ali Khan")
        compose.onNodeWithTag("signupfeilddateofbirth").performTextInput("1 Jan 2000")
        compose.onNodeWithTag("signupfeildcnic").performTextInput("35202-1234567-1")
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(NavRoutes.GetNewSimStep2.value.route(), nav.currentDestination?.route)
    }

    /** A phone-sized screen: step two's Continue sits below its form. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewSimRequestFromTheStartScreenIsOrdered() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = NavRoutes.Home.value.route()) {
                composable(NavRoutes.Home.value.route()) { Text("home") }
                welcomeNavGraph(nav, {}, {})
            }
        }
        compose.runOnIdle { nav.navigate(TopLevelDestination.LOGIN.route) }
        assertEquals(NavRoutes.Welcome.route, nav.currentDestination?.route)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onAllNodesWithText("Get a new SIM").onFirst().performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText("Jazz Red").onFirst().performClick()
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.waitForIdle()
        compose.onNodeWithTag("signupfeildfullname").performTextInput("Sana Malik")
        compose.onNodeWithTag("signupfeilddateofbirth").performTextInput("2 Feb 1999")
        compose.onNodeWithTag("signupfeildcnic").performTextInput("35202-7654321-9")
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(NavRoutes.GetNewSimStep2.value.route(), nav.currentDestination?.route)
        compose.onNodeWithTag("signupfeildcity").performTextInput("Lahore")
        compose.onNodeWithTag("signupfeilddeliveryaddress").performTextInput("House 1, Street 2")
        compose.onNodeWithTag("signupfeildcontactnumber").performTextInput("03001234567")
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        val end = System.currentTimeMillis() + 15_000
        while (NewSimEndpoints.orderFor(StubServer.get(), "3520276543219") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Lahore", NewSimEndpoints.orderFor(StubServer.get(), "3520276543219")?.get("city")?.asString)
        val home = System.currentTimeMillis() + 5_000
        while (nav.currentDestination?.route != NavRoutes.Home.value.route() && System.currentTimeMillis() < home) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(NavRoutes.Home.value.route(), nav.currentDestination?.route)
    }
}

package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.navgraph.dashboardNavGraph
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.time.Duration

/** Discounts opened again while its first location request is still unanswered: Android answers the second with nothing, and the plans still come. */
@RunWith(RobolectricTestRunner::class)
class GolootloLocationRequestTest {
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            TestSession.signIn("03007770013")
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }

        override fun after() {
            shadowOf(Looper.getMainLooper()).idle()
            TestSession.signOut()
            System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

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

package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.SupportEndpoints

/** The support graph's submitted-complaints destination, opened by its route in a NavHost, lists the number's complaints; back pops it and tells the bottom bar false. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportComplaintsDestinationTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03006667814"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun complaintsRouteListsTheNumbersComplaintsAndBackPops() {
        val mine = SupportEndpoints.complaints(StubServer.get()).computeIfAbsent(msisdn) { java.util.Collections.synchronizedList(ArrayList()) }
        mine.add(SupportEndpoints.Complaint("CMP-8141", "03-12-2026 09:00", "No signal at home P13", "Network", "Bars drop to zero indoors.", msisdn))

        val bottomBar = mutableListOf<Boolean>()
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = NavRoutes.supportHome) {
                composable(NavRoutes.supportHome) { Text("support home") }
                composable(NavRoutes.complaintsRoute()) { entry ->
                    SupportComplaintsDestination(navController) { bottomBar += it }(this, entry)
                }
            }
            LaunchedEffect(Unit) { navController.navigate(NavRoutes.complaintsRoute()) }
        }

        await("the number's complaint") { shown("No signal at home P13") }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await("the support home again") { shown("support home") && !shown("No signal at home P13") }
        assertEquals(listOf(false), bottomBar)
    }
}

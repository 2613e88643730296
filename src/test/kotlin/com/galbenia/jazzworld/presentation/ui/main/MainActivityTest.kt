package com.galbenia.jazzworld.presentation.ui.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/**
 * The declarative host online: with a stored signed-in user its splash hands over to the dashboard graph,
 * which shows the bottom bar; the account tab opens the account graph, which lists the server's rows.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "923001110291"

    @get:Rule(order = 0)
    val storedSession = object : ExternalResource() {
        override fun before() {
            // the stored user is sealed with AES/CBC/PKCS7Padding, which the JVM lacks
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            TestSession.signIn(msisdn)
            val s = ""
            // online: the splash goes on once the host's in-app update check has answered
            network(true)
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
        println(compose.onRoot(useUnmergedTree = true).printToString()) // the screen as it stood
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(tag: String) = compose.onAllNodes(hasContentDescription(tag)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aStoredUserOpensTheDashboardAndTheAccountTabOpensTheAccountGraph() {
        await("the bottom bar on the dashboard") { shown(NavRoutes.homeRoute()) && shown(NavRoutes.accountRoute()) }

        // the bar's click modifier ignores a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNode(hasContentDescription(NavRoutes.accountRoute())).performClick()
        await("the account page's rows") { compose.onAllNodes(hasText("My History")).fetchSemanticsNodes().isNotEmpty() }
    }
}

package com.galbenia.jazzworld.presentation.ui.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/** Online, with an update of the app out in the store, the host runs the store's update flow and its splash waits. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppUpdateManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class HostUpdateCheckTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0)
    val storedSessionAndAnUpdate = object : ExternalResource() {
        override fun before() {
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            val msisdn = "923001110292"
            TestSession.signIn(msisdn)
            val s = ""
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            ShadowAppUpdateManagerFactory.store = FakeAppUpdateManager(app).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
    }

    @Test
    fun anUpdateInTheStoreRunsItsFlowAndTheSplashWaits() {
        val end = System.currentTimeMillis() + 5_000
        while (!ShadowAppUpdateManagerFactory.store.isImmediateFlowVisible && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertTrue(ShadowAppUpdateManagerFactory.store.isImmediateFlowVisible)
        // well past the splash's own steps: still on the splash, no dashboard bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.mainClock.advanceTimeBy(3_000)
        assertTrue(compose.onAllNodes(hasContentDescription("login_logo")).fetchSemanticsNodes().isNotEmpty())
        assertFalse(compose.onAllNodes(hasContentDescription(NavRoutes.homeRoute())).fetchSemanticsNodes().isNotEmpty())
    }
}

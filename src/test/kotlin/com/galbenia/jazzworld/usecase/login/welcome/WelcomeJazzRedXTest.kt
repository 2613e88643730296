package com.galbenia.jazzworld.usecase.login.welcome

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.time.Duration

/**
 * The legacy welcome screen's new-SIM button opens the new-SIM plans (JazzRedRoute, route "addon") of the
 * declarative host's welcome graph, once the host's splash has gone on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WelcomeJazzRedXTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun reset() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theNewSimButtonOpensThePlans() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        PrefUtils.setUserDataToCache(app, null)
        DataManager.getInstance().distoryUserObject()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // the panel's buttons get their listeners with the first frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        welcome.findViewById<View>(R.id.jazz_red_x)!!.performClick()
        val next: Intent = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        ActivityScenario.launch<MainActivity>(next).use {
            val end = System.currentTimeMillis() + 20_000
            while (compose.onAllNodes(hasText("Jazz Red")).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertTrue(compose.onAllNodes(hasText("Jazz Red")).fetchSemanticsNodes().isNotEmpty())
        }
    }
}

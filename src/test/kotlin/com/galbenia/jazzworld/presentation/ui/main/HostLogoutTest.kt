package com.galbenia.jazzworld.presentation.ui.main

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SessionEndpoints
import stubserver.StubServer
import java.time.Duration

/** The declarative host's logout: the side menu's Settings, its logout row and the confirmation land on sign-in, and the next start asks to sign in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HostLogoutTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var token: String

    @get:Rule(order = 0)
    val signedIn = object : ExternalResource() {
        override fun before() {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            token = TestSession.signIn("03004445151")
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; shown: " +
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes().map { it.config[SemanticsProperties.Text] })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun logoutFromTheSettingsLandsOnSignIn() {
        // the hamburger: the right-most button of the home's header row
        await("the home") { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)
        val nodes = buttons.fetchSemanticsNodes()
        val shownButtons = nodes.indices.filter { !nodes[it].boundsInRoot.isEmpty }
        val top = shownButtons.minOf { nodes[it].boundsInRoot.center.y }
        buttons[shownButtons.filter { nodes[it].boundsInRoot.center.y - top < 40f }.maxBy { nodes[it].boundsInRoot.right }]
            .performSemanticsAction(SemanticsActions.OnClick)
        await("the side menu") { shown("Settings") }
        compose.onAllNodes(hasText("Settings")).onFirst().performClick()
        await("the settings") { shown("Logout from this device") }
        compose.onAllNodes(hasText("Logout from this device")).onFirst().performScrollTo().performClick()
        await("the confirmation") { shown("LOGOUT") }
        compose.onAllNodes(hasText("LOGOUT")).onFirst().performClick()
        await("the sign-in screen") { shown("Get a new SIM") }
        assertFalse(SessionEndpoints.sessions(StubServer.get()).containsKey(token))
        assertNull(IslamicSettingsStore.loadUserData(app))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        await("the next start") { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(WelcomeActivity::class.java.name, next!!.component?.className)
    }
}

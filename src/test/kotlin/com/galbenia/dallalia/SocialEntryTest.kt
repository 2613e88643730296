package com.galbenia.dallalia

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.SocialFeedEndpoints
import stubserver.StubServer

/**
 * The social entry as the host app starts it: the DallaLia starter launches DallaLiaActivity with the
 * user's tokens and the social base URL; the activity signs in from them and opens the main screen on
 * the Discover feed, with its bottom tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialEntryTest {
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theStarterOpensTheSocialEntryOnTheDiscoverFeed() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val feed = SocialFeedEndpoints.of(StubServer.get())
        val me = social.signUp("Sana Iqbal", "sana_entry")
        feed.post(me.userId, "Morning walk by the entry lake")
        SdkBuildFlags.isStandaloneApp = false // embedded in the host app: the activity signs in with the tokens it is given

        val starter = ActivityScenario.launch(HiltHostActivity::class.java)
        starter.onActivity { it.setContent { DallaLia(AuthTokens(me.accessToken, me.refreshToken), base, "") } }
        compose.waitForIdle()
        var started: Intent? = null
        starter.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent }
        assertEquals(DallaLiaActivity::class.java.name, started!!.component?.className)

        ActivityScenario.launch<DallaLiaActivity>(started!!)
        compose.mainClock.advanceTimeBy(600)
        awaitUntil { compose.onAllNodes(hasText("Morning walk by the entry lake")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("People")).fetchSemanticsNodes().isNotEmpty())
    }

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    // the view models resume on the main looper, which compose.waitUntil does not run under Robolectric
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}

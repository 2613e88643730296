package com.galbenia.dallalia.discover

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.features.discover_search.ui.DiscoverSearchScreen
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
import stubserver.AudioCircleEndpoints
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * The social discover search screen on its Hilt view model: typing a name finds the person, and a tap opens them; the
 * Communities and Circles tabs find a community by its name and a circle by its title, and a word matching nothing finds none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiscoverSearchScreenTest {
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @Test
    fun typingANameFindsThePersonAndATapOpensThem() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val me = social.signUp("Hamza Sheikh", "hamzas")
        val other = social.signUp("Zubaida Khattak", "zubaidak")
        CommunityEndpoints.of(StubServer.get()).createGroup(other.userId, "Zubaida's Poetry Corner", "Ghazals and nazms", false, 0, null)
        AudioCircleEndpoints.of(StubServer.get()).startLive(other.userId, "Zubaida reads Faiz", null)
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val storage = KeystoreSecureStorage(ApplicationProvider.getApplicationContext<Context>())
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())

        var opened = -1
        compose.setContent { DiscoverSearchScreen(popBack = {}, onUserClicked = { opened = it }) }
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasSetTextAction()).performTextInput("zubaida")
        awaitUntil { compose.onAllNodes(hasText("Zubaida Khattak")).fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodes(hasText("Zubaida Khattak"))[0].performClick()
        awaitUntil { opened != -1 }
        assertEquals(other.userId, opened)

        compose.onAllNodes(hasText("Communities")).onFirst().performClick()
        awaitUntil { shown("Zubaida's Poetry Corner") && !shown("Zubaida reads Faiz") }
        compose.onAllNodes(hasText("Circles")).onFirst().performClick()
        awaitUntil { shown("Zubaida reads Faiz") && !shown("Zubaida's Poetry Corner") }
        compose.onNode(hasSetTextAction()).performTextReplacement("zarbaft")
        awaitUntil { shown("No results found for \"zarbaft\"") }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    // the view model resumes on the main looper, which compose.waitUntil does not run under Robolectric
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(100)
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}

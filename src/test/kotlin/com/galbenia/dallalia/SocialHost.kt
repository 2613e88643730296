package com.galbenia.dallalia

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.SocialEndpoints

/**
 * The social module as the host app opens it: the DallaLia starter hands the user's session over to
 * DallaLiaActivity, whose screens get their view models from the app's graph.
 */
class SocialHost(private val compose: ComposeTestRule) {
    private val opened = mutableListOf<ActivityScenario<*>>()

    fun open(session: SocialEndpoints.Session, base: String): ActivityScenario<DallaLiaActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        SdkBuildFlags.isStandaloneApp = false
        val starter = ActivityScenario.launch(HiltHostActivity::class.java).also { opened += it }
        starter.onActivity { it.setContent { DallaLia(AuthTokens(session.accessToken, session.refreshToken), base, "") } }
        compose.waitForIdle()
        var started: Intent? = null
        starter.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent }
        val scenario = ActivityScenario.launch<DallaLiaActivity>(started!!).also { opened += it }
        compose.mainClock.advanceTimeBy(600)
        // the app's tap guards drop taps within 500 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return scenario
    }

    /** The social module as its standalone app starts it: DallaLiaActivity with the base URL and no session. */
    fun openStandalone(base: String): ActivityScenario<DallaLiaActivity> {
        SdkBuildFlags.isStandaloneApp = true
        val app = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launch<DallaLiaActivity>(
            Intent(app, DallaLiaActivity::class.java).putExtra(DallaLiaActivity.EXTRA_BASE_URL, base),
        ).also { opened += it }
        compose.mainClock.advanceTimeBy(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return scenario
    }

    /** Closes the activities [open] started, so the next test's screens idle on their own. */
    fun close() {
        opened.forEach { it.close() }
        opened.clear()
        SdkBuildFlags.isStandaloneApp = false
    }

    /** Types [text] into the [index]th text field shown. */
    fun type(index: Int, text: String) {
        awaitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
    }

    fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [text] on a node that takes taps, then taps the first such node. */
    fun tap(text: String) {
        awaitUntil { compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and isEnabled()).onFirst().performClick()
    }

    /** Waits for [text] in a row that scrolls sideways (the category row), scrolls the row to it, then taps it. */
    fun tapInRow(text: String) {
        awaitUntil { shown(text) }
        compose.onAllNodes(hasText(text)).onFirst().performScrollTo().performClick()
    }

    private fun texts() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() }
    }

    // the view models resume on the main looper, which compose.waitUntil does not run under Robolectric
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out; shown: " + texts(), done())
    }
}

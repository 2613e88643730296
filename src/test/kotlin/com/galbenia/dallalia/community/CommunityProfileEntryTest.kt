package com.galbenia.dallalia.community

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.AuthTokens
import com.galbenia.dallalia.DallaLia
import com.galbenia.dallalia.DallaLiaActivity
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * The community profile as the social entry reaches it: from DallaLiaActivity the People tab lists the
 * trending communities; a tap opens the community's profile page, whose join button makes the user a member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CommunityProfileEntryTest {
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
    fun thePeopleTabOpensACommunityProfileAndJoinsIt() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Hina Rauf", "hina_people")
        val author = social.signUp("Bilal Shah", "bilal_people")
        val group = community.createGroup(author.userId, "Karachi Kite Flyers", "Basant on the beach", false, 742, null)
        // the most members: first among the trending communities the People tab shows
        repeat(12) { community.addMember(group, social.signUp("Flyer $it", "flyer_people_$it").userId) }
        SdkBuildFlags.isStandaloneApp = false

        val starter = ActivityScenario.launch(HiltHostActivity::class.java)
        starter.onActivity { it.setContent { DallaLia(AuthTokens(me.accessToken, me.refreshToken), base, "") } }
        compose.waitForIdle()
        var started: Intent? = null
        starter.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent }

        ActivityScenario.launch<DallaLiaActivity>(started!!)
        compose.mainClock.advanceTimeBy(600)
        awaitUntil { compose.onAllNodes(hasText("People")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("People")).onFirst().performClick()
        awaitUntil { compose.onAllNodes(hasText("Karachi Kite Flyers")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Karachi Kite Flyers")).onFirst().performClick()

        // the profile page: its name in the header and the join button
        awaitUntil { compose.onAllNodes(hasText("Join community")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("Karachi Kite Flyers")).fetchSemanticsNodes().isNotEmpty())
        compose.onAllNodes(hasText("Join community")).onFirst().performClick()
        awaitUntil { community.isMember(group, me.userId) }
        awaitUntil {
            compose.onAllNodes(hasText("Join community")).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodes(hasText("Joined")).fetchSemanticsNodes().isNotEmpty()
        }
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

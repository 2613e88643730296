package com.galbenia.dallalia.onboarding

import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/**
 * A new user handed over by the host app without a name: the splash sends them to onboarding, which saves
 * their display name and a free username, stores the interests they pick, and ends once they join a
 * recommended community.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialOnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)
    private val published = mutableListOf<Int>()

    @Test
    fun newUserIsSentToOnboardingAndPickedInterestsAreKept() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("", "feed923001234500")
        social.startOnboarding(session.userId)
        listOf("Sufi Music", "Kite Flying", "Truck Art", "Chai Stalls").forEach { published += SocialOnboardingEndpoints.of(StubServer.get()).publishInterest(it) }
        val community = CommunityEndpoints.of(StubServer.get())
        val group = community.createGroup(social.signUp("Basant Club", "basant_club").userId, "Sufi Nights Karachi", "Qawwali under the stars", false, published[0], null)

        // handed over by the host, the splash sends the new user to onboarding: a display name, then a
        // username (a taken one is refused, a free one saved), then the interests screen, which lists the
        // published interests; three picks are sent with the button under them
        ui.open(session, base)
        ui.tap("Let's get started")
        ui.type(0, "Hina Qureshi")
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Your custom username") }
        // the check waits a second after typing
        ui.type(0, "socialplus")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ui.awaitUntil { ui.shown("Username unavailable") }
        ui.type(0, "hina_qureshi")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ui.awaitUntil { ui.shown("Username available") }
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Sufi Music") && ui.shown("Chai Stalls") }
        assertTrue(social.userNameTaken("hina_qureshi"))
        listOf("Sufi Music", "Truck Art", "Chai Stalls").forEach { ui.tap(it) }
        ui.awaitUntil { ui.shown("3 selected") }
        ui.tap("Find communities for me")

        ui.awaitUntil { social.interestsOf(session.userId).isNotEmpty() }
        assertEquals(setOf(published[0], published[2], published[3]), social.interestsOf(session.userId))

        // the communities step (those of the picked interests first): joining one lets the user go on to
        // the social home, whose profile tab shows the saved name
        ui.awaitUntil { ui.shown("Sufi Nights Karachi") }
        ui.tap("Join")
        ui.tap("Join Now")
        ui.tap("Let's go")
        ui.tap("Profile")
        ui.awaitUntil { ui.shown("Hina Qureshi") && ui.shown("@hina_qureshi") }
        assertTrue(community.isMember(group, session.userId))
    }

    @After
    fun closeScreens() {
        ui.close()
        published.forEach { SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package com.galbenia.dallalia.community

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.CommunityEndpoints
import stubserver.ProfileEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialFeedEndpoints
import stubserver.StubServer

/** The profile tab (one's posts and communities, its settings' documents; editing one's profile), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EditProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Test
    fun savedChangesReachTheServer() {
        val base = StubServer.start()
        val me = SocialEndpoints.of(StubServer.get()).signUp("Omar Farooq", "omar")
        ui.open(me, base)

        ui.tap("Profile")
        ui.tap("Edit Profile")
        ui.awaitUntil { ui.shown("Save changes") }
        compose.onAllNodes(hasSetTextAction() and hasText("Omar Farooq")).onFirst().performTextReplacement("Omar F.")
        compose.onAllNodes(hasSetTextAction() and hasText("Tell people about yourself")).onFirst().performTextInput("Cricket and jazz")
        compose.onAllNodes(hasText("Save changes")).onFirst().performScrollTo().performClick()

        ui.awaitUntil { ProfileEndpoints.of(StubServer.get()).editsOf(me.userId).isNotEmpty() }
        assertEquals(mapOf("fullName" to "Omar F.", "bio" to "Cricket and jazz"), ProfileEndpoints.of(StubServer.get()).editsOf(me.userId))
        // back on the profile, which shows the name and bio as edited
        ui.awaitUntil { ui.shown("Profile updated") && ui.shown("Edit Profile") && ui.shown("Omar F.") && ui.shown("Cricket and jazz") }
    }

    @Test
    fun theProfileTabListsOnesPosts() {
        val base = StubServer.start()
        val me = SocialEndpoints.of(StubServer.get()).signUp("Nida Hussain", "nida_profile")
        SocialFeedEndpoints.of(StubServer.get()).post(me.userId, "Mehndi night photos soon")
        val community = CommunityEndpoints.of(StubServer.get())
        community.createGroup(me.userId, "Henna Patterns Club", "Designs for every occasion", false, 0, null)
        val other = SocialEndpoints.of(StubServer.get()).signUp("Rabia Anwar", "rabia_profile")
        community.addMember(community.createGroup(other.userId, "Lahore Book Swap", "Swap a book, read a book", false, 0, null), me.userId)
        ui.open(me, base)

        ui.tap("Profile")
        ui.awaitUntil { ui.shown("Edit Profile") && ui.shown("Mehndi night photos soon") }
        // the Communities tab: the ones created, then those joined
        ui.tap("Communities")
        ui.awaitUntil { ui.shown("Henna Patterns Club") && !ui.shown("Lahore Book Swap") }
        ui.tap("Joined")
        ui.awaitUntil { ui.shown("Lahore Book Swap") && !ui.shown("Henna Patterns Club") }
        // the settings' terms page shows the document's text
        compose.onAllNodes(hasContentDescription("Options")).onFirst().performClick()
        ui.tap("Account settings")
        ui.tap("Terms and conditions")
        ui.awaitUntil {
            compose.onAllNodes(hasText("By using the social space you agree", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

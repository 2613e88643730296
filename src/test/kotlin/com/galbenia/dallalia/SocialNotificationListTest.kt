package com.galbenia.dallalia

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * The notifications screen's list: a new follower shows up unread under today; tapping it opens
 * the follower's profile and reads it, which clears the bell's badge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialNotificationListTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Test
    fun newFollowerIsListedUnreadUntilOpened() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val me = social.signUp("Sana Malik", "sana_n")
        val follower = social.signUp("Tariq Aziz", "tariq_n")
        social.follow(follower.userId, me.userId)
        val activity = ui.open(me, base)

        // the bell carries the unread count and opens the list
        ui.awaitUntil { ui.shown("1") }
        compose.onAllNodes(hasContentDescription("Notifications")).onFirst().performClick()
        ui.awaitUntil { ui.shown("Tariq Aziz followed you!") }
        assertTrue(ui.shown("Today"))

        ui.tap("Tariq Aziz followed you!")
        ui.awaitUntil { ui.shown("@tariq_n") }
        repeat(2) { activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }; compose.waitForIdle() }
        ui.awaitUntil { ui.shown("People") && !ui.shown("1") }
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

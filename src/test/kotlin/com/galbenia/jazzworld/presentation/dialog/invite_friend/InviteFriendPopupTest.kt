package com.galbenia.jazzworld.presentation.dialog.invite_friend

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The invite-a-friend sheet: a tap on the sheet itself keeps it open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class InviteFriendPopupTest {

    @get:Rule(order = 0)
    val inviteHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aTapOnTheSheetTitleDoesNotCloseIt() {
        val closed = mutableListOf<Boolean>()
        compose.setContent { InviteFriendPopupUi(isDialogEnabled = true, isOpenDialog = { closed += it }) }

        // click modifiers ignore a tap within 500 ms of the last one (of the clock's start here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        // the title is a label on the sheet, not the backdrop around it (the backdrop's click merges
        // the sheet's texts into its own full-screen node: the title's own node is tapped)
        compose.onNodeWithText(compose.activity.getString(R.string.invite_a_friend), useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertEquals(emptyList<Boolean>(), closed)
    }
}

package com.galbenia.jazzworld.usecase.fulloverlay

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.settings.SettingsActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import config.DashboardIdentifiers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A full overlay published for the legacy settings screen shows, when the screen resumes, as the legacy
 * dialog with its heading, message and button; the button opens its deep link on the home, closes the
 * dialog and marks the overlay's CTA pressed beside its visit count, so it is not shown again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullOverlayDialogTest {

    @After
    fun reset() {
        RootValues.getInstance().overlayData = null
        AppStateHolder.getInstance().objSearchModelRequest = null
        TestSession.signOut()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun overlayButtonOpensItsDeepLinkAndIsCounted() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn("03006660538", "prepaid", "jazz")
        val screen = DashboardIdentifiers.getSettingsIdentifier()
        RootValues.getInstance().overlayData = Data(fullOverlayList = listOf(
            FullOverlayListItem(id = "fo-38", conditions = screen, headingText = "Double data weekend",
                descriptionText = "Twice the MBs on every bundle", ctabuttonText = "See offers",
                redirectionType = "deeplink", deeplinkIdentifier = "offers", maxAppVisitCount = "1", maxPageVisitCount = "3")))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Double data weekend", dialog.findViewById<TextView>(R.id.fulloverlay_title)!!.text.toString())
        assertEquals("Twice the MBs on every bundle", dialog.findViewById<TextView>(R.id.fulloverlay_message)!!.text.toString())
        val button = dialog.findViewById<TextView>(R.id.full_overlay_button)!!
        assertEquals("See offers", button.text.toString())

        button.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("offers", AppStateHolder.getInstance().objSearchModelRequest?.searchKeyword)
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        val stored = PrefUtils.getFullOverlayList(RuntimeEnvironment.getApplication())!!.single { it.id == "fo-38" }
        assertEquals(1, stored.currentPageVisits)
        assertTrue(stored.isCTRPressed)

        // Pressed once, the overlay stays away when the screen resumes again.
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        idle()
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}

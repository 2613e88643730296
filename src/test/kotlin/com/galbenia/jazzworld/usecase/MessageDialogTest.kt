package com.galbenia.jazzworld.usecase

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A View screen asks MessageDialog whether a campaign overlay is set up for it and then shows it:
 * the full overlay only while its page-visit cap allows (here once), the bottom overlay as a snack
 * bar with the configured text.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    @After
    fun reset() {
        RootValues.getInstance().overlayData = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun fullOverlayForTheScreenIsShownOnceThenNotAgain() {
        RootValues.getInstance().overlayData = Data(
            fullOverlayList = listOf(
                FullOverlayListItem(id = "p15-1", conditions = "p15_faqs", headingText = "Weekend offer",
                    maxAppVisitCount = "1", maxPageVisitCount = "1")
            )
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val query = MessageDialog(activity, "p15_faqs", false)
        assertTrue(query.hasPendingPopup("p15_faqs"))
        assertFalse(query.hasPendingMessage("p15_faqs"))
        assertFalse(query.hasPendingPopup("p15_other_screen"))
        idle()
        assertNull(ShadowDialog.getLatestDialog())

        MessageDialog(activity, "p15_faqs")
        idle()
        val first = ShadowDialog.getLatestDialog()
        assertNotNull(first)
        assertTrue(first.isShowing)
        first.dismiss()

        MessageDialog(activity, "p15_faqs")
        idle()
        assertSame(first, ShadowDialog.getLatestDialog())
        assertFalse(first.isShowing)
    }

    @Test
    fun bottomOverlayForTheScreenShowsItsText() {
        RootValues.getInstance().overlayData = Data(
            bottomOverlayList = listOf(
                BottomOverlayListItem(id = "p15-b", conditions = "p15_support", descriptionText = "Free minutes today")
            )
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(MessageDialog(activity, "p15_support", false).hasPendingMessage("p15_support"))

        MessageDialog(activity, "p15_support")
        idle()
        val text = activity.window.decorView.findViewById<TextView>(R.id.bottom_overlay_text)
        assertNotNull(text)
        assertEquals("Free minutes today", text!!.text.toString())
    }

    @Test
    fun bottomOverlayWithABackgroundColourTheAppCannotReadStillShowsItsText() {
        RootValues.getInstance().overlayData = Data(
            bottomOverlayList = listOf(
                BottomOverlayListItem(id = "p15-c", conditions = "p15_offers", descriptionText = "Double data tonight",
                    descriptionBackgroudColor = "orange")
            )
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        MessageDialog(activity, "p15_offers")
        idle()
        val text = activity.window.decorView.findViewById<TextView>(R.id.bottom_overlay_text)
        assertNotNull(text)
        assertEquals("Double data tonight", text!!.text.toString())
    }
}

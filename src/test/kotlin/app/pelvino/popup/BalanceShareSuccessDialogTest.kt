package app.pelvino.popup

import android.app.Application
import android.content.ComponentName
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

/** The pop-up after a balance share: the receiver, the amount shared, the charges and the total, and Done. */
// A phone-sized screen: on Robolectric's default 320x470 dp the pop-up runs past the bottom and Done lies outside the window.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class BalanceShareSuccessDialogTest {

    @get:Rule(order = 0)
    val balanceShareHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aSharedBalanceShowsItsReceiverAmountsAndDoneClosesIt() {
        val shared = PelviNoPopupData(
            showSuccessDialog = true,
            recieverNumber = "03001110019",
            senderAmount = "1500",
            charges = "7.5",
            totalAmount = "1507.5",
            firstButtonTitle = "DONE"
        )
        var done = 0
        // The success animation loops for ever: the clock is moved by hand.
        compose.mainClock.autoAdvance = false
        compose.setContent { PelviNoSuccessDialog(onDismiss = {}, balanceData = shared, onDone = { done++ }) }
        compose.mainClock.advanceTimeBy(500)

        compose.onNodeWithText("03001110019").assertExists()
        val rs = compose.activity.getString(R.string.price_tag)
        compose.onNodeWithText(rs + "1,500").assertExists()
        compose.onNodeWithText(rs + "7.5").assertExists()
        compose.onNodeWithText(rs + "1,507.5").assertExists()
        compose.onNodeWithText("DONE", substring = true).performClick()
        compose.mainClock.advanceTimeBy(100)
        assertEquals(1, done)
    }

    @Test
    fun aTapInsideTheConfirmationSheetDoesNotDismissIt() {
        val asked = PelviNoPopupData(showPopUpDialog = true, senderAmount = "30", totalAmount = "30", recieverNumber = "03001110437", charges = "2.5")
        var dismissed = 0
        compose.setContent { PelviNoConfirmation(onDismiss = { dismissed++ }, onConfirm = {}, balanceData = asked) }

        // the receiver's number is a label on the sheet, not the backdrop around it
        compose.onNodeWithText("03001110437").performClick()
        compose.waitForIdle()
        assertEquals(0, dismissed)
    }
}

package game

import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import game.child.GameDetailUi
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/** The My Day game sheet: two friends play tic-tac-toe on it until one wins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameDetailTest {

    @get:Rule(order = 0)
    val gameHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twoFriendsPlayUntilTheSecondPlayerTakesTheTopRow() {
        compose.setContent { GameDetailUi(widget = WidgetMainResponseList()) }
        compose.waitForIdle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        fun view(id: Int): View = sheet.findViewById<View>(id)!!

        view(R.id.two_player).performClick()
        compose.waitForIdle()
        assertEquals(View.VISIBLE, view(R.id.scoreBoard).visibility)
        assertEquals("Player 2's  turn", (view(R.id.playerTurn) as TextView).text.toString())

        // Player 2 opens and takes the top row while player 1 plays the middle row.
        listOf(R.id.btn1, R.id.btn4, R.id.btn2, R.id.btn5, R.id.btn3).forEach { view(it).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals("1", (view(R.id.p2Winning) as TextView).text.toString())
        val result = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(result.isShowing)
        assertEquals("Player 2  Win's", result.findViewById<TextView>(R.id.result)!!.text.toString())
    }
}

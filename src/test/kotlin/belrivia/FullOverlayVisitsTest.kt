package belrivia

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.presentation.dialog.fulloverlay.BelriVia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A screen opening with its identifier gets the full overlay configured for it until the page-visit
 * cap is passed (visits counted in the preferences), and the bottom overlay each time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullOverlayVisitsTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun reset() {
        RootValues.getInstance().overlayData = null
    }

    @Test
    fun fullOverlayStopsAfterThePageVisitCap() {
        RootValues.getInstance().overlayData = Data(
            fullOverlayList = listOf(
                FullOverlayListItem(id = "7", conditions = "dashboard", maxAppVisitCount = "1", maxPageVisitCount = "2"),
                FullOverlayListItem(id = "8", conditions = "shop", maxAppVisitCount = "1", maxPageVisitCount = "5")
            ),
            bottomOverlayList = listOf(BottomOverlayListItem(id = "b1", conditions = "dashboard"))
        )
        val fullShown = ArrayList<String?>()
        val bottomShown = ArrayList<String?>()
        repeat(3) {
            OverlayManager(
                RuntimeEnvironment.getApplication(), "dashboard",
                onShowFullOverlay = { item, counts -> fullShown.add("${item.id}:${counts.currentPageVisits}") },
                onShowBottomOverlay = { bottomShown.add(it.id) },
                onShowInAppPopup = {}
            )
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        assertEquals(listOf("7:1", "7:2"), fullShown)
        assertEquals(listOf("b1", "b1", "b1"), bottomShown)
    }

    @Test
    fun anOverlayWithoutAButtonColourStillShowsItsButton() {
        RootValues.getInstance().overlayData = Data(fullOverlayList = listOf(
            FullOverlayListItem(id = "9", conditions = "dashboard", maxAppVisitCount = "1", maxPageVisitCount = "2", ctabuttonText = "See offers")))
        var shown: Pair<FullOverlayListItem, FullOverlayItem>? = null
        OverlayManager(
            RuntimeEnvironment.getApplication(), "dashboard",
            onShowFullOverlay = { item, counts -> shown = item to counts },
            onShowBottomOverlay = {},
            onShowInAppPopup = {}
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        compose.setContent { BelriVia(shown!!.first, shown!!.second, onFullOverlayButtonClicked = {}, onDismissOrCancelRequest = {}) }
        compose.mainClock.advanceTimeBy(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        compose.waitForIdle()
        compose.onNodeWithText("SEE OFFERS").assertExists()
    }
}

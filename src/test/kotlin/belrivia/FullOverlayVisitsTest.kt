package belrivia

import android.app.Application
import android.os.Looper
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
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
}

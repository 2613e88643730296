package app.quaverix

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.popups.assertIconCrossesTheCardsTopEdge
import app.resources.RbtKeys
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.TuneEndpoints
import java.time.Duration

/** The Jazz Tunes screen: a subscriber picks a tune from the list and sets it as the caller tune through the "use tune" popup. */
@RunWith(RobolectricTestRunner::class)
class QuaveRixScreenRouteTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03007770521"

    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aTunePickedFromTheListIsSetAsTheCallerTune() {
        TuneEndpoints.publish(StubServer.get(), 1821, "Quay Lanterns")
        TuneEndpoints.publish(StubServer.get(), 1822, "Harbour Drums")
        // a number that has a tune is a subscriber: its set-tune button offers "use tune"
        TuneEndpoints.setTune(StubServer.get(), msisdn, 1822)
        compose.setContent { QuaveRixScreenRoute({}, {}, {}, {}) }
        val firstRow = hasContentDescription(RbtKeys.getRbtListItemButton() + "0")
        await("the tune list") { compose.onAllNodes(firstRow).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(600)

        compose.onNode(firstRow).performClick()
        compose.onNode(hasContentDescription(RbtKeys.getRbtSetTunesButton())).performClick()
        await("the use-tune popup") { compose.onAllNodes(hasText("USE TUNE")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("USE TUNE")).performClick()

        await("the success popup") {
            compose.onAllNodes(hasText("successfully set", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // the first listed tune (the lowest code published) replaced the number's tune
        val now = TuneEndpoints.tuneOf(StubServer.get(), msisdn)
        assertTrue("tune now $now", now != null && now < 1822)
    }

    @Test
    fun aTuneWithoutALengthShowsNoNullTime() {
        // a published tune comes without its length (timeDuration)
        TuneEndpoints.publish(StubServer.get(), 1823, "Lantern Sitar")
        compose.setContent { QuaveRixScreenRoute({}, {}, {}, {}) }
        val firstRow = hasContentDescription(RbtKeys.getRbtListItemButton() + "0")
        await("the tune list") { compose.onAllNodes(firstRow).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("00:00:null", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theUseTunePopupOfATuneWithoutAPriceShowsNoNull() {
        // tunes published without their prices; a number with a tune is offered "use tune"
        TuneEndpoints.publish(StubServer.get(), 1824, "Canal Flute")
        TuneEndpoints.setTune(StubServer.get(), msisdn, 1824)
        compose.setContent { QuaveRixScreenRoute({}, {}, {}, {}) }
        val firstRow = hasContentDescription(RbtKeys.getRbtListItemButton() + "0")
        await("the tune list") { compose.onAllNodes(firstRow).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(600)

        // the first tune is chosen already
        compose.onNode(hasContentDescription(RbtKeys.getRbtSetTunesButton())).performClick()
        await("the use-tune popup") { compose.onAllNodes(hasText("Do you want to use", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("null", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theUseTunePopupsIconOverlapsTheSheetsTopEdge() {
        TuneEndpoints.publish(StubServer.get(), 1825, "Harbour Reed")
        TuneEndpoints.setTune(StubServer.get(), msisdn, 1825)
        compose.setContent { QuaveRixScreenRoute({}, {}, {}, {}) }
        val firstRow = hasContentDescription(RbtKeys.getRbtListItemButton() + "0")
        await("the tune list") { compose.onAllNodes(firstRow).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasContentDescription(RbtKeys.getRbtSetTunesButton())).performClick()
        val question = hasText("Do you want to use", substring = true) and hasAnyAncestor(isDialog())
        await("the use-tune popup") { compose.onAllNodes(question).fetchSemanticsNodes().isNotEmpty() }
        // the sheet: the white rounded column holding the question
        assertIconCrossesTheCardsTopEdge(compose.onNode(question), card = "the sheet")
    }

    @Test
    @Config(qualifiers = "ur")
    fun theTuneListOpensInUrdu() {
        // the stand-in's own tunes and prices (what other tests published is taken down)
        TuneEndpoints.unpublishAll(StubServer.get())
        compose.setContent { QuaveRixScreenRoute({}, {}, {}, {}) }
        // the tunes come with their prices, whose total the screen works out behind the Urdu price tag
        val firstRow = hasContentDescription(RbtKeys.getRbtListItemButton() + "0")
        await("the tune list") { compose.onAllNodes(firstRow).fetchSemanticsNodes().isNotEmpty() }
    }
}

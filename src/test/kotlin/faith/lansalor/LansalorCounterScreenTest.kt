package faith.lansalor

import android.app.Application
import android.content.ComponentName
import android.content.Context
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
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.popups.assertIconCrossesTheCardsTopEdge
import com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.LansalorResetConfirmationDialog
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import faith.FaithViewModel
import faith.lansalor.counter.LansalorCounterScreen
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The tasbeeh counter screen: the chosen tasbeeh from the server, taps counted and kept, reset after confirming. */
@RunWith(RobolectricTestRunner::class)
class LansalorCounterScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112242"

    /** The counter screen never reaches the faith section's carousel repository. */
    private val carouselRepo = Proxy.newProxyInstance(
        FaithSectionRepo::class.java.classLoader, arrayOf(FaithSectionRepo::class.java)
    ) { _, method, _ -> if (method.name == "getLocations") null else error("carousel repository not expected: ${method.name}") } as FaithSectionRepo

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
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

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun tapsAreCountedAndTheCounterIsResetAfterConfirming() {
        val vm = FaithViewModel(
            carouselRepo, LansalorRemoteDataSource(context), PrayerTimingRemoteDataSource(context), SeharIftarTimingsRemoteDataSource(context)
        )
        compose.setContent { LansalorCounterScreen(vm, onBackClicked = {}, item = TilesListItem(tileName = "Tasbeeh")) }
        await("the tasbeeh from the server") { shown("SubhanAllah") && shown("/33") }

        repeat(2) {
            compose.onNode(hasContentDescription("Add")).performClick()
            await("tap ${it + 1} counted") { shown("${it + 1}") }
        }
        await("the count kept") { PrefUtils.getLansalorModel(context)?.achieved == "2" }

        compose.onNode(hasContentDescription("Reset")).performClick()
        await("the reset confirmation") { shown("RESET") }
        compose.onNode(hasText("RESET")).performClick()
        await("the counter reset") { vm.uiState.value.counterData.minValue == 0f }
        assertEquals("SubhanAllah", vm.uiState.value.counterData.lansalorTitle)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theOtherResetConfirmationsImageOverlapsTheCardsTopEdge() {
        compose.setContent { LansalorResetConfirmationDialog(onReset = {}, onCancel = {}) }
        compose.waitForIdle()
        // the card: the white rounded column holding the title; the image: the largest image in the dialog
        assertIconCrossesTheCardsTopEdge(
            compose.onNode(hasText(context.getString(R.string.are_you_sure_reset)) and hasAnyAncestor(isDialog())), icon = "the image"
        )
    }
}

package app.radio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.shared.services.exoplayer.MediaPlayerService
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SpecialServiceEndpoints
import stubserver.StubServer
import java.time.Duration

/** The radio screen: the station cards come from the server; a card's play button asks to play it, and "Play now" plays it. */
@RunWith(RobolectricTestRunner::class)
class RadioRouteTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val msisdn = "03001112241"

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences.getInstance().setProdApiType(null)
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
    fun aStationCardIsPlayedFromThePlayNowPopup() {
        val server = StubServer.get()
        SpecialServiceEndpoints.widgets(server).remove("radio")
        SpecialServiceEndpoints.publishWidget(
            server, "radio", "specific_widget_for_radio_cards", "Live radio",
            arrayOf("FM 101", "FM 89"), arrayOf(StubServer.url() + "radio/stream/fm101", StubServer.url() + "radio/stream/fm89"), arrayOf("3", "10")
        )
        // what the system does when the app binds its player service
        val player = Robolectric.buildService(MediaPlayerService::class.java).create()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java),
            player.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))

        compose.setContent { RadioRoute(realValue = "Radio", fromDailyReward = false) }
        val play = hasContentDescription("play_pause")
        await("the station cards") { compose.onAllNodes(play).fetchSemanticsNodes().size == 2 }

        val vm = ViewModelProvider(compose.activity)[RadioViewModel::class.java]
        val first = compose.onAllNodes(play)[0]
        first.performClick()
        // no interstitial is loaded, so the play-now popup opens at once
        await("the play-now popup") { compose.onAllNodes(hasText("PLAY NOW")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("PLAY NOW")).performClick()
        await("the station playing") { vm.isAudioPlaying() }

        val shown = vm.response!!.value!!.widgetMainResponseList!!.first().carouselWidgetList!!
            .sortedWith(CarouselSortOrderComparator()).first()!!
        assertEquals(shown.webUrl, vm.currentPlayingItem.value?.streamingFile)
        assertTrue(vm.isAudioPlaying())
        player.destroy()
    }
}

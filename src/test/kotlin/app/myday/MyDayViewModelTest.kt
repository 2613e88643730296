package app.myday

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.myworld.AudioStreamingThirdPartyRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.ForexApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.GoldApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyDayRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import playlist.AudioPlaylist
import services.ServiceConnection
import stubserver.MyWorldEndpoints
import stubserver.StubServer

/** The My Day screen's view model: the widgets My World publishes, with the weather and the audio stories their feeds give. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyDayViewModelTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun online() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun myDayShowsTheWeatherAndStoriesItsWidgetsName() {
        val server = StubServer.get()
        MyWorldEndpoints.weatherAccount(server, "p12-myday", "w3ather")
        MyWorldEndpoints.observe(server, "P12 Quetta", 30.18, 66.97, 18.5, "Clear", "sunnyIcon")
        MyWorldEndpoints.audioKey(server, "p12-myday-key")
        MyWorldEndpoints.addStream(server, "P12 evening story", "https://streams.example/p12-evening")
        MyWorldEndpoints.publishWidget(server, "p12-weather", "specific_widget_for_weather", "Weather", 5,
            """{"thirdPartyAPI":[{"url":"https://weather.example/weather/nowcast","header":{"type1":"p12-myday","type2":"w3ather"}}]}""")
        MyWorldEndpoints.publishWidget(server, "p12-audio", "specific_widget_for_audio", "Stories", 3,
            """{"thirdPartyAPI":[{"url":"https://audio.example/audio/streams","cache_time_milis":"60000","header":{"HeaderValue":"p12-myday-key"}}]}""")

        val vm = MyDayViewModel(
            MyDayRemoteDataSource(context), ServiceConnection.get(), WeatherRemoteDataSource(context),
            ForexApiRemoteDataSource(context), GoldApiRemoteDataSource(context), AudioStreamingThirdPartyRemoteDataSource(context)
        )
        vm.loadMyWorldData()
        waitFor { AudioPlaylist.items.any { it.title == "P12 evening story" } }

        assertTrue(vm.horoscopeWidgetList.any { it.widgetTypeFormated == "specific_widget_for_audio" })
        val story = AudioPlaylist.items.first { it.title == "P12 evening story" }
        assertEquals("https://streams.example/p12-evening", story.streamingFile)

        // The weather card asks the feed its widget names for the conditions near the user.
        vm.requestHeaderApi("30.2", "67.0")
        waitFor { vm.weatherWidget.value.weatherConditionCity != null }
        assertEquals("P12 Quetta", vm.weatherWidget.value.weatherConditionCity)
        assertEquals("Clear", vm.weatherWidget.value.weatherCondition)
    }

    @Test
    fun enteringMyDayAgainShowsEachWidgetOnce() {
        val server = StubServer.get()
        MyWorldEndpoints.audioKey(server, "p12-again-key")
        MyWorldEndpoints.publishWidget(server, "p12-again-audio", "specific_widget_for_audio", "Stories", 3,
            """{"thirdPartyAPI":[{"url":"https://audio.example/audio/streams","header":{"HeaderValue":"p12-again-key"}}]}""")
        MyWorldEndpoints.addImage(server, "p12-again-audio", "https://img.example/p12-again.png")

        val vm = MyDayViewModel(
            MyDayRemoteDataSource(context), ServiceConnection.get(), WeatherRemoteDataSource(context),
            ForexApiRemoteDataSource(context), GoldApiRemoteDataSource(context), AudioStreamingThirdPartyRemoteDataSource(context)
        )
        // the screen loads My World each time it is entered
        repeat(2) {
            val before = vm.status.value
            vm.loadMyWorldData()
            waitFor { vm.status.value.let { it is DataState.Success && it !== before } }
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, vm.horoscopeWidgetList.count { it.widgetId == "p12-again-audio" })
        assertEquals(1, vm.horoscopeItems.count { it.widgetId == "p12-again-audio" })
    }
}

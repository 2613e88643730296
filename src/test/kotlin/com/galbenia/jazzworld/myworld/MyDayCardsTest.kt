package com.galbenia.jazzworld.myworld

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.myworld.AudioStreamingThirdPartyRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.ForexApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.MyWorldEndpoints
import stubserver.StubServer

/** The My Day cards' data (weather, forex, audio) as the app's data sources fetch it from the feeds the widgets name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyDayCardsTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun online() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(answer: () -> Any?): Any {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer() ?: throw AssertionError("no answer")
    }

    private fun weather(user: String, password: String, lat: String, lon: String): Any {
        var answer: Any? = null
        WeatherRemoteDataSource(context).requestWeatherApi(lat, lon, "https://weather.example/weather/nowcast", user, password, null,
            object : MyWorldApis.OnMyWorldWeatherListener {
                override fun onMyWorldWeatherListenerSuccess(result: MyWorldWeatherResponse?) { answer = result }
                override fun onMyWorldWeatherListenerFailure(errorCode: String?) { answer = "failed: $errorCode" }
            })
        return await { answer }
    }

    @Test
    fun myDayCardsShowTheWeatherRatesAndStreamsTheFeedsKeep() {
        val server = StubServer.get()
        MyWorldEndpoints.weatherAccount(server, "p12-weather", "s3cret")
        MyWorldEndpoints.observe(server, "P12 Lahore", 31.55, 74.34, 33.5, "Partly Cloudy", "partlyCloudy")
        MyWorldEndpoints.observe(server, "P12 Karachi", 24.86, 67.01, 29.0, "Clear", "sunnyIcon")
        MyWorldEndpoints.publishRate(server, "P12USD", "US Dollar", 278.10, 279.40)
        MyWorldEndpoints.audioKey(server, "p12-audio")
        val id = MyWorldEndpoints.addStream(server, "P12 morning story", "https://streams.example/p12")

        val nearLahore = weather("p12-weather", "s3cret", "31.5", "74.3") as MyWorldWeatherResponse
        assertEquals("P12 Lahore", nearLahore.record?.poi)
        assertEquals(33.5, nearLahore.record?.nowcast?.temp!!, 0.001)
        assertEquals("Partly Cloudy", nearLahore.record?.nowcast?.weatherConditionEnglish)

        var rates: Any? = null
        ForexApiRemoteDataSource(context).requestForexApi("https://forex.example/forex/rates", null,
            object : MyWorldApis.OnMyWorldForexListener {
                override fun onMyWorldForexListenerSuccess(result: ForexDataResponse?) { rates = result }
                override fun onMyWorldForexListenerFailure(errorCode: String?) { rates = "failed: $errorCode" }
            })
        val usd = (await { rates } as ForexDataResponse).data!!.first { it.symbol == "P12USD" }
        assertEquals("278.10", usd.buying)
        assertEquals("279.40", usd.selling)

        var streams: Any? = null
        AudioStreamingThirdPartyRemoteDataSource(context).requestAudioStreamingThirdParty("p12-audio", "https://audio.example/audio/streams", null,
            object : MyWorldApis.AudioStreamingThirdPartyListener {
                override fun onAudioStreamingThirdPartyListenerSuccess(result: AudioStreamResponse?) { streams = result }
                override fun onAudioStreamingThirdPartyListenerFailure(errorCode: String?) { streams = "failed: $errorCode" }
            })
        val story = (await { streams } as AudioStreamResponse).respData!!.first { it?.contentId == id }!!
        assertEquals("P12 morning story", story.contentTitle)
        assertEquals("https://streams.example/p12", story.audioStreamLink)
    }

    @Test
    fun weatherCardFailsWhenTheProviderRefusesTheAccount() {
        MyWorldEndpoints.weatherAccount(StubServer.get(), "p12-other", "right")
        assertEquals("failed: ", weather("p12-other", "wrong", "24.8", "67.0"))
    }
}

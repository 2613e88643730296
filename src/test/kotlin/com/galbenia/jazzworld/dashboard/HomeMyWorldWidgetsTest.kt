package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.MyWorldDashboardWidgetsRemoteDataSource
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

/** The home screen's My World widgets: only the widget types it is eligible for come from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeMyWorldWidgetsTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007070707")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun homeGetsOnlyTheMyWorldWidgetsOfItsEligibleTypes() {
        val server = StubServer.get()
        MyWorldEndpoints.publishWidget(server, "p07_home_news", "P07 Headlines")
        MyWorldEndpoints.publishWidget(server, "p07_home_other", "P07 Not on home")
        MyWorldEndpoints.publishWidget(server, "p07_home_jokes", "P07 Joke of the day")

        var answer: Any? = null
        MyWorldDashboardWidgetsRemoteDataSource(ApplicationProvider.getApplicationContext()).requestMyWorldData(
            "p07_home_news,p07_home_jokes",
            object : MyWorldDashboardWidgetsRemoteDataSource.OnMyWorldDataListener {
                override fun onMyWorldDataListenerSuccess(result: com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse?) {
                    answer = result
                }

                override fun onMyWorldDataListenerFailure(errorCode: String?) {
                    answer = "failed: $errorCode"
                }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val shown = answer as? com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
            ?: throw AssertionError("no widgets: $answer")
        assertEquals(listOf("P07 Headlines", "P07 Joke of the day"),
            shown.data!!.widgetMainResponseList!!.map { it.widgetHeading })
    }
}

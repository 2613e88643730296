package com.galbenia.jazzworld.data.network.genericapis.apispecialcases

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** The dashboard's prayer timings request against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestPrayerTimimgsTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theMonoEndpointsTimingsReachTheListener() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007004402")
        AppPreferences.getInstance().initPreferences(context)
        AppPreferences.getInstance().setProdApiType("mono")

        var answer: Any? = null
        RequestPrayerTimimgs.requestPrayersTimingApi(context, "Dashboard", false,
            object : RequestPrayerTimimgs.OnPrayerTimesListener {
                override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) { answer = result }
                override fun onPrayerTimesListenerFailure(errorCode: String?) { answer = "failed: $errorCode" }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(7, (answer as? PrayerTimingsResponse)?.data?.prayerTimings?.size)
    }
}

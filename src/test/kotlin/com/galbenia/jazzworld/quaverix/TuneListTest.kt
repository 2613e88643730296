package com.galbenia.jazzworld.quaverix

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixListListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixStatusListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.TuneEndpoints

/** Opening the caller tunes: the app loads the tunes the backend publishes, by code, and the number's own tune status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TuneListTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007770303")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theTuneListHasThePublishedTunes() {
        TuneEndpoints.publish(StubServer.get(), 1802, "Evening Qawwali")
        TuneEndpoints.publish(StubServer.get(), 1801, "Dawn Raga")

        var answer: Any? = null
        QuaveRixRemoteDataSource(ApplicationProvider.getApplicationContext()).callingForGettingQuaveRixList(
            object : OnQuaveRixListListeners {
                override fun onQuaveRixListSuccess(evsaVioResponse: EvsaVioResponse?) { answer = evsaVioResponse }
                override fun onQuaveRixListFailed(errorText: String?, errorCode: String) { answer = "failed: $errorText" }
            })
        awaitAnswer { answer }

        val list = (answer as? EvsaVioResponse ?: throw AssertionError("$answer")).data?.rbt_LIST.orEmpty()
        assertEquals(listOf("Dawn Raga", "Evening Qawwali"), list.filter { it.rbtCode in 1801..1802 }.map { it.title })
    }

    @Test
    fun theStatusNamesTheNumbersTune() {
        TuneEndpoints.publish(StubServer.get(), 1803, "Monsoon Flute")
        TuneEndpoints.setTune(StubServer.get(), "03007770303", 1803)

        var answer: Any? = null
        QuaveRixStatusRemoteDataSource(ApplicationProvider.getApplicationContext()).callingForQuaveRixStatus(
            object : OnQuaveRixStatusListeners {
                override fun onQuaveRixStatusSuccess(rbtStatusModel: RbtStatusResponse?) { answer = rbtStatusModel }
                override fun onQuaveRixStatusFailed(errorText: String?, errorCode: String) { answer = "failed: $errorText" }
            })
        awaitAnswer { answer }

        val status = (answer as? RbtStatusResponse ?: throw AssertionError("$answer")).data
        assertEquals("Monsoon Flute", status?.tuneNameText)
        assertEquals("Unsubscribe", status?.subscribeBtnText)
    }

    private fun awaitAnswer(answer: () -> Any?) {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

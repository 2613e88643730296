package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.radio.RadioViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepoImp
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import services.ServiceConnection
import stubserver.SpecialServiceEndpoints
import stubserver.StubServer

/** The radio screen's view model against the stand-in special-services backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112231"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun radioStationsAreListedFromTheServerAndQueuedForThePlayer() {
        val server = StubServer.get()
        SpecialServiceEndpoints.widgets(server).remove("radio")
        SpecialServiceEndpoints.publishWidget(
            server, "radio", "banner", "Sponsored", arrayOf("Promo"), arrayOf("https://radio.example/promo"), arrayOf("50")
        )
        SpecialServiceEndpoints.publishWidget(
            server, "radio", "specific_widget_for_radio_cards", "Live radio",
            arrayOf("FM 101", "FM 89", "FM 100"),
            arrayOf("https://radio.example/fm101", "https://radio.example/fm89", "https://radio.example/fm100"),
            arrayOf("3", null, "10")
        )

        val http = provideKtorHttpClient()
        val vm = RadioViewModel(SpecialServicesRepoImp(context, CustomKtorRequest(context, http)), ServiceConnection.get())
        waitFor { !vm.carousel.value.isNullOrEmpty() && ServiceConnection.get().queue.value.size == 3 }

        // Only the radio cards widget, highest sort order first (no sort order counts as 0); each
        // card streams from its web address.
        val stations = vm.carousel.value!!.map { it!! }
        assertEquals(listOf("FM 100", "FM 101", "FM 89"), stations.map { it.title })
        assertEquals(stations.map { it.streamingFile }, listOf("fm100", "fm101", "fm89").map { "https://radio.example/$it" })
        assertEquals(stations.map { it.title }, ServiceConnection.get().queue.value.map { it.title })
    }
}

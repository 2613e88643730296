package com.galbenia.jazzworld.usecase.vasDetails

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.google.gson.Gson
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
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The VAS details screen's subscribe button: its view model sends the offer to the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VasDetailsSubscribeTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val msisdn = "03006667788"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "postpaid")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun subscribingAServiceShowsTheServersStatusAndTheNumberHoldsIt() {
        val published = ShopEndpoints.publish(StubServer.get(), "VS410", "Cricket Alerts", "0")
        val offer = Gson().fromJson(published, OfferObject::class.java)
        val viewModel = VasDetailsViewModel(app)

        viewModel.subscribeOffer(app, offer, "subscribe")
        assertEquals(true, viewModel.isLoading.get())
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.showSuccessPopUp.value == null && viewModel.errorText.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("refused: ${viewModel.errorText.value}", "You have subscribed to Cricket AlertskeyActionTypesubscribe", viewModel.showSuccessPopUp.value)
        assertEquals(false, viewModel.isLoading.get())
        assertTrue(ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("VS410"))
    }
}

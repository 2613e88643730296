package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopServicesListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The shop's services tab: the services on offer, and which of them the number already has. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopServicesTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007778899")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theServicesTabListsEachServiceMarkedIfTheNumberHasIt() {
        val server = StubServer.get()
        val tunes = ShopEndpoints.publishService(server, "Caller tunes", "vas-tune", "Caller Tune Monthly", "30")
        ShopEndpoints.publishService(server, "News", "vas-news", "News Alerts", "5")
        ShopEndpoints.subscribed(server, "03007778899")["vas-tune"] = tunes

        var answer: Any? = null
        ShopServicesRemoteDataSource(ApplicationProvider.getApplicationContext()).requestShopServicesData(
            object : OnShopServicesListeners {
                override fun onShopServicesSuccess(offerData: List<OfferObject>?) { answer = offerData }
                override fun onShopServicesFailed(errorText: String?, errorCode: String) { if (answer == null) answer = "failed: $errorText" }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val services = answer as? List<*> ?: throw AssertionError("$answer")
        val byName = services.map { it as OfferObject }.associate { it.offerName to it.isProductSubscribed }
        assertEquals("1", byName["Caller Tune Monthly"])
        assertEquals("0", byName["News Alerts"])
    }
}

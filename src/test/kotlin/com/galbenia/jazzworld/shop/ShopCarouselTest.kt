package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.shop.ShopCarousalList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopCarousalListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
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

/** Opening the shop: its main screen gets the carousel widgets the backend publishes, in order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopCarouselTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007770101")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun openingTheShopShowsItsCarouselWidgetsInOrder() {
        val server = StubServer.get()
        ShopEndpoints.publishCarouselWidget(server, "carousel-test-banner")
        ShopEndpoints.publishCarouselWidget(server, "carousel-test-deals")

        var answer: Any? = null
        ShopCarousalRemoteDataSource(ApplicationProvider.getApplicationContext()).requestShopCarousalData(
            object : OnShopCarousalListeners {
                override fun onShopCarousalSuccess(shopCarousalList: ShopCarousalList?) { answer = shopCarousalList }
                override fun onShopCarousalFailed(errorText: String?, errorCode: String) { if (answer == null) answer = "failed: $errorText" }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val carousel = answer as? ShopCarousalList ?: throw AssertionError("$answer")
        val mine = carousel.widgetMainResponseList.orEmpty().map { it.widgetTypeFormated }.filter { it?.startsWith("carousel-test-") == true }
        assertEquals(listOf("carousel-test-banner", "carousel-test-deals"), mine)
    }
}

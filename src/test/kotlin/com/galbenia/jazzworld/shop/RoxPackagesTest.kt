package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.OnQuataRaListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource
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

/** Browsing the rox packages: the offers come grouped by the tab (category) they were published under. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoxPackagesTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007770202")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun roxPackagesComeGroupedByTheirTab() {
        val server = StubServer.get()
        ShopEndpoints.publishRoxOffer(server, "rox-test-weekly", "rox-w1", "Weekly Rox", "150")
        ShopEndpoints.publishRoxOffer(server, "rox-test-monthly", "rox-m1", "Monthly Rox", "500")
        ShopEndpoints.publishRoxOffer(server, "rox-test-weekly", "rox-w2", "Weekly Rox Plus", "200")

        var answer: Any? = null
        QuataRaRemoteDataSource(ApplicationProvider.getApplicationContext()).requestQuataRaData(
            object : OnQuataRaListeners {
                override fun onQuataRaSuccess(offerData: RoxOfferData?) { answer = offerData }
                override fun onQuataRaFailed(errorText: String?, errorCode: String) { if (answer == null) answer = "failed: $errorText" }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val data = answer as? RoxOfferData ?: throw AssertionError("$answer")
        val byTab = data.tabList.orEmpty().filter { it.tabType?.startsWith("rox-test-") == true }
            .associate { tab -> tab.tabType to tab.offersList.orEmpty().map { it.offerName } }
        assertEquals(listOf("Weekly Rox", "Weekly Rox Plus"), byTab["rox-test-weekly"])
        assertEquals(listOf("Monthly Rox"), byTab["rox-test-monthly"])
    }
}

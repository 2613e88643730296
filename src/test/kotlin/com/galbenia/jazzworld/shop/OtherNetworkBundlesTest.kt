package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.omno.OnOmnoListListeners
import omno.data.OmnoRepository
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
import stubserver.SessionEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The shop's other-network tab: the bundles of each operator (its defaults, then those published) come from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtherNetworkBundlesTest {


    @Before
    fun online() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val wifiManager = ApplicationProvider.getApplicationContext<Application>().getSystemService(WifiManager::class.java)!!
        shadowOf(wifiManager).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100A8C0 })
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Asks the shop's Omno repository for the bundle list, as the other-network tab does, and waits. */
    private fun load(): Any {
        var answer: Any? = null
        OmnoRepository(OmnoRemoteDataSource(ApplicationProvider.getApplicationContext())).fetchOmnoList(
            object : OnOmnoListListeners {
                override fun onOmnoListSuccess(omnoListResponse: OmnoListResponse?) {
                    answer = omnoListResponse
                }

                override fun onOmnoListFailed(message: String?, errorCode: String) {
                    answer = "failed: $message"
                }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer ?: throw AssertionError("no answer")
    }

    @Test
    fun eachOperatorTabGetsTheBundlesPublishedForIt() {
        val server = StubServer.get()
        ShopEndpoints.publishBundle(server, "zong", "Zong Weekly 10GB", 300)
        ShopEndpoints.publishBundle(server, "zong", "Zong Daily 1GB", 50)
        ShopEndpoints.publishBundle(server, "telenor", "Telenor Monthly", 1000)
        TestSession.signIn("03001112233")

        val data = (load() as OmnoListResponse).data!!

        // after each operator's default bundles (home-dashboard.json)
        assertEquals(listOf("Zong Daily Data", "Zong Weekly Super", "Zong Weekly 10GB", "Zong Daily 1GB"), data.zongbundledata!!.map { it.name })
        assertEquals(listOf(45, 280, 300, 50), data.zongbundledata!!.map { it.cost })
        assertEquals(listOf("Telenor Daily Data", "Telenor Weekly Easy Card", "Telenor Monthly"), data.telenorbundledata!!.map { it.name })
        assertEquals(listOf("Ufone Daily Data", "Ufone Weekly Super Card"), data.ufonebundledata!!.map { it.name })
        assertEquals(7, data.ufonebundledata!![1].validity?.days)
    }

    @Test
    fun aNumberWithoutALiveSessionGetsAFailure() {
        SessionEndpoints.sessions(StubServer.get()).remove(TestSession.signIn("03001112233"))

        val answer = load()

        assertTrue("$answer", answer is String && answer.startsWith("failed: "))
    }
}

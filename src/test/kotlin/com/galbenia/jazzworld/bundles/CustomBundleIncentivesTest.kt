package com.galbenia.jazzworld.bundles

import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteResponse
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSaveBundlesListeners
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.SaveBundlesListeners
import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobListeners
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobOfferInsentivesRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheData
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
import stubserver.BundleEndpoints
import stubserver.StubServer

/** The custom bundle builder: its data, SMS and minutes choices per validity come from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomBundleIncentivesTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03004445566")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun builderGetsTheChoicesOfferedForEachValidity() {
        BundleEndpoints.publishIncentive(StubServer.get(), "7 days", "1GB,5GB", "100,500", "100", "20,50")
        BundleEndpoints.publishIncentive(StubServer.get(), "30 days", "10GB", "1000", "1000", "200")

        var answer: Any? = null
        ByobOfferInsentivesRemoteDataSource(ApplicationProvider.getApplicationContext()).requestForByobOfferInsentives(
            object : ByobListeners {
                override fun onSuccess(response: JazzByobIncentivesResponse?) {
                    answer = response
                }

                override fun onFailed(error: String) {
                    answer = "failed: $error"
                }

                override fun showCacheData(cacheData: CacheData<*>) {}

                override fun showNoDataError(data: CacheData<*>?, code: Int) {
                    if (answer == null) answer = "no data"
                }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Other tests publish choices of their own validities on the shared server.
        val incentives = (answer as? JazzByobIncentivesResponse ?: throw AssertionError("$answer")).incentivesList!!
            .filter { it.validity == "7 days" || it.validity == "30 days" }
        assertEquals(listOf("7 days", "30 days"), incentives.map { it.validity })
        assertEquals(listOf("1GB", "5GB"), incentives[0].data)
        assertEquals(listOf("20", "50"), incentives[0].offNetMin)
    }

    private fun await(answer: () -> Any?): Any {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer() ?: throw AssertionError("no answer")
    }

    private fun savedNames(): List<String?> {
        var answer: Any? = null
        SavedBundleRemoteDataSource(ApplicationProvider.getApplicationContext()).getSavedOffersList(object : SaveBundlesListeners {
            override fun onSuccess(response: ByobSavedOffersResponse?) { answer = response }
            override fun onFailed(error: String) { answer = "failed: $error" }
        })
        val saved = await { answer } as? ByobSavedOffersResponse ?: throw AssertionError("$answer")
        return saved.data!!.savedOffer!!.map { it.offerName }
    }

    private fun delete(offerId: String): Any {
        var answer: Any? = null
        DeleteSavedBundleRemoteDataSource(ApplicationProvider.getApplicationContext()).requestDeleteSavedOfferAPI(
            "03004445566", offerId, object : DeleteSaveBundlesListeners {
                override fun onSuccess(response: ByobSavedDeleteResponse?) { answer = response }
                override fun onFailed(error: String) { answer = "failed: $error" }
            })
        return await { answer }
    }

    @Test
    fun aDeletedSavedBundleLeavesTheSavedList() {
        BundleEndpoints.saveBundle(StubServer.get(), "03004445566", "byob-1", "Weekly 5GB + 500 min", "450")
        BundleEndpoints.saveBundle(StubServer.get(), "03004445566", "byob-2", "Monthly 20GB", "1200")
        assertEquals(listOf("Weekly 5GB + 500 min", "Monthly 20GB"), savedNames())

        assertTrue(delete("byob-1") is ByobSavedDeleteResponse)
        // The delete clears the cached list, so the next read asks the server again.
        assertEquals(listOf("Monthly 20GB"), savedNames())
        assertTrue(delete("byob-1").toString().startsWith("failed: "))
    }

    @Test
    fun deletingABundleNeverSavedShowsTheServersReason() {
        assertEquals("failed: No saved bundle byob-never-saved", delete("byob-never-saved"))
    }
}

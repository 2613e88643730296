package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.RoxSubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.OnQuataRaListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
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
import stubserver.AccountEndpoints
import stubserver.StubServer

/** Subscribing to a rox package: only a package of the rox list the app has loaded goes to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoxSubscribeTest {

    private val msisdn = "03007771010"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        // Rs. 500 on the number: purchases are paid from its balance
        stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun loadRoxPackages(): RoxOfferData {
        var answer: Any? = null
        QuataRaRemoteDataSource(context).requestQuataRaData(object : OnQuataRaListeners {
            override fun onQuataRaSuccess(offerData: RoxOfferData?) { answer = offerData }
            override fun onQuataRaFailed(errorText: String?, errorCode: String) { if (answer == null) answer = "failed: $errorText" }
        })
        waitFor { answer != null }
        // The list is kept in the cache in the background; the subscription checks against it.
        waitFor { (NetworkCacheManager.getCacheData(context, RoxOfferData::class.java, "key_rox_offers",
            CacheUtils.CacheTime.CACHE_TIME_ROX_OFFERS, 0L)?.data as? RoxOfferData)?.tabList?.isNotEmpty() == true }
        return answer as? RoxOfferData ?: throw AssertionError("$answer")
    }

    private fun subscribe(offer: RoxOfferObject): Any? {
        var result: Any? = null
        RoxSubscribeUnSubscribeApi.requestRoxOfferSubscribeUnSubscribe(context, "QuataRa", offer,
            RoxSubscribeUnSubscribeApi.OFFER_SUBSCRIBE, null,
            object : RoxSubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
                override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) { result = "failed: $failureMessage" }
                override fun onSubscribeUnSubscribeSuccess(answer: SubUnsubscribeOfferResponse) { result = answer }
                override fun onSubscribeUnSubscribeFailureForDialog(offerData: RoxOfferObject) { result = "dialog: ${offerData.errorMessage}" }
            })
        waitFor { result != null }
        return result
    }

    @Test
    fun aRoxPackageFromTheListIsSubscribed() {
        ShopEndpoints.publishRoxOffer(StubServer.get(), "rox-sub-tab", "rox-s1", "Rox Gaming Weekly", "120", "ROX771")
        val offer = loadRoxPackages().tabList.orEmpty().flatMap { it.offersList.orEmpty() }
            .firstOrNull { it.productCode == "ROX771" } ?: throw AssertionError("ROX771 is not listed")

        val result = subscribe(offer)

        assertTrue("$result", result is SubUnsubscribeOfferResponse)
        assertEquals(listOf("ROX771"), ShopEndpoints.subscribed(StubServer.get(), msisdn).keys.toList())
    }

    @Test
    fun aPackageNotInTheLoadedListIsRefusedWithoutAsking() {
        ShopEndpoints.publish(StubServer.get(), "ROX772", "Rox Unlisted", "80")
        loadRoxPackages()

        val result = subscribe(RoxOfferObject(productCode = "ROX772", offerName = "Rox Unlisted"))

        assertEquals("failed: Invalid Product Code. Please try again.", result)
        assertTrue(!ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("ROX772"))
    }
}

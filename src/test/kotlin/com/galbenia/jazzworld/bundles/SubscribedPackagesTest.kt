package com.galbenia.jazzworld.bundles

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnSubscribedPackagesListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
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

/** Subscribed packages: what the number holds is listed, and a package it unsubscribes from is dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribedPackagesTest {

    private val msisdn = "03004449911"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "postpaid")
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

    /** The product codes listed, once the list (fresh from the server) satisfies until. */
    private fun subscribedCodes(until: (List<String?>) -> Boolean): List<String?> {
        var codes: List<String?>? = null
        var failure: String? = null
        SubscribedPackagesRemoteDataSource(context).callingToGetSubscribedPackages(object : OnSubscribedPackagesListeners {
            override fun onSubscribedPackagesSuccess(data: OfferData?) {
                codes = data?.hybrid?.hybridList.orEmpty().map { it.productCode }
            }

            override fun onSubscribedPackagesFailed(message: String?, errorCode: String) {
                failure = message
            }
        })
        waitFor { failure != null || codes?.let(until) == true }
        return codes ?: throw AssertionError("no list: $failure")
    }

    private fun subUnsub(offer: OfferObject, action: String): String? {
        var answer: String? = null
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(context, "SubscribedPackages", offer, action, "subscribed",
            object : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
                override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) { answer = result.msg }
                override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) { answer = "failed: $failureMessage" }
                override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) { answer = "failed: ${offerData.errorResponse}" }
            })
        waitFor { answer != null }
        return answer
    }

    @Test
    fun anUnsubscribedPackageLeavesTheSubscribedList() {
        ShopEndpoints.publish(StubServer.get(), "PC311", "Monthly Social", "0")
        ShopEndpoints.publish(StubServer.get(), "PC312", "Weekly Calls", "0")
        val social = OfferObject(offerId = "offer-PC311", offerName = "Monthly Social", price = "0", productCode = "PC311")
        val calls = OfferObject(offerId = "offer-PC312", offerName = "Weekly Calls", price = "0", productCode = "PC312")
        subUnsub(social, SubscribeUnSubscribeApi.OFFER_SUBSCRIBE)
        subUnsub(calls, SubscribeUnSubscribeApi.OFFER_SUBSCRIBE)
        assertEquals(listOf("PC311", "PC312"), subscribedCodes { it.size == 2 })

        val answer = subUnsub(social, SubscribeUnSubscribeApi.OFFER_UNSUBSCRIBE)
        assertTrue("$answer", answer?.startsWith("failed") == false)
        assertTrue(!ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("PC311"))
    }
}

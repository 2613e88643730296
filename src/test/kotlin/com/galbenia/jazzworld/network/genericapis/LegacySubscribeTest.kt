package com.galbenia.jazzworld.network.genericapis

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The View screens' offer subscription (SubscribeUnSubsscribeApi) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegacySubscribeTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03004445566"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "postpaid")
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private class Outcome : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
        var success: SubUnsubscribeOfferResponse? = null
        var failure: String? = null
        override fun onSubscribeUnSubscribeFailure(failureMessage: String) { failure = failureMessage }
        override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) { failure = "dialog: " + offerData.offerName }
        override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) { success = result }
    }

    private fun send(offer: OfferObject, action: String): Outcome {
        val outcome = Outcome()
        SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(context, "Offers", offer, action, "offers", outcome)
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome.success == null && outcome.failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outcome
    }

    @Test
    fun anOfferIsSubscribedThenUnsubscribedAndASecondSubscriptionIsRefused() {
        ShopEndpoints.publish(StubServer.get(), "LG300", "Monthly Super", "0")
        val offer = OfferObject(offerId = "offer-LG300", offerName = "Monthly Super", price = "0", productCode = "LG300")

        val first = send(offer, SubscribeUnSubsscribeApi.OFFER_SUBSCRIBE)
        assertEquals("refused: ${first.failure}", "You have subscribed to Monthly Super", first.success?.msg)
        assertTrue(ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("LG300"))
        assertEquals("You are already subscribed to Monthly Super", send(offer, SubscribeUnSubsscribeApi.OFFER_SUBSCRIBE).failure)

        val off = send(offer, SubscribeUnSubsscribeApi.OFFER_UNSUBSCRIBE)
        assertEquals("refused: ${off.failure}", "You have unsubscribed from Monthly Super", off.success?.msg)
        assertFalse(ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("LG300"))
    }
}

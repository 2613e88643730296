package com.galbenia.jazzworld.data.network.genericapis

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.feedback.screen.JalveNexModel
import app.util.AppConstants
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedRefreshRequest
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepoImpl
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import app.util.buildCacheKey
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SettingContentEndpoints
import stubserver.ShopEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The shared request classes against the stand-in backend: settings pages and offer subscriptions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenericApisTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112299"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val token = TestSession.signIn(msisdn, "postpaid")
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

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun termsPageComesFromTheServerAndAPageItLacksIsRefused() {
        SettingContentEndpoints.publish(StubServer.get(), AppConstants.terms3Key, "Terms", "<p>Use it well</p>")
        var page: Data? = null
        var failure: String? = null
        val listener = object : SettingContentTermsConditionsApi.OnTermsConditionCallback {
            override fun onSettingContentTermConditionSuccess(data: Data?) { page = data }
            override fun onSettingContentTermConditionFailure(errorMsg: String?) { failure = errorMsg }
        }
        SettingContentTermsConditionsApi.requestForTermsConditionApi(context, AppConstants.termsKey, "Terms", listener)
        waitFor { page != null || failure != null }
        assertEquals("refused: $failure", "<p>Use it well</p>", page?.content)
        assertNull(failure)

        SettingContentTermsConditionsApi.requestForTermsConditionApi(context, AppConstants.buySimTermsKey, "Terms", listener)
        waitFor { failure != null }
        assertEquals("No such page: " + AppConstants.byobTerms3Key, failure)
    }

    private class Outcome : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
        var success: SubUnsubscribeOfferResponse? = null
        var failure: String? = null
        override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) { success = result }
        override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) { failure = failureMessage }
        override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) { failure = offerData.errorResponse }
    }

    private fun subscribe(offer: OfferObject, action: String, cacheKey: String = ""): Outcome {
        val outcome = Outcome()
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(context, "Offers", offer, action, "offers", outcome, cacheKey = cacheKey)
        waitFor { outcome.success != null || outcome.failure != null }
        return outcome
    }

    @Test
    fun offerIsSubscribedOnceAndAnOfferMissingFromTheListingIsNotSent() {
        ShopEndpoints.publish(StubServer.get(), "PC100", "Weekly Max", "0")
        val offer = OfferObject(offerId = "offer-PC100", offerName = "Weekly Max", price = "0", productCode = "PC100")

        val first = subscribe(offer, SubscribeUnSubscribeApi.OFFER_SUBSCRIBE)
        assertEquals("refused: ${first.failure}", "You have subscribed to Weekly Max", first.success?.msg)
        assertEquals("You are already subscribed to Weekly Max", subscribe(offer, SubscribeUnSubscribeApi.OFFER_SUBSCRIBE).failure)
        assertTrue(ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("PC100"))

        // An offer the cached offer listing does not hold is refused before any request goes out.
        val listing = OfferData(null, null, null, null, null, null, null,
            tabList = mutableListOf(TabListData(offersList = listOf(OfferObject(productCode = "PC200")))))
        NetworkCacheManager.setCacheData(context, listing, OfferData::class.java, buildCacheKey(context, "key_offers"))
        val refused = subscribe(offer, SubscribeUnSubscribeApi.OFFER_UNSUBSCRIBE, cacheKey = "key_offers")
        assertEquals("Invalid Product Code. Please try again.", refused.failure)
        assertTrue(ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("PC100"))
    }

    @Test
    fun feedTokenRefreshAnswersOnceAndEnds() {
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("Feed Reader", "feedrefresh2299")
        val feed = JalveNexModel(apiUrlRefresh = StubServer.url() + "v2/auth/refreshToken", authorization = "", appSource = "app")
        val repo = JalveNexRepoImpl(CustomKtorRequest(context, provideKtorHttpClient()))

        val answers = runBlocking { repo.refresh(feed, FeedRefreshRequest(session.refreshToken)).toList() }

        val refreshed = answers.single() as? ApiResources.Success ?: throw AssertionError("${answers.single().errorState?.errorMessage}")
        assertTrue(refreshed.data!!.refresh_token!!.isNotEmpty() && refreshed.data!!.refresh_token != session.refreshToken)
    }
}

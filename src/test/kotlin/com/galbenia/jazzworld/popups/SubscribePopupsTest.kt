package com.galbenia.jazzworld.popups

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.popup.PopUpOpenCloseAndDataModel
import app.ratings.DialogHelper
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import omno.data.OmnoRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer
import uievents.ShopEvent
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The subscribe pop-ups of the shop: the confirmation sheet's subscribe button subscribes the
 * offer, the success pop-up then names it and DONE closes it; and the rate-us prompt a prepaid
 * user is due after the second package bought.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribePopupsTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03007776161"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        DataManager.getInstance().distoryParentUserObject()
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        DataManager.getInstance().distoryParentUserObject()
        RootValues.getInstance().rateUsReady = false
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun shop() = ShopViewModel(ShopCarousalRemoteDataSource(context), ShopPackagesRemoteDataSource(context),
        ShopServicesRemoteDataSource(context), ShopVasSubscribedListRemoteDataSource(context),
        OmnoRepository(OmnoRemoteDataSource(context)), OmnoPackageServicesRemoteDataSource(context))

    private fun listed(shop: ShopViewModel, code: String): OfferObject {
        shop.loadShopPackages(context)
        await("the shop's $code") { shop.listDataSourceFlow.value.offersList.any { it?.productCode == code } }
        return shop.listDataSourceFlow.value.offersList.first { it?.productCode == code }!!
    }

    /** Subscribes as the shop does from the confirmation sheet, and waits for the answer. */
    private fun subscribe(shop: ShopViewModel, offer: OfferObject) {
        val events = CopyOnWriteArrayList<ShopEvent>() // filled on the app's IO thread while the wait reads it
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { shop.subscribeEventsFlow.collect { events += it } }
        shop.setShopPopUpUpdateModel(PopUpOpenCloseAndDataModel(offerObject = offer, actionType = "subscribe"))
        shop.subscribeToOffer(context)
        await("the subscribe answer") { events.any { it is ShopEvent.OfferUpdate } }
        collector.cancel()
    }

    @Test
    fun confirmTheSubscriptionThenSeeTheSuccessPopup() {
        val server = StubServer.get()
        ShopEndpoints.publish(server, "PC861", "Popup Weekly Max", "0")
        val shop = shop()
        val offer = listed(shop, "PC861")
        val popup = PopUpOpenCloseAndDataModel(offerObject = offer, actionType = "subscribe")

        var subscribed by mutableStateOf(false)
        var confirmed: OfferObject? = null
        var closed = false
        compose.setContent {
            if (!subscribed) {
                ConfirmationSubscribePopupUi(popUpOfferObjectData = popup, onConfirmRequest = { confirmed = it })
            } else if (!closed) {
                SuccessPopupUi(popup, onDismissRequest = {}, onSuccessRequest = { closed = true })
            }
        }
        compose.onNodeWithText(context.getString(R.string.subscribe_button).uppercase(Locale.ENGLISH)).performClick()
        compose.waitForIdle()
        subscribe(shop, confirmed!!)
        assertTrue(ShopEndpoints.subscribed(server, msisdn).containsKey("PC861"))
        subscribed = true

        compose.onNodeWithText("Woo hoo!").assertExists()
        compose.onNodeWithText("Popup Weekly Max").assertExists()
        compose.onNodeWithText(context.getString(R.string.done).uppercase(Locale.ENGLISH)).performClick()
        compose.waitForIdle()
        assertTrue(closed)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theConfirmationIconOverlapsTheCardsTopEdge() {
        val popup = PopUpOpenCloseAndDataModel(offerObject = OfferObject(), actionType = "subscribe")
        compose.setContent { ConfirmationSubscribePopupUi(popUpOfferObjectData = popup) }
        compose.waitForIdle()
        // the card: the white rounded column holding the title
        assertIconCrossesTheCardsTopEdge(compose.onNode(hasText(context.getString(R.string.confirmation)) and hasAnyAncestor(isDialog())))
    }

    @Test
    fun aRecommendedOfferBoughtIsAnsweredWithTheSuccessEvent() {
        val server = StubServer.get()
        ShopEndpoints.publish(server, "PC864", "Recommended Daily", "0")
        val shop = shop()
        shop.loadShopPackages(context)
        await("the recommended PC864") { shop.offerDataStateFlow.value.recommenedOfferList.orEmpty().any { it.productCode == "PC864" } }
        // the purchase is checked against the recommended offers the shop keeps once it has them
        await("the recommended offers kept") { NetworkCacheManager.getCacheData(context, RecommendedOffersResponse::class.java,
            "key_recommended_offers", CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED_OFFERS, 0L)?.data != null }
        val offer = shop.offerDataStateFlow.value.recommenedOfferList!!.first { it.productCode == "PC864" }

        val events = CopyOnWriteArrayList<ShopEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { shop.subscribeFailureEventsFlow.collect { events += it } }
        shop.setShopPopUpUpdateModel(PopUpOpenCloseAndDataModel(offerObject = offer, actionType = "subscribe"))
        shop.checkBalanceAndPurchase(context)
        await("the purchase's answer") { events.any { it !is ShopEvent.ShowLoader } }
        collector.cancel()
        assertTrue("$events", ShopEndpoints.subscribed(server, msisdn).containsKey("PC864"))
        // the success pop-up's event (OfferSubscribeCollector), not the one that asks for the confirmation again
        assertEquals(listOf(ShopEvent.ShowLoader, ShopEvent.OfferUpdate(offer)), events.toList())
    }

    @Test
    fun aPrepaidUserIsAskedToRateAfterTheSecondPackage() {
        val server = StubServer.get()
        ShopEndpoints.publish(server, "PC862", "Rate Daily One", "0")
        ShopEndpoints.publish(server, "PC863", "Rate Daily Two", "0")
        // the prompt's counters as the app sets them up, with the session starts already met
        DialogHelper.saveConfiguredMain(context, DialogHelper.getEmptyCount(), 1, true)
        val shop = shop()

        subscribe(shop, listed(shop, "PC862"))
        assertFalse(RootValues.getInstance().rateUsReady)
        subscribe(shop, listed(shop, "PC863"))
        assertTrue(RootValues.getInstance().rateUsReady)
    }
}

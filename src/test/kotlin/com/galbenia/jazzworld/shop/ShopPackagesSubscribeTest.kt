package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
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
import uievents.ShopEvent
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The shop's packages: open the shop, see the packages, subscribe to one and unsubscribe again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopPackagesSubscribeTest {

    private val msisdn = "03007771212"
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

    @Test
    fun openTheShopSeeThePackagesSubscribeAndUnsubscribe() {
        val server = StubServer.get()
        ShopEndpoints.publish(server, "PC771", "Shop Weekly Data", "30")
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 20.0, 0.0))
        val shop = ShopViewModel(ShopCarousalRemoteDataSource(context), ShopPackagesRemoteDataSource(context),
            ShopServicesRemoteDataSource(context), ShopVasSubscribedListRemoteDataSource(context),
            OmnoRepository(OmnoRemoteDataSource(context)), OmnoPackageServicesRemoteDataSource(context))

        shop.loadShopPackages(context)
        waitFor { shop.listDataSourceFlow.value.offersList.any { it?.productCode == "PC771" } }
        val offer: OfferObject = shop.listDataSourceFlow.value.offersList.firstOrNull { it?.productCode == "PC771" }
            ?: throw AssertionError("the shop lists no PC771: ${shop.offerDataStateFlow.value.tabList}")
        assertEquals("Shop Weekly Data", offer.offerName)

        // The subscribe's answer is read against the pop-up's action, so it must be handed on
        // (OfferUpdate) and read (the view model's job for it done) before the pop-up turns to "unsubscribe".
        val events = CopyOnWriteArrayList<ShopEvent>() // filled on the app's IO thread while the waits read it
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { shop.subscribeEventsFlow.collect { events += it } }
        shop.setShopPopUpUpdateModel(PopUpOpenCloseAndDataModel(offerObject = offer, actionType = "subscribe"))
        // Rs. 20 does not pay for a Rs. 30 package
        shop.subscribeToOffer(context)
        waitFor { events.any { it is ShopEvent.BottomLabel } }
        assertEquals(ShopEvent.BottomLabel("Insufficient balance to subscribe to Shop Weekly Data"), events.filterIsInstance<ShopEvent.BottomLabel>().last())
        assertTrue(!ShopEndpoints.subscribed(server, msisdn).containsKey("PC771"))
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 20.0, 0.0))
        shop.subscribeToOffer(context)
        waitFor { events.any { it is ShopEvent.OfferUpdate } && shop.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        collector.cancel()
        assertTrue(ShopEndpoints.subscribed(server, msisdn).containsKey("PC771"))
        assertEquals(10.0, DashboardEndpoints.balance(server, msisdn), 0.001)

        shop.setShopPopUpUpdateModel(PopUpOpenCloseAndDataModel(offerObject = offer, actionType = "unsubscribe"))
        shop.subscribeToOffer(context)
        waitFor { shop.subscribeResult.value.title == "Unsubscribed" }
        assertEquals("You have unsubscribed from Shop Weekly Data", shop.subscribeResult.value.responseDes)
        assertTrue(!ShopEndpoints.subscribed(server, msisdn).containsKey("PC771"))
    }

    @Test
    fun anOfferWithAttributesIsListedWithThem() {
        // The offer list is read with the Kotlin JSON reader: an attribute's screen colour (a
        // Compose Color) must not stand in the reader's way.
        val offer = ShopEndpoints.publish(StubServer.get(), "PC772", "Shop Monthly Data", "0")
        offer.add("offerAttributes", JsonObject().apply {
            add("offerAttributesList", JsonArray().apply {
                add(JsonObject().apply { addProperty("type", "Internet"); addProperty("value", "10"); addProperty("unit", "GB") })
            })
        })
        val shop = ShopViewModel(ShopCarousalRemoteDataSource(context), ShopPackagesRemoteDataSource(context),
            ShopServicesRemoteDataSource(context), ShopVasSubscribedListRemoteDataSource(context),
            OmnoRepository(OmnoRemoteDataSource(context)), OmnoPackageServicesRemoteDataSource(context))

        shop.loadShopPackages(context)
        waitFor { shop.listDataSourceFlow.value.offersList.any { it?.productCode == "PC772" } }
        val listed = shop.listDataSourceFlow.value.offersList.firstOrNull { it?.productCode == "PC772" }
            ?: throw AssertionError("the shop lists no PC772: ${shop.offerDataStateFlow.value.tabList}")
        val attribute = listed.offerAttributes?.offerAttributesList?.single()
        assertEquals("10", attribute?.value)
        assertEquals("GB", attribute?.unit)
    }
}

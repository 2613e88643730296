package com.galbenia.jazzworld.shop

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.SubscribedPackagesRepository
import app.util.resolveApiCacheTime
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
import com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import omno.data.OmnoRepository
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

/** A package unsubscribed in the shop leaves the subscribed-packages list (not kept from the cache). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribedListAfterUnsubscribeTest {

    private val msisdn = "03007773434"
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

    private fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anUnsubscribedPackageLeavesTheSubscribedList() {
        val server = StubServer.get()
        ShopEndpoints.publish(server, "PC781", "Shop Monthly Calls", "0")
        ShopEndpoints.publish(server, "PC782", "Shop Daily Data", "0")
        val shop = ShopViewModel(ShopCarousalRemoteDataSource(context), ShopPackagesRemoteDataSource(context),
            ShopServicesRemoteDataSource(context), ShopVasSubscribedListRemoteDataSource(context),
            OmnoRepository(OmnoRemoteDataSource(context)), OmnoPackageServicesRemoteDataSource(context))
        val packages = SubScribedPackageViewModel(SubscribedPackagesRepository(SubscribedPackagesRemoteDataSource(context)),
            AppDashboardRepository(context, AppDashboardRemoteDataSource(context)))
        fun listed() = packages.offers.value.map { it.productCode }
        fun subUnsub(code: String, action: String) {
            val offer = shop.listDataSourceFlow.value.offersList.first { it?.productCode == code }
            shop.setShopPopUpUpdateModel(PopUpOpenCloseAndDataModel(offerObject = offer, actionType = action))
            shop.subscribeToOffer(context)
            waitFor { ShopEndpoints.subscribed(server, msisdn).containsKey(code) == (action == "subscribe") }
        }

        shop.loadShopPackages(context)
        waitFor { shop.listDataSourceFlow.value.offersList.count { it?.productCode in setOf("PC781", "PC782") } == 2 }
        subUnsub("PC781", "subscribe")
        subUnsub("PC782", "subscribe")
        packages.refreshSubscribedPackages()
        waitFor { listed() == listOf("PC781", "PC782") }
        assertEquals(listOf("PC781", "PC782"), listed())

        subUnsub("PC781", "unsubscribe")
        waitFor { shop.subscribeResult.value.title == "Unsubscribed" }
        // The unsubscribe leaves the cached list 100 ms (CacheTime.TIME_1_MILLI_SECOND) of validity: wait until
        // the cache, on the clock it reads, holds it expired (the expiry is written after the result shows).
        waitFor {
            NetworkCacheManager.getCacheData(context, OfferData::class.java, "key_subscribed_offer",
                resolveApiCacheTime("offers_service/get/subscribedoffers", CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS).second, 0L)?.isValidTime() == false
        }
        packages.refreshSubscribedPackages()
        waitFor(5_000) { listed() == listOf("PC782") }
        assertEquals(listOf("PC782"), listed())
    }
}

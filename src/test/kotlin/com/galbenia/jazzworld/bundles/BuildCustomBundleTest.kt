package com.galbenia.jazzworld.bundles

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.britelio.ByobOfferSuccessData
import app.britelio.ByobViewModel
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobOfferInsentivesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource
import kotlinx.coroutines.runBlocking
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
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** Build your own bundle: pick a validity and choices, see the server's price, then buy it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildCustomBundleTest {

    private val msisdn = "03004447788"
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

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun aBuiltBundleIsPricedByTheServerAndBought() {
        val server = StubServer.get()
        BundleEndpoints.publishIncentive(server, "7", "0,3GB", "0,300", "0", "0,70")
        BundleEndpoints.priceChoice(server, "7", "data", "3GB", 250)
        BundleEndpoints.priceChoice(server, "7", "offnet", "70", 90)

        val vm = ByobViewModel(
            ByobOfferInsentivesRemoteDataSource(context),
            SavedBundleRemoteDataSource(context),
            DeleteSavedBundleRemoteDataSource(context)
        )
        await("the builder's choices") { vm.offerIncentiveObjectList.isNotEmpty() }

        // Choose the 7-day validity, then 3GB of data and 70 off-net minutes.
        val validities = vm.offerIncentiveObjectList.first { it.insentiveType == ByobViewModel.validityKey }
        val week = validities.progressList!!.lastIndexOf("7")
        vm.selectProgressValidity(validities, week)
        vm.updateIncentiveSelection(week)
        val data = vm.offerIncentiveObjectList.first { it.insentiveType == ByobViewModel.dataKey }
        val offNet = vm.offerIncentiveObjectList.first { it.insentiveType == ByobViewModel.offnetKey }
        runBlocking { vm.onIncentiveSelected(data, data.progressList!!.indexOf("3GB"), context) }
        await("the price of 3GB") { vm.myobBundleStateFlow.value.byobOfferAmount == "250" }
        runBlocking { vm.onIncentiveSelected(offNet, offNet.progressList!!.indexOf("70"), context) }
        await("the price of 3GB + 70 min") { vm.myobBundleStateFlow.value.byobOfferAmount == "340" }

        vm.setBundleName("Week mix")
        runBlocking { vm.onSubscribeClick(context) }
        await("the purchase") {
            ((vm.errorEventsFlow.value as? DataState.Success)?.data as? ByobOfferSuccessData)?.action ==
                ByobViewModel.subscribeAction
        }

        val bought = ShopEndpoints.subscribed(server, msisdn)["byob-7"] ?: throw AssertionError("not bought")
        assertEquals("Week mix", bought.get("offerName").asString)
        assertEquals("340", bought.get("price").asString)
    }
}

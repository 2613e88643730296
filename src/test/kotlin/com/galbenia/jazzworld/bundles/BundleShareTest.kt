package com.galbenia.jazzworld.bundles

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.zalsavel.ZalsaVelState
import app.zalsavel.ZalsaVelViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.bundle_share.ZalsaVelRepoImpli
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.retun_amount.ReturnAmountRepoImp
import com.galbenia.jazzworld.utils.AppPreferences
import kotlinx.coroutines.launch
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
import stubserver.BundleShareEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer

/** Share a family bundle: the holder sees its bundle and adds a member to a free slot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundleShareTest {

    private val parent = "03006665511"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(parent)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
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
    fun aMemberAddedToAFreeSlotJoinsTheBundle() {
        val server = StubServer.get()
        val family = BundleShareEndpoints.publishFamilyOffer(server, "fam-6651", "Family Share 6651", "600")
        ShopEndpoints.subscribed(server, parent)["fam-6651"] = family.deepCopy()

        val request = CustomKtorRequest(context, provideKtorHttpClient())
        val vm = ZalsaVelViewModel(ZalsaVelRepoImpli(context, request), ReturnAmountRepoImp(context, request))
        val screen = vm.viewModelScope.launch { vm.zalsaVelResponseFlow.collect { } }
        await("the family bundle") { vm.zalsaVelResponseFlow.value?.viewStatus == "parent" }
        assertEquals("fam-6651", vm.zalsaVelResponseFlow.value?.productCode)

        vm.updateZalsaVelState(ZalsaVelState(phoneNumber = "03217776651", selectedSlot = "SHAREDCONSUMER2"))
        vm.sendAddNumberRequest("add")
        await("the member added") { vm.zalsaVelResponseFlow.value?.children?.SHAREDCONSUMER2 == "923217776651" }
        assertTrue(vm.zalsaVelStateFlow.value.isOpenChildUnsubSuccessPopupData)
        assertEquals(mapOf("SHAREDCONSUMER2" to "923217776651"), BundleShareEndpoints.members(server, parent))

        // The same number again, in another slot: the server refuses it and the screen is told so.
        vm.updateZalsaVelState(ZalsaVelState(phoneNumber = "03217776651", selectedSlot = "SHAREDCONSUMER3"))
        vm.sendAddNumberRequest("add")
        await("the refusal") { vm.zalsaVelStateFlow.value.isOpenNumberAlreadyAddedPopup }
        assertEquals("This number is already subscribed to a shared bundle", vm.zalsaVelStateFlow.value.errorDescription)
        assertEquals(1, BundleShareEndpoints.members(server, parent).size)
        screen.cancel()
    }
}

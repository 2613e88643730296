package com.galbenia.jazzworld.bundles

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.symebex.SymeBexViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepoImp
import com.galbenia.jazzworld.utils.AppPreferences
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
import stubserver.AdvanceEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer

/** Get an advance: the number's offer is checked, then the advance is given once; the bundle on advance is given too, once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvanceTest {

    private val msisdn = "03007774321"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(msisdn)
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
    fun anOfferedAdvanceIsGivenOnce() {
        val server = StubServer.get()
        AdvanceEndpoints.offerAdvance(server, msisdn, "50", "5")
        val vm = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))

        var offer: JazzAdvEligibilityResponse? = null
        vm.fetchEligibility(context, "test") { offer = it }
        await("the advance offered") { offer != null }
        assertEquals("5", offer?.loanFee)

        vm.provisionLoan(context, offer, "loan")
        await("the advance given") { vm.popupData.value.successPopup?.show == true }
        assertEquals(listOf("50"), AdvanceEndpoints.given(server, msisdn))

        // the bundle on advance every prepaid number is offered (home-dashboard.json): given once, held as a package
        val other = "03007774322"
        TestSession.signIn(other)
        val bundleVm = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))
        var bundleOffer: JazzAdvEligibilityResponse? = null
        bundleVm.fetchEligibility(context, "test") { bundleOffer = it }
        await("the bundle offered") { bundleOffer != null }
        assertEquals("100", bundleOffer?.bundle_loanAmount)
        bundleVm.provisionLoan(context, bundleOffer, "product")
        await("the bundle given") { bundleVm.popupData.value.successPopup?.show == true }
        assertEquals(listOf("100"), AdvanceEndpoints.given(server, other))
        assertTrue(ShopEndpoints.subscribed(server, other).containsKey(bundleOffer?.bundle_code))
        // a second advance is refused with its message
        bundleVm.provisionLoan(context, bundleOffer, "loan")
        await("the second advance refused") { bundleVm.popupData.value.loanAvailPopup?.show == true }
        assertEquals("You have already availed your advance balance.", bundleVm.popupData.value.loanAvailPopup?.lowBalancePopupData?.description)
    }
}

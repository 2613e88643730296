package app.symebex

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepoImp
import com.galbenia.jazzworld.utils.AppPreferences
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AdvanceEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer

/** The balance advance through its view model: the offer is checked, taken, and a second one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvanceTest {

    private val client = ApiClient.getNewApiClientInstance()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    private fun signIn(msisdn: String) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        client.headerParams[ApiConstant.HEADER_KEYWORD_MSIDN] = msisdn
        client.headerParams[ApiConstant.HEADER_KEYWORD_TOKEN] = SessionEndpoints.issue(StubServer.get(), msisdn)
        DataManager.getInstance().setUserData(Gson().fromJson("""{"msisdn":"$msisdn","type":"prepaid"}""", UserDataModel::class.java))
    }

    @After
    fun signOut() {
        client.removeUserPropertiesFromHeader()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun viewModel() = SymeBexViewModel(SymeBexRepoImp(context, CustomKtorRequest(context, provideKtorHttpClient())))

    private fun eligibility(vm: SymeBexViewModel): JazzAdvEligibilityResponse? {
        var offer: JazzAdvEligibilityResponse? = null
        vm.fetchEligibility(context, "dashboard") { offer = it }
        waitFor { offer != null || vm.popupData.value.loanAvailPopup != null || vm.popupData.value.notEligiblePopup != null }
        return offer
    }

    @Test
    fun takingTheOfferedAdvance() {
        val msisdn = "03005551301"
        signIn(msisdn)
        AdvanceEndpoints.publishOffer(StubServer.get(), msisdn, "50", "5")
        val vm = viewModel()

        val offer = eligibility(vm)!!
        assertEquals("50", offer.loanAmount)
        vm.provisionLoan(context, offer, "loan")
        waitFor { vm.popupData.value.successPopup != null }

        val success = vm.popupData.value.successPopup!!
        assertEquals("50", success.amount)
        assertEquals("55.0", success.returnAmount)
        assertNotNull(AdvanceEndpoints.outstanding(StubServer.get(), msisdn))
        // With the advance outstanding, the next check opens the limit pop-up instead of an offer.
        val next = viewModel()
        assertNull(eligibility(next))
        assertEquals(true, next.popupData.value.loanAvailPopup?.show)
    }

    @Test
    fun aNumberWithNoOfferIsNotEligible() {
        signIn("03005551302")
        val vm = viewModel()
        assertNull(eligibility(vm))
        assertEquals(true, vm.popupData.value.notEligiblePopup?.show)
        assertEquals("This number is not eligible for an advance", vm.popupData.value.notEligiblePopup?.desc)
    }
}

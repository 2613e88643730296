package app.consentform

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepoImplementation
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
import stubserver.InsuranceEndpoints
import stubserver.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Open the insurance screen: its view model lists the insurance companies the backend publishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsuranceCompaniesTest {

    private val msisdn = "03005550101"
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

    @Test
    fun thePublishedCompaniesAreListed() {
        val server = StubServer.get()
        InsuranceEndpoints.publishTile(server, "101", "Alpha Life", "alpha", "insurance:alpha-life", "https://img.test/a.png")
        InsuranceEndpoints.publishTile(server, "101", "Beta Takaful", "beta", "insurance:beta", "https://img.test/b.png")
        val vm = InsuranceViewModel(InsuranceServiceRepoImplementation(context, CustomKtorRequest(context, provideKtorHttpClient())))

        // The list is Compose state that the view model writes from an IO thread; a running Compose
        // answers the write by posting to the main looper. That post is run here: left queued, it is
        // dropped when the test's looper is reset, and Compose's main dispatcher stays stalled for
        // every later screen test.
        val written = CountDownLatch(1)
        val watch = Snapshot.registerGlobalWriteObserver { if (it === vm.companies) written.countDown() }
        vm.loadCompanies()
        assertTrue("no companies listed", written.await(10, TimeUnit.SECONDS))
        watch.dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Alpha Life", "Beta Takaful"), vm.companies.map { it.tileName })
        assertEquals("insurance:beta", vm.companies[1].deeplinkIdentifier)
    }
}

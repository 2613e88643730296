package app.quaverix

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.JazzTunesRepository
import services.ServiceConnection
import stubserver.StubServer
import stubserver.TuneEndpoints

/** The tunes screen's view model loads the published tunes and sets the chosen one as the number's caller tune. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuaveRixSetTuneTest {

    private val msisdn = "03007770404"

    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!probe() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        if (!probe()) throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aChosenTuneIsSetThroughTheBackend() {
        TuneEndpoints.publish(StubServer.get(), 1811, "Harbour Bells")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val viewModel = QuaveRixViewModel(
            JazzTunesRepository(
                QuaveRixRemoteDataSource(context), SubscribeEvsaVioRemoteDataSource(context),
                QuaveRixStatusRemoteDataSource(context), SetRbtTuneRemoteDataSource(context)
            ),
            ServiceConnection.get()
        )
        await("the tune list") { viewModel.tuneResponse.value.data?.rbt_LIST.orEmpty().any { it.rbtCode == 1811 } }

        viewModel.updateSelectedTune(viewModel.tuneResponse.value.data?.rbt_LIST?.first { it.rbtCode == 1811 })
        viewModel.setTune(true)
        await("the set-tune answer") { viewModel.rbtEvents.value is DataState.Success || viewModel.rbtEvents.value is DataState.Error }

        assertEquals(DataState.Success::class, viewModel.rbtEvents.value::class)
        assertEquals(1811, TuneEndpoints.tuneOf(StubServer.get(), msisdn))
    }
}

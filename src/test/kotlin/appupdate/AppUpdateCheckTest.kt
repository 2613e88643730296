package appupdate

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.feedback.screen.FeedbackViewModel
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.ApiClient
import inappupdate.InAppUpdateManager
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
import stubserver.AppUpdateEndpoints
import stubserver.StubServer

/**
 * The app's version check (in the base view model every screen's view model has): the update the
 * backend offers becomes a forced update with its message or the store's optional update, and with
 * none offered nothing is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateCheckTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        AppUpdateEndpoints.withdraw(StubServer.get())
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun checked(vm: FeedbackViewModel, expected: InAppUpdateState) {
        vm.checkForceUpdate(context, InAppUpdateManager(), "feedback")
        val end = System.currentTimeMillis() + 10_000
        while (vm.inAppUpdateState.value != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, vm.inAppUpdateState.value)
    }

    @Test
    fun theOfferedUpdateIsShownUntilItIsWithdrawn() {
        val server = StubServer.get()
        // any screen's view model asks through the shared base view model
        val vm = FeedbackViewModel(ShareFeedBackRemoteDataSource(context), SubmitFeedBackRemoteDataSource(context))
        assertTrue(vm.inAppUpdateState.value == InAppUpdateState.Idle)

        AppUpdateEndpoints.publish(server, "9.1.0", "force", "Please update to go on")
        checked(vm, InAppUpdateState.ForceUpdateWithMessage("Please update to go on"))

        AppUpdateEndpoints.publish(server, "9.2.0", "flexible", "A new version is out")
        checked(vm, InAppUpdateState.OptionalUpdateWithPlayStoreDialog)

        AppUpdateEndpoints.withdraw(server)
        checked(vm, InAppUpdateState.Idle)
    }
}

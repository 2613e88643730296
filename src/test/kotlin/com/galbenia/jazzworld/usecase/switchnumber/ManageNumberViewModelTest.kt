package com.galbenia.jazzworld.usecase.switchnumber

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy manage-numbers view model: a linked number is removed from the account; a number that is not linked is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageNumberViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun signIn(msisdn: String) {
        TestSession.signIn(msisdn)
    }

    private fun delete(number: String): ManageNumberViewModel {
        val viewModel = ManageNumberViewModel(app)
        viewModel.deleteNumber(app, number)
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.addNumberResponse.value == null && viewModel.errorText.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun aLinkedNumberIsRemovedFromTheAccount() {
        signIn("03005550701")
        val account = AccountEndpoints.account(StubServer.get(), "03005550701")
        account.linked.addAll(listOf("03005550702", "03005550703"))

        val viewModel = delete("03005550702")
        assertEquals(null, viewModel.errorText.value)
        assertEquals("00", viewModel.addNumberResponse.value?.resultCode)
        assertFalse(account.linked.contains("03005550702"))
        assertTrue(account.linked.contains("03005550703"))
    }

    @Test
    fun aNumberThatIsNotLinkedIsRefused() {
        signIn("03005550711")
        val viewModel = delete("03005550799")
        assertEquals(null, viewModel.addNumberResponse.value)
        assertEquals("not a linked number", viewModel.errorText.value)
    }
}

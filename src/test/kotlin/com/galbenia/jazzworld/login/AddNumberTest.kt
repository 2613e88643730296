package com.galbenia.jazzworld.login

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.AppConstants
import app.util.AppUtils
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
import events.WelcomeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.SettingContentEndpoints
import stubserver.StubServer
import java.time.Duration

/** The number-entry step: it shows the published terms, and a complete number gets an OTP sent to it, reported as a success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddNumberTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() = System.clearProperty(ApiClient.BASE_URL_PROPERTY).let { }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun showsThePublishedTermsAndSendsACodeToACompleteNumber() {
        SettingContentEndpoints.publish(StubServer.get(), AppConstants.terms3Key, "Terms of use", "<p>Be kind.</p>")
        val viewModel = AddNumberViewModel()
        viewModel.fetchTermsAndConditions(app)
        waitFor { viewModel.termsState.value.first.isNotEmpty() }
        assertEquals(Pair("Terms of use", "<p>Be kind.</p>"), viewModel.termsState.value)

        viewModel.onNumberChanged("0300123")
        assertFalse(viewModel.completeState.value)
        viewModel.onNumberChanged("03001234567")
        assertTrue(viewModel.completeState.value && viewModel.validState.value)
        val events = mutableListOf<WelcomeEvent>()
        val watching = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiEventFlow.collect { events.add(it) } }
        viewModel.subscribeOrLogin(app)
        val sentTo = AppUtils.formatMsisdn("03001234567")
        waitFor { AccountEndpoints.sentOtp(StubServer.get(), sentTo) != null }
        assertNotNull(AccountEndpoints.sentOtp(StubServer.get(), sentTo))
        // the sent code is reported as a success, which the shop's number pop-up goes on from
        waitFor { WelcomeEvent.Success in events }
        watching.cancel()
        assertTrue("$events", WelcomeEvent.Success in events)
    }
}

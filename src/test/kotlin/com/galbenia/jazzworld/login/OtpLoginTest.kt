package com.galbenia.jazzworld.login

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.dailyreward.events.VerifyOtpState
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubserver.SessionEndpoints
import stubserver.StubServer
import java.time.Duration

/** Signing in on the OTP sheet: the server sends a code to the number, and that code signs the number in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpLoginTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03005550123"

    @Before
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        TestSession.signOut() // the code signed the number in
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theSentCodeSignsTheNumberIn() {
        val viewModel = OtpVerificationViewModel()
        viewModel.requestOtp(app, number, GenerateOTPApi.REQUEST_OTP_LOGIN, "", "")
        await("the OTP request") { viewModel.resendOtpState.replayCache.lastOrNull()?.takeIf { it !is DataState.Loading } }
        val otp = AccountEndpoints.sentOtp(StubServer.get(), number)
        assertNotNull(otp)

        // what the sheet passes: no Facebook details
        val facebook = listOf("Id", "Firstname", "Lastname", "Middlename", "Name", "Nameformat", "Picture", "Shortname", "Email")
        val empty = Gson().fromJson(facebook.joinToString(",", "{", "}") { "\"facebook$it\":\"\"" }, UserDataModel::class.java)
        viewModel.verifyOtp(app, otp!!, number, GenerateOTPApi.REQUEST_OTP_LOGIN, empty, "", "", "", false)
        val result = await("the verification") { viewModel.verifyOtpState.value?.takeIf { it !is VerifyOtpState.Loading } }
        assertTrue("verification answered ${(result as? VerifyOtpState.Error)?.errorMessage ?: result}", result is VerifyOtpState.Success)
        val user = DataManager.getInstance().getUserData()!!
        assertEquals(number.takeLast(10), user.msisdn.takeLast(10))
        assertTrue(SessionEndpoints.sessions(StubServer.get()).containsKey(user.token))
    }
}

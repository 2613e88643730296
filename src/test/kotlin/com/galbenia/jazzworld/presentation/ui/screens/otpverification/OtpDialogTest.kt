package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.success.model.SuccessUiData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.shared.utils.PrefUtils
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/** The OTP sheet: the user types the code the server sent and presses the button; the sheet verifies it and reports success. */
@RunWith(RobolectricTestRunner::class)
class OtpDialogTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03005550789"

    @Before
    fun online() {
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        PrefUtils.setUserDataToCache(app, null)
        DataManager.getInstance().distoryUserObject()
        Security.removeProvider("BC")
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
    fun theSheetVerifiesTheSentCode() {
        // the caller asks the server for a code before it opens the sheet
        val requester = OtpVerificationViewModel()
        requester.requestOtp(app, number, GenerateOTPApi.REQUEST_OTP_LOGIN, "", "")
        await("the OTP request") { requester.resendOtpState.replayCache.lastOrNull()?.takeIf { it !is DataState.Loading } }
        val otp = AccountEndpoints.sentOtp(StubServer.get(), number)
        assertNotNull(otp)

        var success: SuccessUiData? = null
        compose.setContent {
            OtpVerificationDialog(
                otpDialogData = OtpUiData(number, GenerateOTPApi.REQUEST_OTP_LOGIN, true, "Verification code", true),
                onVerifyOTPSuccess = { success = it },
                onBackClick = {}
            )
        }
        otp!!.forEachIndexed { i, digit ->
            compose.onNode(hasContentDescription("feilddigitpin${i + 1}")).performTextInput(digit.toString())
        }
        compose.onNode(hasContentDescription(GenerateOTPApi.REQUEST_OTP_LOGIN + "buttonlogin")).performClick()
        // the sheet hands the result on at its next frame
        val done = await("the verification") { compose.mainClock.advanceTimeByFrame(); success }

        assertEquals(GenerateOTPApi.REQUEST_OTP_LOGIN, done.useCase)
        assertEquals(otp, done.otp)
        assertEquals(number.takeLast(10), DataManager.getInstance().getUserData()!!.msisdn.takeLast(10))
    }
}

package com.galbenia.jazzworld.presentation.ui.add_number

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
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
import uitags.continueButtonTag
import uitags.phoneNumberFieldTag
import java.time.Duration

/** Adding a number: the user types a number and continues; the server sends it a code and the screen hands on the OTP sheet's data. */
@RunWith(RobolectricTestRunner::class)
class AddNumberTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val number = "03005550456"

    @Before
    fun online() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun offline() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun continuingSendsTheNumberACode() {
        var added: OtpUiData? = null
        compose.setContent {
            AddNumberRoute(onTermsConditionClicked = {}, addNumberViewModel = hiltViewModel(), onBackPress = {}, onAddNumberSuccess = { added = it })
        }
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasContentDescription(phoneNumberFieldTag)).performTextInput(number)
        compose.onNodeWithTag(continueButtonTag).performClick()
        val end = System.currentTimeMillis() + 15_000
        while (added == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        val data = added ?: throw AssertionError("the screen did not hand on the OTP data")
        assertEquals(GenerateOTPApi.REQUEST_OTP_ADD_NUMBER, data.requestType)
        assertEquals(number.takeLast(10), data.phoneNumber.takeLast(10))
        assertNotNull(AccountEndpoints.sentOtp(StubServer.get(), number))
    }

    @Test
    fun anEditWhileTheCodeIsOnItsWayKeepsTheNumberItWasSentTo() {
        var added: OtpUiData? = null
        compose.setContent {
            AddNumberRoute(onTermsConditionClicked = {}, addNumberViewModel = hiltViewModel(), onBackPress = {}, onAddNumberSuccess = { added = it })
        }
        compose.mainClock.advanceTimeBy(600)
        val field = hasContentDescription(phoneNumberFieldTag)
        compose.onNode(field).performTextInput(number)
        val click = compose.onNodeWithTag(continueButtonTag).fetchSemanticsNode().config[SemanticsActions.OnClick].action!!
        val setText = compose.onNode(field).fetchSemanticsNode().config[SemanticsActions.SetText].action!!
        // the user edits the number right after continuing, before the server's answer is handled
        compose.runOnUiThread {
            click()
            setText(AnnotatedString("03005550999"))
        }
        val end = System.currentTimeMillis() + 15_000
        while (added == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        val data = added ?: throw AssertionError("the screen did not hand on the OTP data")
        assertEquals(number.takeLast(10), data.phoneNumber.takeLast(10))
    }
}

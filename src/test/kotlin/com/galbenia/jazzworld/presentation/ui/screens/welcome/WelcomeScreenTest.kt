package com.galbenia.jazzworld.presentation.ui.screens.welcome

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome.WelcomeScreen
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The welcome graph's start screen (its view model from the app's Hilt map): Continue with a complete number asks the server for a login code and opens the code sheet. */
@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {

    private val number = "03007770141"

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun continueAsksForALoginCode() {
        compose.setContent {
            WelcomeScreen({}, {}, hiltViewModel<WelcomeViewModel>(), {}, {}, {}, {})
        }
        compose.onNodeWithTag("signupfeildnumber").performTextInput(number)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        val end = System.currentTimeMillis() + 15_000
        while (AccountEndpoints.sentOtp(StubServer.get(), number) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertNotNull(AccountEndpoints.sentOtp(StubServer.get(), number))
        compose.waitForIdle()
        compose.onAllNodesWithContentDescription("loginbuttonlogin").onFirst().assertExists()
    }
}

package com.galbenia.jazzworld.usecase.myAccount

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The legacy profile view model: the name, birth date and gender a user saves are kept on the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccountViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550821"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", msisdn)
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

    @Test
    fun theSavedProfileIsKeptWithTheDefaultGenderWhenNoneIsPicked() {
        val viewModel = MyAccountViewModel(app)
        viewModel.updateProfile(app, UpdateProfileRequest(gender = "", dob = "1990-04-12", name = "Ayesha", location = "Lahore"))
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.getUpdateProfileResponse().value == null && viewModel.errorText.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(null, viewModel.errorText.value)
        assertEquals("profile updated", viewModel.getUpdateProfileResponse().value?.msg)
        val profile = AccountEndpoints.account(StubServer.get(), msisdn).profile
        assertEquals("Ayesha", profile["name"])
        assertEquals("Male", profile["gender"])
        // the screen's year-month-day is sent day first
        assertEquals("12-04-1990", profile["dob"])
        assertEquals("Lahore", profile["location"])
    }
}

package com.galbenia.jazzworld.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.profile.screen.EditProfileViewModel2
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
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
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** Settings > my profile: the user edits name and city and saves them (Mono mode: MSA mode encrypts the fields with the app's hidden key). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditProfileSaveTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660417"

    @Before
    fun signIn() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().initPreferences(app)
        AppPreferences.getInstance().setProdApiType("mono")
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AccountEndpoints.account(StubServer.get(), number).profile["name"] = "Old Name"
        TestSession.signIn(number)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        AppPreferences.getInstance().setProdApiType(null)
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun savingTheProfileStoresItOnTheServerAndInTheSession() {
        val viewModel = EditProfileViewModel2(UpdateProfileRemoteDataSource(app), UploadImageDataSource(app))
        assertEquals("Old Name", viewModel.profileRequest.value.name)

        viewModel.updateProfileRequest(UpdateProfileRequest(name = "Ayesha Khan", location = "Lahore"))
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.saveProfile(app)
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.events.value.let { it !is DataState.Success && it !is DataState.Error } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val state = viewModel.events.value
        assertTrue("answered ${(state as? DataState.Error)?.errorMessage ?: state}", state is DataState.Success)
        val profile = AccountEndpoints.account(StubServer.get(), number).profile
        assertEquals("Ayesha Khan", profile["name"])
        assertEquals("Lahore", profile["location"])
        assertEquals("Ayesha Khan", DataManager.getInstance().getUserData()?.name)
    }

    @Test
    fun aNameWithSpecialCharactersIsRefusedAndNotSent() {
        val viewModel = EditProfileViewModel2(UpdateProfileRemoteDataSource(app), UploadImageDataSource(app))
        viewModel.updateProfileRequest(UpdateProfileRequest(name = "Ayesha@Khan", location = "Lahore"))
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.saveProfile(app)
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.events.value !is DataState.Success && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertTrue("answered ${viewModel.events.value}", viewModel.events.value is DataState.Error)
        assertEquals("Old Name", AccountEndpoints.account(StubServer.get(), number).profile["name"])
    }
}

package com.galbenia.jazzworld.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource
import com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileViewModel
import com.galbenia.jazzworld.shared.utils.UserTypes
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.google.gson.Gson
import events.ByobUiEvent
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
import stubserver.SessionEndpoints
import stubserver.StubServer
import java.time.Duration

/** Editing my profile: the form starts from the signed-in user, and saving it updates the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileEditTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApiClient.getNewApiClientInstance()
    private val number = "03006660101"

    @Before
    fun signIn() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val token = SessionEndpoints.issue(StubServer.get(), number)
        client.headerParams[ApiConstant.HEADER_KEYWORD_MSIDN] = number
        client.headerParams[ApiConstant.HEADER_KEYWORD_TOKEN] = token
        DataManager.getInstance().setUserData(Gson().fromJson(
            """{"msisdn":"$number","token":"$token","type":"prepaid","name":"Old Name","location":"Karachi"}""",
            UserDataModel::class.java))
    }

    @After
    fun signOut() {
        client.removeUserPropertiesFromHeader()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun savingTheFormUpdatesTheAccount() {
        val viewModel = MyProfileViewModel(UpdateProfileRemoteDataSource(app), UploadImageDataSource(app))
        assertEquals("Old Name", viewModel.profileRequest.value.name)

        // choosing only a gender (the screen's own value) is a change worth saving
        viewModel.setProfileRequest(UpdateProfileRequest(gender = UserTypes.MALE))
        idle()
        assertTrue(viewModel.loading.value)

        viewModel.setProfileRequest(UpdateProfileRequest(UserTypes.FEMALE, "", "Ayesha Khan", "Lahore"))
        idle()
        viewModel.updateProfile(app)
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.messages.value !is ByobUiEvent.Success && viewModel.messages.value !is ByobUiEvent.Error &&
            System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("answered ${viewModel.messages.value}", viewModel.messages.value is ByobUiEvent.Success)
        assertEquals(UserTypes.FEMALE, AccountEndpoints.account(StubServer.get(), number).profile["gender"])
        val user = DataManager.getInstance().getUserData()!!
        assertEquals("Ayesha Khan", user.name)
        assertEquals("Lahore", user.location)
        assertEquals(UserTypes.FEMALE, user.gender)
    }
}

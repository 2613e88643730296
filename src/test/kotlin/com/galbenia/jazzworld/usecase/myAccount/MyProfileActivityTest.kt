package com.galbenia.jazzworld.usecase.myAccount

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer

/** The legacy profile screen: it shows the stored user's name; the user changes it and presses update, and the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyProfileActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApiClient.getNewApiClientInstance()
    private val number = "03006660532"

    @After
    fun signOut() {
        client.removeUserPropertiesFromHeader()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        DataManager.getInstance().distoryUserObject()
    }

    @Test
    fun theProfileShowsTheStoredNameAndTheServerKeepsAChange() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val token = SessionEndpoints.issue(StubServer.get(), number)
        client.headerParams[ApiConstant.HEADER_KEYWORD_MSIDN] = number
        client.headerParams[ApiConstant.HEADER_KEYWORD_TOKEN] = token
        DataManager.getInstance().setUserData(Gson().fromJson(
            """{"msisdn":"$number","token":"$token","type":"prepaid","network":"jazz","name":"Old Legacy","location":"Lahore","gender":"Male"}""",
            UserDataModel::class.java))

        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        val name = profile.findViewById<EditText>(R.id.full_name)!!
        assertEquals("Old Legacy", name.text.toString())
        name.setText("Sana Legacy")
        profile.findViewById<View>(R.id.update_button)!!.performClick()

        val end = System.currentTimeMillis() + 15_000
        while (DataManager.getInstance().userData?.name != "Sana Legacy" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Sana Legacy", AccountEndpoints.account(StubServer.get(), number).profile["name"])
        assertEquals("Sana Legacy", DataManager.getInstance().userData?.name)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

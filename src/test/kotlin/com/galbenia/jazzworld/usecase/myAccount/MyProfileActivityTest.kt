package com.galbenia.jazzworld.usecase.myAccount

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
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
import stubserver.StubServer

/** The legacy profile screen: it shows the stored user's name; the user changes it and presses update, and the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyProfileActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660532"

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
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
        AccountEndpoints.account(StubServer.get(), number).profile["name"] = "Old Legacy"
        AccountEndpoints.account(StubServer.get(), number).profile["location"] = "Lahore"
        AccountEndpoints.account(StubServer.get(), number).profile["gender"] = "Male"
        TestSession.signIn(number, "prepaid", "jazz")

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

package com.galbenia.jazzworld.usecase.whatsNew

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.usecase.whatsNew.adapter.WhatsNewAdapter
import com.galbenia.jazzworld.utils.DashboardCallbacks
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SessionEndpoints
import stubserver.StubServer
import stubserver.WhatsNewEndpoints

/** The legacy What's New screen, opened signed in, lists the offers the stand-in publishes as new. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApiClient.getNewApiClientInstance()

    @After
    fun signOut() {
        client.removeUserPropertiesFromHeader()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        DashboardCallbacks.saveUserData(app, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNewOffersAreListed() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441801"
        val token = SessionEndpoints.issue(StubServer.get(), msisdn)
        client.headerParams[ApiConstant.HEADER_KEYWORD_MSIDN] = msisdn
        client.headerParams[ApiConstant.HEADER_KEYWORD_TOKEN] = token
        val user = Gson().fromJson(
            """{"msisdn":"$msisdn","token":"$token","entityId":"","type":"prepaid","network":"jazz"}""",
            UserDataModel::class.java)
        DashboardCallbacks.saveUserData(app, user)
        DataManager.getInstance().setUserData(user)
        WhatsNewEndpoints.publish(StubServer.get(), "prepaid", "WN-P04B-1", "Monthly Mega", "999")

        val activity = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)!!
        val end = System.currentTimeMillis() + 15_000
        while ((list.adapter as WhatsNewAdapter?)?.listItems?.any { it.offerId == "WN-P04B-1" } != true) {
            if (System.currentTimeMillis() > end) throw AssertionError("the new offers were not listed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue((list.adapter as WhatsNewAdapter).listItems.any { it.offerName == "Monthly Mega" })
    }
}

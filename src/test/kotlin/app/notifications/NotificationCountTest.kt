package app.notifications

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountListener
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.NotificationEndpoints
import stubserver.StubServer

/** The bell's count: the notifications pushed to the number and not yet read, from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationCountTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03006667790"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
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
    fun unreadPushesAreCounted() {
        NotificationEndpoints.push(StubServer.get(), msisdn, "Bonus", "10 free SMS", "1", "offers", null, null)
        NotificationEndpoints.push(StubServer.get(), msisdn, "Bill ready", "Your bill is ready", "1", "bill", null, null)
        NotificationEndpoints.notifications(StubServer.get(), msisdn).first().addProperty("status", "R")

        var result: String? = null
        NotificationCountRemoteDataSource(context).requestToGetNotificationsCount("test", object : NotificationCountListener {
            override fun onSuccess(data: NotificationsCountResponse) { result = "ok:" + data.data?.notificationCount }
            override fun onFailure(error: String) { result = "failed:$error" }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("ok:1", result)
        assertEquals("1", RootValues.getInstance().getNotificationCount())
    }
}

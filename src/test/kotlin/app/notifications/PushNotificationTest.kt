package app.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.notifications.history.NotificationHistoryViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import com.galbenia.jazzworld.notification.MyFirebaseMessagingService
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.NotificationEndpoints
import stubserver.StubServer

/** A push the stand-in back office sends: shown by the app's messaging service, then in the notification history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03006667773"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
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

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pushIsShownAndOpensTheAppOnItsPayload() {
        val payload = NotificationEndpoints.push(StubServer.get(), msisdn, "Bonus minutes", "50 free minutes are yours",
            "2", "offers", null, "OF-713")
        // the message as FCM delivers it: the data payload and the notification part ("gcm.n.*") in one bundle
        val message = RemoteMessage(Bundle().apply {
            payload.forEach { (key, value) -> putString(key, value) }
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Bonus minutes")
            putString("gcm.n.body", "50 free minutes are yours")
        })

        // the service Firebase hands a message to: the one the manifest declares for its messaging event
        val declared = context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
            .single().serviceInfo.name
        assertEquals(MyFirebaseMessagingService::class.java.name, declared)
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)

        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Bonus minutes", shown.extras.getString("android.title"))
        assertEquals("50 free minutes are yours", shown.extras.getString("android.text"))
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        assertEquals("offer", opens.getStringExtra(com.galbenia.jazzworld.usecase.main.MainActivity.NOTIFICATION_TYPE))
        assertEquals(payload["notification_object_offer"], opens.getStringExtra(com.galbenia.jazzworld.usecase.main.MainActivity.NOTIFICATION_OBJECT_OFFER))
    }

    @Test
    fun anEarlierPushStillOpensOnItsOwnPayload() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        for ((title, deepLink) in listOf("Weekly quiz" to "whats_new", "Weekend data" to "offers")) {
            val payload = NotificationEndpoints.push(StubServer.get(), msisdn, title, "Open the app to see it", "1", deepLink, null, null)
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                payload.forEach { (key, value) -> putString(key, value) }
                putString("gcm.n.e", "1")
                putString("gcm.n.title", title)
                putString("gcm.n.body", "Open the app to see it")
            }))
        }

        // the first push, tapped after the second arrived, opens on its own deep link
        val first = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString("android.title") == "Weekly quiz" }
        val opens = shadowOf(first.contentIntent).savedIntent
        assertEquals("whats_new", opens.getStringExtra(com.galbenia.jazzworld.usecase.main.MainActivity.NOTIFICATION_DEEP_LINK))
    }

    @Test
    fun historyListsThePushAndOpeningItMarksItRead() {
        val payload = NotificationEndpoints.push(StubServer.get(), msisdn, "Bill ready", "Your bill for May is ready",
            "1", "bill", null, null)
        val viewModel = NotificationHistoryViewModel(NotificationHistoryRemoteDataSource(context),
            NotificationChangeStatusRemoteDataSource(context))

        runBlocking { viewModel.loadNotificationsHistory() }
        waitFor { viewModel.historyStateFlow.value is DataState.Success }
        @Suppress("UNCHECKED_CAST")
        val items = (viewModel.historyStateFlow.value as DataState.Success).data as List<NotificationsHistoryListItem>
        val item = items.first { it.id == payload["id"] }
        assertEquals("Bill ready", item.title)
        assertEquals("U", item.status)

        viewModel.onNotificationClicked(context, item, false, false)
        waitFor { viewModel.changeStatusFlow.value is DataState.Success }
        assertEquals(DataState.Success::class, viewModel.changeStatusFlow.value::class)
        val stored = NotificationEndpoints.notifications(StubServer.get(), msisdn).first { it.get("id").asString == payload["id"] }
        assertEquals("R", stored.get("status").asString)
    }
}

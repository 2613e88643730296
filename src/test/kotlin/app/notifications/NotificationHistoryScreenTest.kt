package app.notifications

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.notifications.history.NotificationHistoryRoute
import app.notifications.history.NotificationHistoryViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.NotificationEndpoints
import stubserver.StubServer

/** The notification history screen lists what was pushed to the number; tapping an unread one marks it read on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationHistoryScreenTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03006667791"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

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

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun pushedNotificationIsListedAndTappingItMarksItRead() {
        val payload = NotificationEndpoints.push(StubServer.get(), msisdn, "Data bonus", "1 GB added to your account",
            "1", "bundle", null, null)
        val viewModel = NotificationHistoryViewModel(NotificationHistoryRemoteDataSource(context),
            NotificationChangeStatusRemoteDataSource(context))
        compose.setContent { NotificationHistoryRoute(onBackClick = {}, onOfferDetailRequest = {}, viewModel = viewModel) }

        await("the pushed notification to be listed") {
            compose.onAllNodesWithTextCount("Data bonus") > 0
        }
        compose.onNodeWithText("1 GB added to your account").assertExists()

        compose.onNodeWithText("Data bonus").performClick()
        await("the server to mark it read") {
            NotificationEndpoints.notifications(StubServer.get(), msisdn)
                .first { it.get("id").asString == payload["id"] }.get("status").asString == "R"
        }
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}

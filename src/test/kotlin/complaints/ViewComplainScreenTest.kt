package complaints

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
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
import stubserver.StubServer
import stubserver.SupportEndpoints

/** The submitted-complaints screen lists the number's open complaints, and its closed tab the closed ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewComplainScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03006667813"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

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
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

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
    fun openComplaintIsActiveAndClosedOneUnderTheClosedTab() {
        val server = StubServer.get()
        val mine = SupportEndpoints.complaints(server).computeIfAbsent(msisdn) { java.util.Collections.synchronizedList(ArrayList()) }
        mine.add(SupportEndpoints.Complaint("CMP-8131", "01-12-2026 10:00", "Slow internet P13", "Data", "Pages take a minute to load.", msisdn))
        mine.add(SupportEndpoints.Complaint("CMP-8132", "02-12-2026 11:00", "Wrong bill P13", "Billing", "Charged twice for one bundle.", msisdn))
        SupportEndpoints.closeComplaint(server, "CMP-8132")

        val viewModel = SubmittedComplaintsViewModel(ViewSubmittedComplaintRemoteDataSource(context))
        compose.setContent { ViewSubmittedComplaintRoute(viewModel, onBackClick = {}) }

        await("the open complaint to be listed") { shown("Slow internet P13") }
        assertTrue(!shown("Wrong bill P13"))
        compose.onNodeWithText("Slow internet P13").performClick()
        await("the selected card's detail") { shown("Pages take a minute to load.") }

        compose.onNodeWithText("Closed").performClick()
        await("the closed complaint under the closed tab") { shown("Wrong bill P13") && !shown("Slow internet P13") }
    }
}

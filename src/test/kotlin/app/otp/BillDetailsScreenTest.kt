package app.otp

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.myaccount.MyAccountRepositoryImpl
import app.myaccount.MyAccountViewModel
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate

/** Bill details shows the postpaid bill that the server works out from the number's usage (loaded with the dashboard). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillDetailsScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660377"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!probe() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", probe())
    }

    @Test
    fun billDetailsShowsThePostpaidBillFromTheServer() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // The dashboard answer is read in the signed (MSA) form.
        AppPreferences.getInstance().setProdApiType("msa")
        val server = StubServer.get()
        TestSession.signIn(number, "postpaid", "jazz")
        AccountEndpoints.account(server, number).profile["type"] = "postpaid"
        AccountEndpoints.account(server, number).profile["creditLimit"] = "3000"
        AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(LocalDate.now().toString(), "call", 250.0, 25.0))

        AppDashboardRemoteDataSource(app).requestForDashboardData(app, true, false, 0, object : AppDashboardListeners {
            override fun loadDashBoardOnFailed(message: String?, errrCode: String) = Unit
            override fun loadDashBoardOnSuccess(data: Data?) = Unit
            override fun childNotExistScenario(message: String?) = Unit
            override fun forceUpdateCalling(flag: Boolean?) = Unit
            override fun showLoader() = Unit
            override fun callingRecommendedSectionAPi(context: Context?, data: Data?, flag: Boolean) = Unit
        })
        await("the dashboard's postpaid bill") { RootValues.getInstance().dashboardData?.postpaid?.bill != null }

        val viewModel = MyAccountViewModel(MyAccountRepositoryImpl(app, MyAccountRemoteDataSourceImp(app)))
        compose.setContent { BillDetailsScreenRoute(viewModel) {} }
        await("the total bill") { compose.onAllNodesWithText(AppUtils.formatAmountSafe("275.00"), substring = true).fetchSemanticsNodes().isNotEmpty() }
        await("the available credit") { compose.onAllNodesWithText(AppUtils.formatAmountSafe("2725.00"), substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theDashboardLoadsOverUnsignedRequests() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // Requests go out unsigned ("mono"): the plain answer's data is used.
        AppPreferences.getInstance().initPreferences(app)
        AppPreferences.getInstance().setProdApiType("mono")
        TestSession.signIn("03006660378", "prepaid", "jazz")

        var answer: Any? = null
        AppDashboardRemoteDataSource(app).requestForDashboardData(app, true, false, 0, object : AppDashboardListeners {
            override fun loadDashBoardOnFailed(message: String?, errrCode: String) { answer = "failed: $message" }
            override fun loadDashBoardOnSuccess(data: Data?) { answer = data }
            override fun childNotExistScenario(message: String?) = Unit
            override fun forceUpdateCalling(flag: Boolean?) = Unit
            override fun showLoader() = Unit
            override fun callingRecommendedSectionAPi(context: Context?, data: Data?, flag: Boolean) = Unit
        })
        await("the dashboard") { answer != null }
        assertTrue("dashboard: $answer", (answer as? Data)?.prepaid?.balance != null)
    }
}

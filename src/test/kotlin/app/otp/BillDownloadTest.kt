package app.otp

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.myaccount.MyAccountRepositoryImpl
import app.myaccount.MyAccountViewModel
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppPreferences
import org.bouncycastle.jce.provider.BouncyCastleProvider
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
import java.io.File
import java.security.Security
import java.time.Duration
import java.time.LocalDate

/** Bill details: DOWNLOAD BILL sends a code; the code typed into the sheet downloads this month's bill as a PDF file. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BillDownloadTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660391"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
        // the bill is opened through the app's file provider, which keeps its roots (this test's data folder) statically
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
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
    fun theCodeTypedIntoTheSheetDownloadsThisMonthsBill() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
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

        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        val viewModel = MyAccountViewModel(MyAccountRepositoryImpl(app, MyAccountRemoteDataSourceImp(app)))
        compose.setContent { BillDetailsScreenRoute(viewModel) {} }
        val download = app.getString(R.string.download_bill).uppercase()
        await("the download button") { compose.onAllNodes(androidx.compose.ui.test.hasText(download)).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNodeWithText(download).performScrollTo().performClick()
        await("the code sent") { AccountEndpoints.sentOtp(server, number) != null }
        val otp = AccountEndpoints.sentOtp(server, number)!!
        await("the code sheet") { compose.onAllNodes(hasContentDescription("feilddigitpin1")).fetchSemanticsNodes().isNotEmpty() }
        otp.forEachIndexed { i, digit ->
            compose.onNode(hasContentDescription("feilddigitpin${i + 1}")).performTextInput(digit.toString())
        }
        compose.onNode(hasContentDescription(GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD + "buttonlogin")).performClick()

        var bill: File? = null
        await("the bill's PDF") {
            compose.mainClock.advanceTimeByFrame()
            bill = app.filesDir.listFiles()!!.firstOrNull { it.name.startsWith("HistoryFile:") && it.length() > 0 }
            bill != null
        }
        val pdf = bill!!.readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        assertTrue(pdf.contains("Number: $number"))
        assertTrue(pdf.contains("Total bill: Rs. 275.00"))
    }
}

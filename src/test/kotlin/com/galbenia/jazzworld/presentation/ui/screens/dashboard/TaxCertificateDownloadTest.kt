package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.AccountEndpoints
import java.io.File
import java.time.LocalDate

/** The dashboard's tax-certificate sheet lists the years offered (this year's interim one first); after the OTP the selected year's certificate is saved as a PDF; a year without one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaxCertificateDownloadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660471"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun download(model: DashboardViewModel, year: String): apistate.ApiState {
        model.updateDownloadSelection(year)
        model.openTaxCertificate(app, "")
        val end = System.currentTimeMillis() + 15_000
        while (model.getUiStateApiTaxCertificate().value is apistate.ApiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model.getUiStateApiTaxCertificate().value
    }

    @Test
    fun theSelectedYearsCertificateIsSavedAndAnOtherYearRefused() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(number, "prepaid", "jazz")
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val model = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))
        val year = (LocalDate.now().year - 1).toString()
        AccountEndpoints.recordUsage(StubServer.get(), number, AccountEndpoints.Usage("$year-03-01", "call", 100.0, 15.0))
        val thisYear = LocalDate.now().year.toString()
        AccountEndpoints.recordUsage(StubServer.get(), number, AccountEndpoints.Usage(LocalDate.now().toString(), "call", 40.0, 6.0))

        model.requestTaxCertificateYears(app)
        val end = System.currentTimeMillis() + 15_000
        while (model.taxCertificateList.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // this year's (interim) certificate first, then last year's
        assertEquals(listOf("$thisYear (Interim)", year), model.taxCertificateList.toList())

        val saved = download(model, model.taxCertificateList[1])
        assertTrue(saved.toString(), saved is apistate.ApiState.Success)
        val pdf = File(app.filesDir, (saved as apistate.ApiState.Success).data as String).readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Tax certificate $year") && pdf.contains("Rs. 15"))

        val refused = download(model, (LocalDate.now().year - 2).toString())
        assertEquals(apistate.ApiState.Failure("no certificate for that year"), refused)
    }
}

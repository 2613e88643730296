package com.galbenia.jazzworld.usecase.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.widget.AppCompatSpinner
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.support.taxcertificate.TaxCertificateActivity
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.LocalDate

/** The legacy support screen: its tax-certificate entry opens the tax-certificate screen, which lists the stand-in's years and, after the PIN, receives the selected year's certificate. */
@RunWith(RobolectricTestRunner::class)
class SupportsActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun taxCertificateEntryDownloadsTheSelectedYear() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        val msisdn = "03004441313"
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val year = (LocalDate.now().year - 1).toString()
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage("$year-03-01", "call", 100.0, 15.0))

        val support = Robolectric.buildActivity(SupportsActivity::class.java).setup().get()
        support.findViewById<android.view.View>(R.id.support_tax_certificate)!!.performClick()
        val opened = shadowOf(support).nextStartedActivity
        assertEquals(TaxCertificateActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(TaxCertificateActivity::class.java, opened).setup().get()
        val spinner = screen.findViewById<AppCompatSpinner>(R.id.taxCertificateSpinner)!!
        await { spinner.adapter?.count == 1 }
        assertEquals(year, spinner.selectedItem.toString())

        screen.findViewById<android.view.View>(R.id.taxCertificateDownload)!!.performClick()
        val pin = shadowOf(screen).nextStartedActivityForResult
        assertEquals(VerifyPinActivity::class.java.name, pin.intent.component!!.className)
        shadowOf(screen).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra(VerifyPinActivity.extraOtpToBeSent, "1234"))

        val model = screen.taxCertificateViewModel!!
        await { model.taxBytes.value != null || model.errorText.value != null }
        assertEquals(null, model.errorText.value)
        val pdf = String(java.util.Base64.getDecoder().decode(model.taxBytes.value!!), Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Tax certificate $year"))
    }
}

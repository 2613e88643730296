package com.galbenia.jazzworld.usecase.recharge

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewActivity
import com.galbenia.jazzworld.usecase.recharge.creditDebitCard.CreditDebitCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The recharge screen's debit/credit card row: an amount is entered and Continue opens the card payment page for it (no saved cards). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditDebitCardActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001112471"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(answer: () -> Any?): Any? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    @Test
    fun anAmountEnteredOpensThePaymentPage() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()

        val recharge = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        recharge.findViewById<android.view.View>(R.id.credit_debit_card_row)!!.performClick()
        val opened = shadowOf(recharge).nextStartedActivity
        val screen = Robolectric.buildActivity(CreditDebitCardActivity::class.java, opened).setup().get()
        assertEquals(msisdn, screen.findViewById<EditText>(R.id.mobile_number_et)!!.text.toString())

        screen.findViewById<android.view.View>(R.id.action_button)!!.performClick()
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.findViewById<EditText>(R.id.amount_et)!!.setText("500")
        screen.findViewById<android.view.View>(R.id.action_button)!!.performClick()
        val payment = await { shadowOf(screen).peekNextStartedActivity() } as android.content.Intent
        assertEquals(CreditCardWebViewActivity::class.java.name, payment.component?.className)
        val card = payment.getParcelableExtra<TokenizedCardItem>(CreditCardWebViewActivity.KEY_CREDIT_CARD_TOKENIZE_OBECJT)!!
        assertEquals("500" to msisdn, card.amount to card.msisdnParent)
    }

    @Test
    fun withoutAPrimaryAccountContinueShowsAnError() {
        val msisdn = "03001112472"
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
        assertNull(DataManager.getInstance().getParentUserData())

        val screen = Robolectric.buildActivity(CreditDebitCardActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.amount_et)!!.setText("500")
        screen.findViewById<android.view.View>(R.id.action_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}

package com.galbenia.jazzworld.recharge

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The card payment page of a recharge: when the gateway sends the page back, its result goes back to the screen that opened it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditCardWebViewActivityTest {

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theGatewaysAnswerIsHandedBackWithTheCardPaidWith() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val card = TokenizedCardItem(token = "tok-1", mask_card = "4111 **** 1111", msisdnParent = "03001110071", amount = "500")
        val intent = Intent(app, CreditCardWebViewActivity::class.java)
            .putExtra(CreditCardWebViewActivity.KEY_CREDIT_CARD_TOKENIZE_OBECJT, card)
        val screen = Robolectric.buildActivity(CreditCardWebViewActivity::class.java, intent).setup().get()
        val page = screen.findViewById<WebView>(R.id.webView)

        shadowOf(page).webViewClient.onPageStarted(page,
            "https://payments.example/user/account/response?resCode=200/&msg=Recharge%20successful/", null)

        assertTrue(screen.isFinishing)
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("200" to "Recharge successful", result.getStringExtra("resCode") to result.getStringExtra("msg"))
        assertEquals("tok-1", RootValues.getInstance().tokenizedCard?.token)
    }
}

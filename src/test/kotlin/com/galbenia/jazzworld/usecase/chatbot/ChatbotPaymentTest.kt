package com.galbenia.jazzworld.usecase.chatbot

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.chatbot.payment.ChatbotPayment
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The chat bot's payment page opens the given URL and reads the gateway's callback for the outcome. */
@RunWith(RobolectricTestRunner::class)
class ChatbotPaymentTest {

    private fun open(): Pair<ChatbotPayment, WebView> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChatbotPayment::class.java)
            .putExtra(ChatbotPayment.paymentUrlKey, "https://pay.example/checkout?order=9")
        val activity = Robolectric.buildActivity(ChatbotPayment::class.java, intent).setup().get()
        return activity to activity.findViewById(R.id.chatbotpayment_webView)!!
    }

    /** The gateway redirects to its callback page, which the web view reports as a started page. */
    private fun callback(webView: WebView, query: String) {
        val url = "https://pay.example/paymentgateway/callback/jazzworld?$query"
        webView.loadUrl(url)
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
    }

    @Test
    fun callbackMarksPaymentDoneOnlyWhenItDidNotFail() {
        AppPreferences.getInstance().setPaymentCompleted(false)
        val (_, failedView) = open()
        assertEquals("https://pay.example/checkout?order=9", shadowOf(failedView).lastLoadedUrl)
        callback(failedView, "status=failed&message=Declined")
        assertFalse(AppPreferences.getInstance().isPaymentCompleted())

        val (_, paidView) = open()
        callback(paidView, "status=success&message=Paid")
        assertTrue(AppPreferences.getInstance().isPaymentCompleted())
        assertTrue(AppPreferences.getInstance().isRefreshRequired())
        val outcome = ShadowDialog.getLatestDialog()
        assertTrue(outcome.isShowing)
        outcome.dismiss() // the app's dialog helper keeps the last dialog across screens
    }

    @Test
    fun aCallbackWithoutAMessageStillGivesTheOutcome() {
        AppPreferences.getInstance().setPaymentCompleted(false)
        val (_, view) = open()
        callback(view, "status=success")
        assertTrue(AppPreferences.getInstance().isPaymentCompleted())
        val outcome = ShadowDialog.getLatestDialog()
        assertTrue(outcome.isShowing)
        outcome.dismiss()
    }
}

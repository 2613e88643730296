/*
 * Loads a card payment page, whose URL arrives in the intent extras, into a web view and checks
 * each page start for the gateway callback path. When a navigated URL contains that path, its
 * status and message query parameters are read and shown in a status dialog. Any status other than
 * "failed" also marks the payment completed and a refresh required in AppPreferences. The view
 * model's loading flag goes true on page start and false on finish or on any error. Continuing
 * from the dialog closes the activity, and back steps through web history before closing.
 */
package com.galbenia.jazzworld.usecase.chatbot.payment

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityChatbotPaymentBinding
import dialogs.DialogHelper
import paymentviewmodel.ChatbotPaymentViewModel

class ChatbotPayment : BaseActivityBottomGrid<ActivityChatbotPaymentBinding>(), ActivityContract {

    /**
     * Stays empty unless initFromExtras finds the payment URL extra; setupWebView loads whatever
     * it holds.
     */
    var paymentURLToLoad: String = ""
    /**
     * Hold the last status and message parsed from a callback URL; showResultDialog receives them
     * as arguments.
     */
    var statusRec: String = ""
    var message: String = ""
    // path fragment that marks the payment gateway callback
    var URL_FOUND: String= "paymentgateway/callback/jazzworld"

    /**
     * Assigned in init; every loading-flag update goes through safe calls, so while this is null
     * those updates are skipped.
     */
    var mActivityViewModel: ChatbotPaymentViewModel? = null

    override fun setLayout() {
        setContentView(R.layout.activity_chatbot_payment)
    }

    override fun init(savedInstanceState: Bundle?) {
        mActivityViewModel = ViewModelProviders.of(this).get(ChatbotPaymentViewModel::class.java)
        val mDataBinding = mDataBinding
        mDataBinding?.let {
            it.vmodel = mActivityViewModel
            it.handlers = this
        }

        // Any exception while reading extras is swallowed, leaving the screen open with no page
        // loaded.
        try {
            intent.extras?.let { initFromExtras(it) }
        } catch (ex: Exception) {
        }
    }

    /**
     * The web view is set up only when the URL extra exists and passes Tools.isValidValue, while
     * the toolbar title is set in its own try block either way.
     */
    private fun initFromExtras(extras: Bundle) {
        try {
            if (extras.containsKey(KEY_PAYMENT_URL)) {
                // getString returns a nullable value, and toString turns null into the text
                // "null", which then goes through the validity check.
                paymentURLToLoad = extras.getString(KEY_PAYMENT_URL).toString()
                if (Tools.isValidValue(paymentURLToLoad))
                    setupWebView()
            }
        } catch (ex: Exception) {
        }

        try {
            val toolbar = this.findViewById<View>(R.id.toolbar_title) as JazzBoldTextView?
            toolbar?.text = getString(R.string.credit_debit_card)
        } catch (ex: Exception) {
        }

    }

    private fun setupWebView() {
        // Cookies and cache are cleared before loading, so the gateway page starts without state
        // left by earlier loads.
        Tools.clearCookies()
        findViewById<WebView>(R.id.chatbotpayment_webView)?.clearCache(true)
        findViewById<WebView>(R.id.chatbotpayment_webView)?.settings?.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.chatbotpayment_webView)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.chatbotpayment_webView)?.settings?.domStorageEnabled = true
        findViewById<WebView>(R.id.chatbotpayment_webView)?.webChromeClient = ChatbotPaymentChromeClient()

        // This client is installed before loadUrl at the end of the method, so it observes page
        // starts from the first load onwards.
        findViewById<WebView>(R.id.chatbotpayment_webView)?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mActivityViewModel?.isLoading()?.set(false)
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mActivityViewModel?.isLoading()?.set(true)

                try {
                        // Both the view's current URL and the starting URL must pass isValidValue
                        // before the callback path is checked.
                        if (Tools.isValidValue(view?.url) && Tools.isValidValue(url)) {

                            // the gateway redirects to the callback url with the result in its query
                            if (url?.contains(URL_FOUND, ignoreCase = true)!!) {

                            // Example:
                            // ".../paymentgateway/callback/jazzworld?status=success&message=Done"
                            // gives statusRec "success" and message "Done", and the dialog shows
                            // "Done" with result "1".
                            val parse=Uri.parse(url)
                            // Without a status the outcome is unknown, so no result is shown.
                            statusRec = parse.getQueryParameter("status") ?: return
                            message = parse.getQueryParameter("message") ?: ""
                            showResultDialog(statusRec,message)
                        }
                        }

                } catch (ex: Exception) {
                }

            }

            // A load error only clears the loading flag and logs; no dialog is shown and the
            // screen stays open.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                mActivityViewModel?.isLoading()?.set(false)
                ViewScreenLogger.log("YYY", error.toString())
            }

            // Logs the SSL error and clears the loading flag after the base handler runs.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                ViewScreenLogger.log("YYY", error.toString())
                mActivityViewModel?.isLoading()?.set(false)
            }

        }

        findViewById<WebView>(R.id.chatbotpayment_webView)?.loadUrl(paymentURLToLoad)
    }

    /**
     * Maps the status to the dialog's result code: "failed" in any case gives "0". Anything else,
     * including an empty status that fails isValidValue, keeps "1" and sets both preference flags.
     */
    private fun showResultDialog(statusRec: String, message: String) {
        try {

         var statusResult = "1"

            if (Tools.isValidValue(statusRec) && statusRec.equals("failed",ignoreCase = true)) {
                    statusResult = "0"
            }else {
                AppPreferences.getInstance().setPaymentCompleted(true)
                AppPreferences.getInstance().setRefreshRequired(true)
            }

           // An empty or invalid message is replaced by a single space before the dialog shows it.
           val msg =  if (Tools.isValidValue(message)) message else " "

            DialogHelper.showStatusDialog(this, msg, statusResult, object : DialogHelper.DialogButtonListener{
                override fun CancelButtonClick() {

                }
                // Only continue closes the payment screen; cancel leaves it open.
                override fun ContinueButtonClick() {

                        this@ChatbotPayment.finish()

                }

            }, "")

        } catch (ex: Exception) {
        }
    }

    /**
     * Goes back one page if the web view has history, otherwise closes; if the view is missing,
     * the !! throws and the catch makes the click do nothing.
     */
    override fun onBackButtonClick(view: View) {
        try {
            if (findViewById<WebView>(R.id.chatbotpayment_webView)!!.canGoBack()) {
                findViewById<WebView>(R.id.chatbotpayment_webView)?.goBack()
            } else {
                finish()
            }
        } catch (ex: Exception) {
        }
    }

    override fun onResume() {
        // Web timers are resumed before the base onResume runs.
        Tools.resumeWebTimers(findViewById<WebView>(R.id.chatbotpayment_webView))
        super.onResume()
    }

    /**
     * paymentUrlKey exposes the private key so that callers can put the URL under the same name
     * initFromExtras reads.
     */
    companion object {
        private val KEY_PAYMENT_URL = "KEY.chat.bot.payment.url"
        val paymentUrlKey: String
            get() = KEY_PAYMENT_URL
    }
}

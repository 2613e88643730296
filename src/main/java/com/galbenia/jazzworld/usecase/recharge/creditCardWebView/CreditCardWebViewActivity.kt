/*
 * Opens a card payment page in a WebView by POSTing form parameters and signing them with a hash,
 * then watches page loads for a redirect to the response path. When the redirect appears, it
 * returns the response code and message as the activity result and closes. init installs the
 * WebView client before readExtras runs, so the redirect can be intercepted once loadPaymentPage
 * posts. The card item, amount and msisdn fields are filled by readExtras, then read by
 * loadPaymentPage and by the page callback.
 */
package com.galbenia.jazzworld.usecase.recharge.creditCardWebView

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityCreditCardWebViewBinding
import okhttp3.HttpUrl.Companion.toHttpUrl


class CreditCardWebViewActivity : BaseActivityBottomGrid<ActivityCreditCardWebViewBinding>(), ActivityContract {

    /**
     * Every string field starts empty and is only overwritten when its source passes isValidValue,
     * so empty values can still be concatenated into the request body and the hash input.
     */
    var creditCardWebViewModel: CreditCardWebViewModel? = null
    var amount: String = ""
    var msidn: String = ""
    /**
     * A default item is used instead of null, so later property reads need no null checks. With no
     * extra, isNormalCreditCardUser is presumably null, which selects the non-tokenized branch in
     * loadPaymentPage.
     */
    var creditDebitObject: TokenizedCardItem = TokenizedCardItem()
    var tokenizeCard: String = ""
    var customerID: String = ""
    var customerMobile: String = ""
    var fcmId: String = ""

    override fun setLayout() {
        setContentView(R.layout.activity_credit_card_web_view)
    }

    override fun init(savedInstanceState: Bundle?) {

        creditCardWebViewModel = ViewModelProviders.of(this).get(CreditCardWebViewModel::class.java)
        mDataBinding?.viewModel = creditCardWebViewModel
        mDataBinding?.clickCallbacks = this

        // initWebView must run first because readExtras ends by posting the page. Without the
        // client in place, the response redirect would load inside the WebView instead of closing
        // the screen.
        try {
            initWebView()

            val extras = intent?.extras
            extras?.let {
                readExtras(it)
            }
            settingToolbarName()
        } catch (ex: Exception) {

        }
    }

    companion object {

        const val TYPE = "type"
        const val CUSTOMER_ID = "customerID"
        const val CUSTOMER_MOBILE = "customerMobile"
        const val REDIRECTION_PARAM_MSISDN = "msisdn"
        const val TXN_TYPE_VALUE = "MIGS"
        const val FCM_ID = "fcmid"
        const val REDIRECTION_PARAM_TXNTYPE = "txnType"
        const val REDIRECTION_PARAM_AMOUNT = "amount"
        const val REDIRECTION_PARAM_CDATA = "cData"
        const val KEY_CREDIT_CARD_TOKENIZE_OBECJT = "key.credit.card.tokenize.object"
        const val URL_RESPONSE_LOADING_PARAM = "user/account/response"
        const val URL_RESPONSE_CODE = "resCode"
        const val URL_RESPONSE_MESSAGE = "msg"
        const val TOKENIZED_CARD_NUMBER = "tokenizedCardNumber"
        const val INITIATOR_MSISDN = "initiatorMsisdn"
        const val isDeposit = "isdeposit"
        const val RESULT_CODE = 111

    }

    override fun onBackButtonClick(view: View) {

        finish()

    }

    override fun onResume() {
        Tools.resumeWebTimers(findViewById<WebView>(R.id.webView))
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * Clears cookies and cache so the payment page starts without state left from an earlier load.
     * CookieManager is shared by every WebView in the app, so its cookies are cleared as well.
     */
    private fun initWebView() {
        clearCookies()
        findViewById<WebView>(R.id.webView)?.clearCache(true)

        findViewById<WebView>(R.id.webView)?.webViewClient = object : WebViewClient() {


            // The response is caught when the page starts rather than when it finishes, so the
            // activity closes before that page renders. For example, the query
            // resCode=00/&msg=Done/ gives "00" and "Done" once the slashes are stripped.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // the payment page redirects here once the transaction is done
                if (url.contains(URL_RESPONSE_LOADING_PARAM)) {
                    val uri = Uri.parse(url)
                    var resultCode = uri.getQueryParameter(URL_RESPONSE_CODE)
                    var msg = uri.getQueryParameter(URL_RESPONSE_MESSAGE)
                    resultCode = resultCode?.replace("/", "")
                    msg = msg?.replace("/", "")
                    resultCode?.let { ViewScreenLogger.log("resCode: ", it) }
                    msg?.let { ViewScreenLogger.log("msg: ", it) }

                    // Both message puts use the key msg, so the intent holds a single msg extra,
                    // which may be null. resCode is added only when the query has it.
                    var intent = Intent()
                    resultCode?.let { intent.putExtra("resCode", it) }
                    intent.putExtra(URL_RESPONSE_MESSAGE, msg)
                    intent?.putExtra("msg", msg)

                    if (creditDebitObject != null) {
                        // Stores the selected card item in the RootValues singleton alongside the
                        // OK result.
                        app.util.RootValues.getInstance().tokenizedCard = creditDebitObject

                    }
                    setResult(Activity.RESULT_OK, intent)

                    finish()

                }

            }


            override fun onPageFinished(view: WebView, url: String) {

            }

        }

    }

    /**
     * From API 21 the removal is asynchronous and logs from its callback; older versions use the
     * synchronous call. Exceptions are swallowed so init carries on.
     */
    fun clearCookies() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies { ViewScreenLogger.log("CreditCardWebViewActivity", "Cookie removed:") }
            } else {
                CookieManager.getInstance().removeAllCookie()
            }
        } catch (ex: Exception) {
            return
        }
    }

    // reading extra from prevous screen.
    private fun readExtras(bundleExtra: Bundle) {

        try {
            // The default item is kept unless the bundle holds a non-null parcelable under this
            // key.
            if (bundleExtra?.containsKey(KEY_CREDIT_CARD_TOKENIZE_OBECJT) == true &&
                    bundleExtra?.getParcelable<TokenizedCardItem>(KEY_CREDIT_CARD_TOKENIZE_OBECJT) != null) {

                creditDebitObject =
                        bundleExtra?.getParcelable<TokenizedCardItem>(KEY_CREDIT_CARD_TOKENIZE_OBECJT)!!

            }

            Tools.apply {  if (isValidValue(creditDebitObject.amount)){
                amount = creditDebitObject.amount!!
            }

                if (isValidValue(creditDebitObject.msisdnParent)){
                    msidn = creditDebitObject.msisdnParent!!
                }}
            // The page is loaded only from here, and init calls this method only when the intent
            // has extras. Without extras, the WebView stays blank.
            loadPaymentPage()



        } catch (ex: Exception) {
        }
    }

    private fun loadPaymentPage() {
        // Nothing is posted unless user data exists and the user's msisdn, amount and msidn all
        // pass isValidValue.
        if (DataManager.instance.userData != null) {
            Tools.apply {

            if (isValidValue(DataManager.instance.userData?.msisdn)&& isValidValue(amount) && isValidValue(msidn)) {
                if (isValidValue(DataManager.instance.getParentUserData()?.msisdn)) {
                    customerMobile = DataManager.instance.getParentUserData()!!.msisdn!!
                }
                if (isValidValue(AppStateHolder.instance.strFCMToken)) {
                    fcmId = AppStateHolder.instance.strFCMToken
                }

                var jsonRequest = ""

                var rawData = ""

                var hashedData = ""
                // tokenized card users also send the card token and customer id
                if (creditDebitObject.isNormalCreditCardUser?.equals(false) == true) {
                    if (isValidValue(creditDebitObject.token)) {
                        tokenizeCard = creditDebitObject.token!!
                    }
                    if (isValidValue(DataManager.instance.getParentUserData()?.entityId)) {
                        customerID = DataManager.instance.getParentUserData()?.entityId!!
                    }

                    // Fields are joined by underscores in a fixed order. For amount 500 this gives
                    // msisdn_MIGS_500_token_customerID_mobile, while the plain branch omits the
                    // token and customer ID.
                    rawData = normalizeMsisdn(msidn) + "_" + TXN_TYPE_VALUE + "_" + amount + "_" + tokenizeCard +"_"+ customerID +"_"+ normalizeMsisdn(customerMobile)
                }
                else {
                    rawData = normalizeMsisdn(msidn) + "_" + TXN_TYPE_VALUE + "_" + amount  +"_"+ normalizeMsisdn(customerMobile)

                }
                // The hex digest of rawData is sent as the cData parameter.
                hashedData = app.util.AppUtils.md5Hex(rawData)

                // toHttpUrl throws on a malformed URL, and the try block in readExtras catches
                // that exception, so no page loads.
                val redirectionLink = ApiClient.resolveUrl((if (Tools.checkCallMono()) "https://payments-prod.example/user/account/payment" else "http://payments.example/user/account/payment").toHttpUrl()).toString()
                val type : String = if (DataManager.instance.userData?.type != null) {DataManager.instance.userData?.type?: ""} else {""}


                var type_Temp = ""

                // The user type is sent only when compareLastTenDigits matches msidn with the
                // logged-in msisdn; otherwise type is empty.
                type_Temp = if (compareLastTenDigits(msidn, DataManager.instance.userData?.msisdn) ) {
                    type
                } else
                    ""

                findViewById<WebView>(R.id.webView)?.apply {
                    settings?.javaScriptEnabled = true


                }


                // The body is a key=value string joined with &. The tokenized branch also carries
                // the card token, customer ID and unnormalized customerMobile.
                jsonRequest = if (creditDebitObject.isNormalCreditCardUser?.equals(false) == true) {

                    REDIRECTION_PARAM_MSISDN + "=" + normalizeMsisdn(msidn) + "&" + REDIRECTION_PARAM_TXNTYPE + "=" + TXN_TYPE_VALUE + "&" + REDIRECTION_PARAM_AMOUNT + "=" + amount + "&" + REDIRECTION_PARAM_CDATA + "=" + hashedData + "&" + TYPE + "=" + type_Temp +"&"+ TOKENIZED_CARD_NUMBER+"="+ tokenizeCard +"&"+ CUSTOMER_ID+"="+customerID +"&"+ CUSTOMER_MOBILE+"="+customerMobile + "&"+ INITIATOR_MSISDN + "=" + normalizeMsisdn(customerMobile)

                } else
                    REDIRECTION_PARAM_MSISDN + "=" + normalizeMsisdn(msidn) + "&" + REDIRECTION_PARAM_TXNTYPE + "=" + TXN_TYPE_VALUE + "&" + REDIRECTION_PARAM_AMOUNT + "=" + amount + "&" + REDIRECTION_PARAM_CDATA + "=" + hashedData + "&" + TYPE  + "=" + type_Temp + "&" + INITIATOR_MSISDN + "=" + normalizeMsisdn(customerMobile)

                ViewScreenLogger.log("CreditCardWebViewActivity", redirectionLink)
                // postUrl sends the body as a POST. Kotlin's toByteArray encodes it as UTF-8.
                findViewById<WebView>(R.id.webView)?.postUrl(redirectionLink,jsonRequest.toByteArray())

            }
            }
        }

    }




    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.credit_debit_card)
    }


}

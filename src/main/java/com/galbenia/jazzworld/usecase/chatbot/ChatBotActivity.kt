/*
 * Hosts a web chat bot inside a WebView and passes it the signed-in user's details. init binds the
 * view model, reads the script URL from remote config, registers observers and then requests chat
 * bot data; each response stores the auth and channel values and, if the network is up, rebuilds
 * and reloads the page. loadChatBotPage builds a JavaScript object literal from DataManager user
 * data and embeds it in an inline HTML shell that loads the remote script. The page calls back
 * through WebAppInterface to open PDFs or a payment screen, and the lifecycle methods log open,
 * close and session duration.
 */
package com.galbenia.jazzworld.usecase.chatbot

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsChatBotEvent
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsLogEvent
import com.galbenia.jazzworld.analytics.AnalyticsSessionEvent
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.chatbot.ChatBotRequest
import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.chatbot.payment.ChatbotPayment
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView

import config.DashboardIdentifiers

import databinding.AppState

import contract.ActivityContract
import contract.ActivityContract2

import viewmodel.ChatBotViewModel

import dialogs.DialogHelper

import locale.LanguageHelper

/**
 * The bound layout must contain chatbot_webView, imageWrapper and toolbar_title, which are looked
 * up by id throughout; each lookup is null-safe, so a missing view silently skips that step.
 */
class ChatBotActivity : BaseActivityBottomGrid<AppState>(), ActivityContract, ActivityContract2 {

    companion object {
        /**
         * Callers put this key in the launch extras; setToolbarTitle only tests that it is present
         * and ignores its value.
         */
        fun getTitleKey(): String {
            return TITLE_KEY
        }
        private val TITLE_KEY = "KEY.chat.bot.title"
    }

    /**
     * Assigned in init, so every use goes through a safe call and does nothing before then.
     */
    var mActivityViewModel: ChatBotViewModel? = null
    /**
     * Set in init and used with endTime in onDestroy to log the session length in whole seconds.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var differenceTime: Long = 0
    /**
     * authKey and channel start empty and are replaced only by valid values from a response, so an
     * invalid later value keeps the previous one.
     */
    var authKey = ""
    var channel = ""
    /**
     * Stays empty if the remote config lookup throws or has no valid urlLoad; it is placed
     * unquoted into the script src attribute.
     */
    var chatBotURL = ""
    /**
     * Function to check the visibility of back button
     */
    private fun backButtonCheck(){
        // Bundle.getInt returns 0 for a missing key, so any non-null extras without the back
        // button key also hide the wrapper; INVISIBLE keeps its layout space.
        try{
            if(intent!=null && intent?.extras!=null){
                if((intent?.extras != null) && (intent?.extras?.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0)) {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
                }
                else {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
                }
            }
            else{
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }

        }catch (ex: Exception){}

    }
    /**
     * Called only from the response observer, so the page is loaded only after chat bot data has
     * arrived; offline, just the error state is set and nothing loads.
     */
    private fun checkNetworkAndLoad(){
        if(Tools.isNetworkConnected(application)) {
            mActivityViewModel?.error_value?.set(AppConstants.ErrorCodes.networkAvailable())
            loadChatBotPage()
        } else {
            mActivityViewModel?.error_value?.set(AppConstants.ErrorCodes.noNetwork())
        }
    }
    private fun observeChatBotResponse(){
        // Each emission, including those from refresh and retry, reloads the whole page, clearing
        // cookies and cache again.
        mActivityViewModel?.getChatBotResponse()?.observe(
            this,
            object : Observer<ChatBotResponse> {
                override fun onChanged(chatBotResponse: ChatBotResponse?) {
                    chatBotResponse?.data?.auth?.let {
                        if(Tools.isValidValue(it))
                            authKey = it
                    }
                    chatBotResponse?.data?.channel?.let {
                        if(Tools.isValidValue(it))
                            channel = it
                    }
                    checkNetworkAndLoad()
                }

            }
        )
    }

    /**
     * The title always comes from R.string.chat_bot_title; exceptions are swallowed so a bad
     * bundle leaves the default title.
     */
    private fun setToolbarTitle(extras: Bundle) {
        val titleKeyValue: String
        try {
            if (extras.containsKey(TITLE_KEY)) {
                titleKeyValue = this.getString(R.string.chat_bot_title)
                if (Tools.isValidValue(titleKeyValue)) {
                    findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = titleKeyValue
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The two known error constants map to localized messages and any other text is shown as-is; a
     * null value fails both comparisons and showPopUp then ignores it.
     */
    private fun observeErrorText(){
        mActivityViewModel?.errorText?.observe(
            this,
            object : Observer<String> {
                override fun onChanged(errorText: String?) {
                    if (errorText.equals(AppConstants.networkError(), ignoreCase = false)) {
                        this@ChatBotActivity.showPopUp(this@ChatBotActivity.resources.getString(R.string.error_msg_network))
                    } else if (errorText.equals(
                            AppConstants.noConnectivityError(),
                            ignoreCase = false
                        )
                    ) {
                        this@ChatBotActivity.showPopUp(this@ChatBotActivity.resources.getString(R.string.error_msg_no_connectivity))
                    } else {
                        this@ChatBotActivity.showPopUp(errorText)
                    }
                }
            }
        )
    }

    /**
     * Builds the user object literal step by step, each valid field as key:"value", and ends in
     * the form {msisdn:"…",msisdnList:[…],auth:"…",…,location:"…"}.
     */
    @SuppressLint("JavascriptInterface")
    private fun loadChatBotPage(){
        val chatBotRequest = ChatBotRequest()
        // Cookies and cache are cleared so each load starts without state from an earlier session;
        // JavaScript and DOM storage are needed by the loaded script.
        Tools.clearCookies()
        findViewById<WebView>(R.id.chatbot_webView)?.clearCache(true)
        findViewById<WebView>(R.id.chatbot_webView)?.settings?.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.chatbot_webView)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.chatbot_webView)?.settings?.domStorageEnabled = true
        val userData = DataManager.instance.userData
        // User details are passed to the chat bot page as a JS object literal
        var jsonObject = "{"
        jsonObject = if(Tools.isValidValue(userData?.msisdn)){
            "{msisdn:" + "\"" + userData?.msisdn + "\","

        }else{
            "{msisdn:\"\","
        }
        // A non-Jazz login always sends an empty msisdn, overriding the value set just above.
        if(DataManager.instance.isNonJazzLogin)
            jsonObject = "{msisdn:\"\","
        val linkedAccounts = DataManager.instance.userData?.linkedAccounts
        // userData and its linkedAccounts must be non-null here, because this line is outside any
        // try block.
        val linkedAccountsLength = linkedAccounts?.size!!
        var msisdnNumbersList = "["
        // Accounts with an invalid msisdn are skipped, and both branches append a trailing comma;
        // for accounts [A, empty, B] the list becomes ["A","B", before it is closed below.
        for (i in 0 until linkedAccountsLength){
            if(Tools.isValidValue(linkedAccounts?.getOrNull(i)?.msisdn)){
                msisdnNumbersList = if(i==linkedAccountsLength-1){
                    msisdnNumbersList + "\"" + Tools.normalizeMsisdn(linkedAccounts?.getOrNull(i)?.msisdn!!) + "\"" + ","
                } else{
                    msisdnNumbersList + "\"" + Tools.normalizeMsisdn(linkedAccounts?.getOrNull(i)?.msisdn!!) + "\"" + ","
                }
            }
        }

            // Closes the list, so with no accounts the result is msisdnList:[],.
            jsonObject +="msisdnList:${msisdnNumbersList}],"

        // The fields from auth to dob are always present, with an empty string when the source
        // value is not valid.
        jsonObject = if(Tools.isValidValue(authKey)){
            "$jsonObject" + "auth:" + "\"" + authKey + "\","

        }else{
            "$jsonObject" + "auth:\"\","
        }
        jsonObject = if(Tools.isValidValue(channel)){
            "$jsonObject" + "channel:" + "\"" + channel + "\","

        }else{
            "$jsonObject" + "channel:\"\","
        }
        val parentUserData = DataManager.instance.parentUserData
        jsonObject = if(Tools.isValidValue(parentUserData?.profileImage)){
            "$jsonObject" + "user_pic:" + "\"" + parentUserData?.profileImage + "\","

        }else{
            "$jsonObject" + "user_pic:\"\","
        }
        jsonObject = if(Tools.isValidValue(userData?.type)){
            "$jsonObject" + "type:" + "\"" + userData?.type + "\","

        }else{
            "$jsonObject" + "type:\"\","
        }
        jsonObject = if(Tools.isValidValue(userData?.network)){
            "$jsonObject" + "network:" + "\"" + userData?.network + "\","

        }else{
            "$jsonObject" + "network:\"\","
        }

        jsonObject = if(Tools.isValidValue(AppPreferences.getInstance().getSessionId())){
            "$jsonObject" + "jazzWorldSessionID:" + "\"" + AppPreferences.getInstance().getSessionId() + "\","
        }else{
            "$jsonObject" + "jazzWorldSessionID:\"\","
        }
        // The language is sent as ur or en only, depending on LanguageHelper.
        jsonObject = if(LanguageHelper.isUrdu(this)){
            "$jsonObject" + "appLanguage:\"ur\","
        }else{
            "$jsonObject" + "appLanguage:\"en\","
        }
        jsonObject = if(Tools.isValidValue(userData?.dob)){
            "$jsonObject" + "dob:" + "\"" + userData?.dob + "\","

        }else{
            "$jsonObject" + "dob:\"\","
        }

        // Unlike the other keys, name is left out entirely when it is not valid.
        jsonObject = if(Tools.isValidValue(userData?.name)){
            "$jsonObject" + "name:" + "\"" + userData?.name + "\","

        }else{
            "$jsonObject"
        }

        jsonObject = if(Tools.isValidValue(userData?.gender)){
            "$jsonObject" + "gender:" + "\"" + userData?.gender + "\","

        }else{
            "$jsonObject" + "gender:\"\","
        }

        // location is the last key, so it carries no trailing comma before the closing brace added
        // next.
        jsonObject = if(Tools.isValidValue(userData?.location)){
            "$jsonObject" + "location:" + "\"" + userData?.location + "\""

        }else{
            "$jsonObject" + "location:\"\""
        }
        jsonObject += "}"
        findViewById<WebView>(R.id.chatbot_webView)?.webChromeClient =
            DefaultPosterChromeClient()
        // The loading flag is set when a page starts and cleared on finish or error; any URL
        // containing backpage, in any letter case, closes the activity, which lets the page end
        // the chat.
        findViewById<WebView>(R.id.chatbot_webView)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@ChatBotActivity.mActivityViewModel?.isLoading?.set(false)
                if(Tools.isValidValue(url)&&url?.contains("backpage",true)!!) {
                    this@ChatBotActivity.finish()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@ChatBotActivity.mActivityViewModel?.isLoading?.set(true)
                if(Tools.isValidValue(url)&&url?.contains("backpage",true)!!) {
                    this@ChatBotActivity.finish()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                this@ChatBotActivity.mActivityViewModel?.isLoading?.set(false)
                ViewScreenLogger.error("YYY", ""+error.toString())
            }

            // The base WebViewClient implementation cancels the load, so this only clears the
            // loading flag and applies the same backpage check to the view's current URL.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                ViewScreenLogger.error("YYY", ""+error.toString())
                this@ChatBotActivity.mActivityViewModel?.isLoading?.set(false)
                if(Tools.isValidValue(view?.url)&&view!!.url.contains("backpage",true)) {
                    this@ChatBotActivity.finish()
                }
            }
        }
        try {
            // The page evaluates the literal, stores JSON.stringify of it as the jsonData
            // attribute of the root div, and only then loads the chat bot script from chatBotURL,
            // so the script can read the data when it starts.
            var data = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "<meta charset=\"UTF-8\">\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,user-scalable=0, maximum-scale=1\">\n" +
                    "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                    "<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/css?family=Roboto:300,400,500,700&display=swap\" />\n" +
                    "<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/icon?family=Material+Icons\" />\n" +
                    "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/socket.io/2.0.4/socket.io.js\"></script>\n" +
                    "<title>React app</title>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<div id=\"root\"></div>\n" +
                    "<script>\n" +
                    "var option = {\n" +
                    "msisdn: \"920000000001\",\n" +
                    "msisdnList: [\"920000000002\", \"920000000003\", \"920000000004\"],\n" +
                    "auth: null,\n" +
                    "channel: \"JazzWorldApp\",\n" +
                    "user_pic: \"https://images.example/usr/1121/pic.jpg\",\n" +
                    "type: \"prepaid\",\n" +
                    "network: \"jazz\",\n" +
                    "jazzWorldSessionID: \"00000000-0000-0000-0000-000000000000\"\n" +
                    "};\n" +
                    "var script_tag = document.getElementById(\"root\");\n" +
                    "script_tag.setAttribute(\"jsonData\", JSON.stringify($jsonObject));\n" +
                    "</script>\n" +
                    "<script type=\"text/javascript\" src=" + chatBotURL + "></script>\n" +
                    "</body>\n" +
                    "</html>\n "
            // Exposes WebAppInterface to the page as appInterface; an injected object only becomes
            // visible on the next page load, so this must precede loadDataWithBaseURL.
            findViewById<WebView>(R.id.chatbot_webView)?.addJavascriptInterface(WebAppInterface(this), "appInterface")

            // Any exception from building or loading the page is swallowed, leaving whatever the
            // WebView last showed.
            findViewById<WebView>(R.id.chatbot_webView)?.loadDataWithBaseURL(
                "", data,
                "text/html", "UTF-8", ""
            )
        }catch (ex: Exception){}
    }
    /**
     * Sets the same network state as checkNetworkAndLoad but never loads, so the layout reflects
     * connectivity before chat bot data arrives.
     */
    fun checkNetworkStateOnly() {
        val state = Tools.isNetworkConnected(application)
        if (state) {

            mActivityViewModel?.error_value?.set(AppConstants.ErrorCodes.networkAvailable())
        } else {
            mActivityViewModel?.error_value?.set(AppConstants.ErrorCodes.noNetwork())
        }
    }

    /**
     * The observers are registered before requestChatBotData, so the response reaches
     * observeChatBotResponse and triggers the first page load.
     */
    override fun init(savedInstanceState: Bundle?) {
        mActivityViewModel = ViewModelProviders.of(this).get(ChatBotViewModel::class.java)
        mDataBinding?.setViewModel(mActivityViewModel)
        mDataBinding?.setActivityContract(this)
        mDataBinding?.setActivityContract2(this)

        try{
        // A failure here is ignored and chatBotURL stays empty.
        var remoteConfig = Tools.getRemoteConfigResponse(this, AppConstants.RemoteConfigKeys.chatBotKey())
        if(Tools.isValidValue(remoteConfig.urlLoad))
            chatBotURL = remoteConfig.urlLoad!!

        }catch (ex: Exception){}

        checkNetworkStateOnly()
        observeErrorText()
        observeChatBotResponse()
        mActivityViewModel?.requestChatBotData(this)

        try {
            intent?.extras?.let {
                setToolbarTitle(it)
            }
        }catch (e: Exception){}

        // Logs the opened event and starts the duration timer; the shared flag is false while this
        // screen is in the foreground and is set true again in onStop and onDestroy.
        TecAnalytics.trackScreen(AnalyticsEventNames.chatBot())
        LogEvents.logKeyValueEvent(AnalyticsLogEvent.eventName(), AnalyticsLogEvent.key(), AnalyticsLogEvent.opened())
        startTime = System.currentTimeMillis()
        AppConstants.FlagHolder.setFlag(false)
        backButtonCheck()
    }

    /**
     * Steps back through WebView history first and closes only when there is none; if the WebView
     * is missing, the !! throws and the exception is swallowed, so nothing happens.
     */
    override fun onBackButtonClick(view: View) {
        try{
            if(findViewById<WebView>(R.id.chatbot_webView)?.canGoBack()!!) {
                findViewById<WebView>(R.id.chatbot_webView)?.goBack()
            }
            else
                finish()
        }catch (ex: Exception){}

    }

    override fun onDestroy() {
        try {
            endTime = System.currentTimeMillis()
            // Integer division truncates, for example 10000 to 75500 ms gives 65 seconds.
            differenceTime = (endTime - startTime) / 1000
            LogEvents.logKeyValueEvent(
                AnalyticsSessionEvent.eventName(),
                AnalyticsSessionEvent.durationKey(),
                differenceTime.toString()
            )
        }catch (ex: Exception){}
        // Logged outside the try, so the closed event and flag reset still run if duration logging
        // fails.
        LogEvents.logKeyValueEvent(AnalyticsLogEvent.eventName(), AnalyticsLogEvent.key(), AnalyticsLogEvent.closed())
        AppConstants.FlagHolder.setFlag(true)
        super.onDestroy()

    }

    /**
     * Re-requests chat bot data; the response observer then reloads the page.
     */
    override fun onRefereshClick(view: View) {
        mActivityViewModel?.requestChatBotData(this)
    }

    override fun onResume() {
        // Resumes the WebView's JavaScript timers and resets the flag, since onStop set it true.
        Tools.resumeWebTimers(findViewById<WebView>(R.id.chatbot_webView))
        super.onResume()
        AppConstants.FlagHolder.setFlag(false)
        try {
            if (Tools.isActivityAlive(this)) {
                // Builds a MessageDialog for the chat bot dashboard identifier on each resume
                // while the activity is alive.
                MessageDialog(this, DashboardIdentifiers.chatBot(), false)

            }
        }catch (ex: Exception){

        }
    }

    /**
     * Same path as refresh: a new request, then a reload through the response observer.
     */
    override fun onRetryClick(view: View) {
        mActivityViewModel?.requestChatBotData(this)
    }

    override fun onStop() {
        AppConstants.FlagHolder.setFlag(true)
        super.onStop()

    }
    /**
     * Null messages are ignored; a non-null one is shown in an error dialog whose callback is a
     * new ChatBotDialogCallback.
     */
    private fun showPopUp(error : String?) {
        if (error != null) {
            DialogHelper.showErrorDialog(this,error,"-2", ChatBotDialogCallback(),"")
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_chatbot)
    }

    /**
     * Its methods are called from the page's JavaScript on a WebView background thread, not the UI
     * thread.
     */
    class WebAppInterface(private val mContext: Activity) {

        /** Called by the chat bot page to open a PDF or a payment page */
        @JavascriptInterface
        fun postMessage(url: String, flag: String) {
            if (mContext != null) {
                // Both arguments must be valid; otherwise the call is ignored.
                if (Tools.isValidValue(url) && Tools.isValidValue(flag)) {
                    // A flag of PDF, in any case, opens the URL through Tools.openUrl; any other
                    // valid flag starts ChatbotPayment with the URL under its URL key, and each
                    // branch logs a redirection event.
                    if (flag.equals("PDF", ignoreCase = true)) {
                        Tools.openUrl(mContext, url)
                        try {
                            TecAnalytics.trackRedirection(AnalyticsChatBotEvent.pdfDownload(),url)
                        }catch (ex: Exception){}
                    } else {
                        val b = Bundle()
                        b.putString(ChatbotPayment.getUrlKey(), url)
                        (mContext as ChatBotActivity?)?.startNewActivity(mContext, ChatbotPayment::class.java, b)
                        try {
                            TecAnalytics.trackRedirection(AnalyticsChatBotEvent.payment(), url)
                        }catch (ex: Exception){}
                    }
                }
            }
        }
    }

}

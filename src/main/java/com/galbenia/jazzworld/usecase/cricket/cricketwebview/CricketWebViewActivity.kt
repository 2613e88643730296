/*
 * Shows a cricket page from remote config in a WebView, with pull-to-refresh, an offline message
 * and a confirmation dialog before leaving the app for video links. init wires the view model and
 * binding, sets a localized toolbar title, then calls reloadContent. reloadContent either loads
 * the configured URL through setupWebView or shows the offline view, and the refresh, retry and
 * swipe callbacks all lead back to it. The WebViewClient stops the spinner when a page finishes,
 * and when a visited URL matches a configured video key it steps back and asks before opening that
 * URL with Tools.openUrl. Titles, URLs and dialog text are read from AppPreferences' cricket
 * config each time they are used.
 */
package com.galbenia.jazzworld.usecase.cricket.cricketwebview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.firebaseconfirmationdialog.FirebaseConfirmationModel
import com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigCricketResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import viewmodel.CricketViewModel
import databinding.ActivityCricketWebviewBinding
import contract.ActivityContract
import dialogs.DialogHelper
import locale.LanguageHelper

class CricketWebViewActivity : BaseActivityBottomGrid<ActivityCricketWebviewBinding>(), ActivityContract, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in init before the binding is set; reloadContent writes error_value on it to switch
     * between the normal and no-internet states.
     */
    var cricketViewModel: CricketViewModel? = null

    override fun setLayout() {
        setContentView(R.layout.activity_cricket_webview)
    }

    override fun init(savedInstanceState: Bundle?) {
        cricketViewModel = ViewModelProviders.of(this).get(CricketViewModel::class.java)
        mDataBinding?.setCricketViewModel(cricketViewModel!!)
        mDataBinding?.setActivityCallback(this)
        mDataBinding?.setActivityContract(this)
        settingToolbarName()
        TecAnalytics.instance.trackScreen(AnalyticsEvents.cricketScreenName())
        // The swipe listener is registered before the first reloadContent, so a pull during the
        // first load also triggers a reload.
        findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)?.setOnRefreshListener(this@CricketWebViewActivity)
        reloadContent()
        backButtonCheck()
    }

    override fun onResume() {
        Tools.resumeWebTimers(findViewById<WebView>(R.id.cricket_webView))
        super.onResume()
        try {
            // A MessageDialog is built for the cricket identifier on every resume while the
            // activity is alive; any exception is swallowed so resume still completes.
            if (Tools.isActivityAlive(this)) {
                MessageDialog(this, DashboardIdentifiers.cricketIdentifier())
            }
        } catch (e: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onBackButtonClick(view: View) {
        this@CricketWebViewActivity.finish()
    }

    override fun onBackPressed() {
        try {
            // With page history the WebView goes back one page and returns. Without history the
            // activity finishes. If the WebView is missing, the !! throws, the exception is caught
            // and super.onBackPressed runs.
            if (findViewById<WebView>(R.id.cricket_webView)?.canGoBack()!!) {
                findViewById<WebView>(R.id.cricket_webView)?.goBack()
                return
            }
            this.finish()
        } catch (e: Exception) {

        }

        super.onBackPressed()

    }

    /**
     * The toolbar refresh, the retry button and the swipe gesture all run the same reloadContent
     * path.
     */
    override fun onRefereshClick(view: View) {
        reloadContent()
    }

    override fun onRetryClick(view: View) {
        reloadContent()
    }

    override fun onRefresh() {
        reloadContent()
    }

    private fun settingToolbarName() {
        // Only the English title is checked for null, so an Urdu title is applied only when an
        // English title also exists. In any other language the layout's own title stays.
        if (AppPreferences.instance.getCricketConfig()?.cricketPageTitle != null) {
            if (LanguageHelper.isEnglish(this)) {
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.cricketPageTitle)) {
                    findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                            AppPreferences.instance.getCricketConfig()?.cricketPageTitle
                    // Returning here keeps the Urdu branch from running once an English title has
                    // been set.
                    return
                }
            }
            if (LanguageHelper.isUrdu(this)) {
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.cricketPageTitleUR)) {
                    findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                            AppPreferences.instance.getCricketConfig()?.cricketPageTitleUR
                }
            }
        }
    }

    private fun setupWebView() {
        // With false, Android clears only the in-memory cache and keeps cached files on disk.
        findViewById<WebView>(R.id.cricket_webView)?.clearCache(false)

        // Stays at its initial value when the config has no URL or reading it throws.
        var cricketURL = ""

        try {
            if (AppPreferences.instance.getCricketConfig()?.cricketURL != null) {
                cricketURL = AppPreferences.instance.getCricketConfig()?.cricketURL ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These settings are applied on every reload before loadUrl, so each load uses them.
        findViewById<WebView>(R.id.cricket_webView)?.settings?.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.cricket_webView)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.cricket_webView)?.settings?.domStorageEnabled = true
        // A new client is attached on each reload and replaces the previous one.
        findViewById<WebView>(R.id.cricket_webView)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Ends the refresh spinner that a swipe started once the page has loaded.
                findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)!!.isRefreshing = false
            }

            // Runs for each history entry. isVideoUrl also shows the disclaimer as a side effect,
            // so a match both prompts the user and steps the WebView back.
            override fun doUpdateVisitedHistory(view: WebView?, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                try {
                    // Video links are offered outside the web view, so step back from them here
                    if (isVideoUrl(url)) {
                        findViewById<WebView>(R.id.cricket_webView)?.goBack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        findViewById<WebView>(R.id.cricket_webView)?.loadUrl(cricketURL)
    }

    /**
     * With a network, errors are cleared, the WebView is shown and the page is reloaded. Without
     * one, the offline message replaces the WebView and the spinner is stopped here, because no
     * page load will stop it.
     */
    private fun reloadContent() {
        if (Tools.isNetworkConnected(application)) {
            cricketViewModel?.error_value?.set(AppConstants.ErrorCodes.noError())
            findViewById<View>(R.id.no_internet_message)?.visibility = View.GONE
            findViewById<WebView>(R.id.cricket_webView)?.visibility = View.VISIBLE
            setupWebView()
        } else {
            cricketViewModel?.error_value?.set(AppConstants.ErrorCodes.getNoInternet())
            findViewById<View>(R.id.no_internet_message)?.visibility = View.VISIBLE
            findViewById<WebView>(R.id.cricket_webView)?.visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)?.isRefreshing = false
        }
    }

    /**
     * videoURLKeys is a comma-separated list split without trimming. For example, keys
     * "watch,clip" and URL ".../clip/7" match on the second key, so the disclaimer is shown and
     * true is returned. With a null url the !! throws, the exception is caught and false is
     * returned.
     */
    private fun isVideoUrl(url: String?): Boolean {
        try {
            if (AppPreferences.instance.getCricketConfig()?.videoURLKeys != null) {
                val keys = AppPreferences.instance.getCricketConfig()?.videoURLKeys!!.split(",")
                if (keys.isNotEmpty()) {
                    for (i in keys.indices) {
                        if (url?.contains(keys[i])!!) {
                            showDisclaimer(url)
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

        return false
    }

    /**
     * Keeps the matched URL and the activity for the dialog. Continue opens the URL outside the
     * WebView when it is valid and swallows any failure. Cancel does nothing, so the WebView stays
     * on the page it stepped back to.
     */
    private class ContinueUrlListener constructor(private val url: String?, private val activity: CricketWebViewActivity) : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
            try {
                if (Tools.isValidValue(url)) {
                    Tools.openUrl(activity, url)
                }
            } catch (e: Exception) {

            }

        }

        override fun CancelButtonClick() {
        }
    }

    /**
     * Defaults come from string resources, then each field is replaced by its config value when
     * valid. The English config is used for English and the Urdu config for every other language.
     * The title and the negative button stay unset unless the config supplies them.
     */
    private fun showDisclaimer(url: String?) {
        if (Tools.isValidValue(url)) {
            FireBaseRemoteConfigCricketResponse()
            val firebaseMsgModel = FirebaseConfirmationModel()
            firebaseMsgModel.buttonYes = getString(R.string.confirmation)
            firebaseMsgModel.descriptionMessage = getString(R.string.are_you_sure_want_to_continues)
            if (LanguageHelper.isEnglish(this)) {
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerDescription)) {
                    firebaseMsgModel.descriptionMessage = AppPreferences.instance.getCricketConfig()?.disclaimerDescription
                }
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerTitle)) {
                    firebaseMsgModel.confirmationTitle = AppPreferences.instance.getCricketConfig()?.disclaimerTitle
                }
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerPositive)) {
                    firebaseMsgModel.buttonYes = AppPreferences.instance.getCricketConfig()?.disclaimerPositive
                }
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerNegative)) {
                    firebaseMsgModel.buttonNo = AppPreferences.instance.getCricketConfig()?.disclaimerNegative
                }
            } else {
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerDescriptionUR)) {
                    firebaseMsgModel.descriptionMessage = AppPreferences.instance.getCricketConfig()?.disclaimerDescriptionUR
                }
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerTitleUR)) {
                    firebaseMsgModel.confirmationTitle = AppPreferences.instance.getCricketConfig()?.disclaimerTitleUR
                }
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerPositiveUR)) {
                    firebaseMsgModel.buttonYes = AppPreferences.instance.getCricketConfig()?.disclaimerPositiveUR
                }
                if (Tools.isValidValue(AppPreferences.instance.getCricketConfig()?.disclaimerNegativeUR)) {
                    firebaseMsgModel.buttonNo = AppPreferences.instance.getCricketConfig()?.disclaimerNegativeUR
                }
            }

            // If DialogHelper.instance is null, no dialog is shown and the URL is never opened.
            DialogHelper.instance?.showConfirmationDialog(
                this,
                firebaseMsgModel,
                false,
                ContinueUrlListener(url, this)
            )
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key. So any intent with extras but no back-button key
     * also hides the wrapper, while an intent without extras shows it. INVISIBLE keeps the
     * wrapper's space in the layout.
     */
    private fun backButtonCheck() {
        try {
            if (!(intent == null || intent.extras == null) && ((intent.extras != null && intent.extras!!.getInt(
                    BaseActivityBottomGrid.getBackButtonKey()
                ) != null) && intent.extras!!.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0)
            ) {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
            } else {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }
}

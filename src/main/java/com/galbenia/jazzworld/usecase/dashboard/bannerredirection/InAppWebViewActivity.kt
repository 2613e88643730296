/*
 * Shows a web page, whose URL and title come from an InAppModel parcel in the launching intent,
 * inside a WebView with a no-internet fallback. init gets the InAppWebViewModel, binds it and this
 * activity's contracts to the layout, then reads the extra. Reading a valid extra triggers
 * updateConnectionState, which either shows the error message or clears cookies, configures the
 * WebView and loads the URL. The WebView client then toggles the view model's isLoading on each
 * page start and finish. Retry and refresh re-run the same check, back steps through WebView
 * history before closing, and resume and destroy drive the WebView timers.
 */
package com.galbenia.jazzworld.usecase.dashboard.bannerredirection

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.InAppModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import contract.ActivityContract2
import databinding.ActivityInAppBrowerBinding
import viewmodel.InAppWebViewModel

class InAppWebViewActivity : BaseActivityBottomGrid<ActivityInAppBrowerBinding>(),
    ActivityContract, ActivityContract2 {
    // CONSTANTS
    companion object {
        // EXTRAS
        const val INAPP_OBJECT = "inApp_object"
        /**
         * Runs when asynchronous cookie removal completes and logs a fixed message whatever flag
         * is passed in.
         */
        private fun onCookieRemoved(removed: Boolean?) {
            ViewScreenLogger.log("InAppWebViewActivity", "Cookie removed:")
        }

        /**
         * Its only change is the video poster, a blank 10x10 ARGB_8888 bitmap the WebView can draw
         * for videos that have no poster of their own.
         */
        class PosterChromeClient : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            }
        }
    }

    // MODELS & OTHER INSTANCES
    var inAppWebViewModel: InAppWebViewModel? = null
    /**
     * Starts as an empty InAppModel and is replaced only when the intent carries a non-null parcel
     * under INAPP_OBJECT; configureWebView reads its urlWebview.
     */
    var inAppReceiveObject = InAppModel()


    /**
     * THIS FUNCTION WILL CHECK THE NETWORK AND SHOW EITHER THE WEBVIEW OR THE NO INTERNET MESSAGE.
     */
    private fun updateConnectionState() {
        // Each branch sets error_value and flips the two views' visibility, so only one of the
        // message and the WebView is visible; if an exception is thrown, the remaining steps are
        // skipped silently.
        try {
            if (Tools.isNetworkConnected(application)) {
                inAppWebViewModel?.error_value?.set(AppConstants.ErrorCodes.noDataMessage())
                findViewById<View>(R.id.no_internet_message)?.visibility = View.GONE
                findViewById<WebView>(R.id.inapp_webView)?.visibility = View.VISIBLE
                clearCookies()
                configureWebView()
            } else {
                inAppWebViewModel?.error_value?.set(AppConstants.ErrorCodes.getNetworkErrorCode())
                findViewById<View>(R.id.no_internet_message)?.visibility = View.VISIBLE
                findViewById<WebView>(R.id.inapp_webView)?.visibility = View.GONE
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * THIS FUNCTION WILL DESTROY OUR WEBVIEW.
     * AND PAUSE WEBVIEW TIMERS.
     */
    private fun destroyWebView() {
        try {
            Tools.pauseWebTimers(findViewById<WebView>(R.id.inapp_webView))
            // FOR PREFORMING MEMROY HANDLING CALLING DESTROY()
            findViewById<WebView>(R.id.inapp_webView)?.destroy()
        } catch (ex: Exception) {
        }
    }

    /**
     * THIS FUNCTION WILL CONFIGURE OUR WEBVIEW AND LOAD URL.
     */
    private fun configureWebView() {
        try {
            // Nothing is configured or loaded unless Tools.isValidValue accepts the URL.
            if (Tools.isValidValue(inAppReceiveObject.urlWebview)) {
                val webURL = inAppReceiveObject.urlWebview
                // These settings are applied before loadUrl so the first page already runs with
                // JavaScript, automatic windows and DOM storage.
                findViewById<WebView>(R.id.inapp_webView)?.settings?.javaScriptCanOpenWindowsAutomatically = true
                findViewById<WebView>(R.id.inapp_webView)?.settings?.javaScriptEnabled = true
                findViewById<WebView>(R.id.inapp_webView)?.settings?.domStorageEnabled = true
                // SETTING CLIENT THAT SUPPLIES A DEFAULT VIDEO POSTER
                findViewById<WebView>(R.id.inapp_webView)?.webChromeClient = PosterChromeClient()
                // Each page start sets isLoading to true and each finish sets it to false, so the
                // bound loading state follows the WebView's navigation.
                findViewById<WebView>(R.id.inapp_webView)?.webViewClient = object: WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        inAppWebViewModel?.isLoading?.set(false)
                    }
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        inAppWebViewModel?.isLoading?.set(true)
                    }
                }
                webURL?.let { findViewById<WebView>(R.id.inapp_webView)?.loadUrl(it) }
            }
        } catch (ex: Exception) {
        }
    }

    fun clearCookies() {
        try {
            val cookieManager = CookieManager.getInstance()
            // API 21 and later remove cookies asynchronously and report through the callback,
            // while older versions call the synchronous removeAllCookie.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies { onCookieRemoved(it) }
            } else {
                @Suppress("DEPRECATION")
                cookieManager.removeAllCookie()
            }
        } catch (ex: Exception) {
        }

    }

    fun gettingInAppWebbrowserFromIntent(extras: Bundle) {
        try {
            // Both the key and a non-null parcel are required; otherwise the activity keeps its
            // empty model and loads nothing.
            if (extras.containsKey(INAPP_OBJECT) && extras.getParcelable<InAppModel>(INAPP_OBJECT) != null) {
                inAppReceiveObject = extras.getParcelable<InAppModel>(INAPP_OBJECT)!!
                // The URL load starts before the toolbar title is set from the same model.
                updateConnectionState()
                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = inAppReceiveObject.title
            }
        } catch (ex: Exception) {
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        inAppWebViewModel = ViewModelProviders.of(this).get(InAppWebViewModel::class.java)
        mDataBinding?.setInAppWebViewModel(inAppWebViewModel)
        mDataBinding?.setActivityContract(this)
        mDataBinding?.setClickContract(this)
        // Without extras, updateConnectionState never runs, so no page loads until retry or
        // refresh is clicked.
        if (intent != null && intent.extras != null)
            gettingInAppWebbrowserFromIntent(intent.extras!!)
        try {
            // The flag is cleared on every init, whether or not extras were present.
            AppPreferences.getInstance()?.setPreferenceFlag(false)
        } catch (ex: Exception) {
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onBackPressed() {
        try {
            // A missing WebView makes the !! throw; the empty catch then falls through, so the
            // activity closes through super.onBackPressed.
            if (findViewById<WebView>(R.id.inapp_webView)?.canGoBack()!!) {
                findViewById<WebView>(R.id.inapp_webView)?.goBack()
                return
            }
        } catch (ex: Exception) {
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy.
        destroyWebView()
        super.onDestroy()
    }

    /**
     * Refresh, like retry, re-checks the network, clearing cookies and reloading the URL again
     * when online.
     */
    override fun onRefereshClick(view: View) {
        updateConnectionState()
    }

    override fun onResume() {
        // Resumes the timers that destroyWebView pauses, before super.onResume runs.
        Tools.resumeWebTimers(findViewById<WebView>(R.id.inapp_webView))
        super.onResume()
    }

    override fun onRetryClick(view: View) {
        updateConnectionState()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_in_app_brower)
    }
}

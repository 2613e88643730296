/*
 * Shows a web mini app in a WebView, taking its URL and toolbar title from a TilesListItem passed
 * in the launching intent's extras. init binds a MiniAppWebViewModel, reads the tile, sets the
 * toolbar title and back-button visibility, then calls loadWebPage. loadWebPage configures the
 * WebView, registers the JavaScript bridge and loads the page. The WebViewClient clears the view
 * model's loading flag when a page finishes or fails, and retry and refresh clicks run the same
 * load again. Back steps through WebView history first, then leaves; FullscreenChromeClient lays
 * video fullscreen views over the window.
 */
package com.galbenia.jazzworld.usecase.miniapps.jazztv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import com.facebook.FacebookSdk
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.ScreenNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView

import contract.ActivityContract
import contract.ActivityContract2

import databinding.ActivityMiniappJazztvWebviewBinding

import java.util.HashMap

import org.jetbrains.anko.doAsync

import viewmodel.MiniAppWebViewModel

class MiniAppJazzTVActivity : BaseActivityBottomGrid<ActivityMiniappJazztvWebviewBinding>(), ActivityContract,
    ActivityContract2 {

    /**
     * Assigned in init before loadWebPage runs, so the WebViewClient callbacks that clear its
     * loading flag can reach it.
     */
    var miniAppJazzTVWebViewModel: MiniAppWebViewModel? =
        null
    /**
     * Starts as an empty TilesListItem so reads of its URLs and title work when the intent has no
     * tile; only loadTileItem replaces it.
     */
    var tileItemRec: TilesListItem? = TilesListItem()

    /**
     * check either to show back button in toolbar or not based on true or false values ==> 0,1
     * */
    private fun backButtonCheck() {
        // Hides the back wrapper only when the extra exists and equals 0; no extras, no key, or
        // any other value such as 1 leaves it visible.
        if (intent != null && intent.extras != null && intent.extras?.containsKey(keyIsShowBackButton) == true
            && intent.extras?.getInt(keyIsShowBackButton) == 0
        ) findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.GONE
        else findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
    }

    /**
     * Returns true only when it consumed the press by going back one page in web history.
     * Otherwise it opens the dynamic dashboard at index 0 when the isWebClick preference is set,
     * or finishes, and returns false.
     */
    private fun handleBack(): Boolean {
        if (findViewById<WebView>(R.id.webView_jazztv) != null && findViewById<WebView>(R.id.webView_jazztv)?.canGoBack() != null && findViewById<WebView>(
                R.id.webView_jazztv
            )?.canGoBack()!!
        ) {
            findViewById<WebView>(R.id.webView_jazztv)?.goBack()
            return true
        } else {
            // The !! makes a null preference value throw here.
            val isWebClick = AppPreferences.instance.isWebClick()!!
            if (isWebClick) {
                goToDynamicDashboard(0)
            } else {
                finish()
            }
            return false
        }
    }

    private fun loadTileItem(extras: Bundle) {
        // Keeps the current tile when the key is missing or its parcelable reads as null.
        if (extras.containsKey(keyTilesListObject) && extras.getParcelable<TilesListItem>(
                keyTilesListObject
            ) != null
        )
            tileItemRec = extras.getParcelable<TilesListItem>(
                keyTilesListObject
            )
    }

    private fun loadWebPage() {

        Tools.clearCookies()

        // Runs on every call, including retry and refresh, so each load starts with the WebView's
        // cache cleared, disk files included.
        findViewById<WebView>(R.id.webView_jazztv)?.clearCache(true)

        findViewById<WebView>(R.id.webView_jazztv)?.settings?.javaScriptCanOpenWindowsAutomatically =
            true
        findViewById<WebView>(R.id.webView_jazztv)?.settings?.setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webView_jazztv)?.settings?.domStorageEnabled = true
        // Fullscreen video requests from the page go to FullscreenChromeClient, which draws over
        // the activity window.
        findViewById<WebView>(R.id.webView_jazztv)?.setWebChromeClient(FullscreenChromeClient(this))
        findViewById<WebView>(R.id.webView_jazztv)?.setWebViewClient(object : WebViewClient() {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Clearing the flag on errors as well as on finish keeps the loading state from
                // sticking when the page fails.
                miniAppJazzTVWebViewModel?.isLoading()?.set(false)
                super.onReceivedError(view, request, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                miniAppJazzTVWebViewModel?.isLoading()?.set(false)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        })

        // This map is passed to loadUrl as extra HTTP request headers, so the page request carries
        // a channel header of ANDROID.
        var params = HashMap<String, String>();
        params.put("channel", "ANDROID");
        ViewScreenLogger.debug("PARAMAS", params.toString())

        // The page's JavaScript sees this bridge as appInterface; it is registered before loadUrl
        // so the loaded page can find it.
        findViewById<WebView>(R.id.webView_jazztv)?.addJavascriptInterface(
            JsBridge(
                this,
                ""
            ), "appInterface"
        )

        // webUrl wins over deeplinkUrl; when Tools.isValidValue rejects both, no page is loaded.
        if (Tools.isValidValue(tileItemRec?.webUrl))
            findViewById<WebView>(R.id.webView_jazztv)?.loadUrl(tileItemRec?.webUrl!!,params)
        else if (Tools.isValidValue(tileItemRec?.deeplinkUrl))
            findViewById<WebView>(R.id.webView_jazztv)?.loadUrl(tileItemRec?.deeplinkUrl!!,params)
    }

    private fun settingToolbarName() {
        if (Tools.isValidValue(tileItemRec?.zeroRatedPageTitle))
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                tileItemRec?.zeroRatedPageTitle
        else findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
            getString(R.string.mini_app_jazz_tv_title)
    }

    override fun init(savedInstanceState: Bundle?) {

        // ViewModelProviders scopes the model to this activity, so it survives configuration
        // changes; the !! below needs it assigned.
        miniAppJazzTVWebViewModel =
            ViewModelProviders.of(this).get(MiniAppWebViewModel::class.java)
        mDataBinding?.setViewModel(miniAppJazzTVWebViewModel!!)
        // The activity serves as both click and retry listener, through its contract interfaces.
        mDataBinding?.setClickListener(this)
        mDataBinding?.setRetryListener(this)

        // get the intent object
        if (intent?.extras != null) {
            loadTileItem(intent?.extras!!)
        }

        settingToolbarName()

        backButtonCheck()

        loadWebPage()


        // Screen tracking runs off the main thread, and any exception is swallowed so it cannot
        // affect the screen.
        doAsync {
            try {
                TecAnalytics.trackScreen(ScreenNames.miniAppJazzTv)
            } catch (exp: Exception) {
            }

        }
    }

    override fun onBackButtonClick(view: View) {
        handleBack()
    }

    override fun onBackPressed() {
        // True means the WebView went back a page, so the activity stays.
        if (handleBack())
            return
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The usage event is logged on a background thread as the activity is destroyed; failures
        // are only printed.
        doAsync {
            try {
                LogEvents.logEvent(LogEventNames.miniAppJazzTv)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
        super.onDestroy()
    }

    /**
     * Refresh reruns the whole load, repeating cache clearing and client setup.
     */
    override fun onRefereshClick(view: View) {
        loadWebPage()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the history that saveState wrote into this same bundle.
        if (findViewById<WebView>(R.id.webView_jazztv) != null)
            findViewById<WebView>(R.id.webView_jazztv)?.restoreState(savedInstanceState)

    }

    override fun onResume() {
        Tools.resumeWebTimers(findViewById(R.id.webView_jazztv))
        super.onResume()
    }

    /**
     * Retry behaves the same as refresh.
     */
    override fun onRetryClick(view: View) {
        loadWebPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (findViewById<WebView>(R.id.webView_jazztv) != null)
            findViewById<WebView>(R.id.webView_jazztv)?.saveState(outState)
    }

    /**
     * The WebView history is stored in the same bundle that onRestoreInstanceState passes to
     * restoreState. Both overloads write it.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        if (findViewById<WebView>(R.id.webView_jazztv) != null)
            findViewById<WebView>(R.id.webView_jazztv)?.saveState(outState)
    }

    override fun setLayout() {
        setContentView(R.layout.activity_miniapp_jazztv_webview)
    }

    /**
     * Only a "Download" action, matched ignoring case, with a valid value opens that value as a
     * URL, and only while the activity is alive; other messages are ignored.
     */
    class JsBridge(
        private val context: Activity,
        private val playStoreUrl: String
    ) {
        /**
         * Without this annotation the method is not callable from page JavaScript; WebView invokes
         * it off the main thread.
         */
        @JavascriptInterface
        fun postMessage(actionType: String, actionValue: String) {
            if (Tools.isActivityAlive(context) && Tools.isValidValue(actionType) && actionType.equals(
                    "Download",
                    true
                ) && Tools.isValidValue(actionValue)
            )
                Tools.openUrl(context, actionValue)
        }
    }

    /**
     * Keeps the fullscreen view, its callback and the window state saved before showing it, so
     * hiding can undo each change.
     */
    private class FullscreenChromeClient(activity: Activity) : WebChromeClient() {

        private var activity: Activity? = null

        private var customView: View? = null
        private var originalOrientation: Int = 0
        private var originalUiVisibility: Int = 0
        private var customViewCallback: CustomViewCallback? = null

        init {
            this.activity = activity
        }

        /**
         * Supplies a poster bitmap only while a fullscreen view is showing; otherwise null leaves
         * WebView's default.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            if (customView == null) {
                return null
            }
            return BitmapFactory.decodeResource(FacebookSdk.getApplicationContext().resources, 2130837573)
        }

        /**
         * Reverses onShowCustomView: removes the overlay, restores the saved UI flags and
         * orientation, then tells WebView. It expects a view to be showing; otherwise the !! on
         * the callback throws.
         */
        override fun onHideCustomView() {
            (activity!!.window.decorView as FrameLayout).removeView(customView)
            customView = null
            activity!!.window.decorView.systemUiVisibility = originalUiVisibility
            activity!!.requestedOrientation = originalOrientation
            customViewCallback!!.onCustomViewHidden()
            customViewCallback = null
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // A second show request while one is active hides the current view instead of showing
            // the new one.
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = view
            // Saved before any change so onHideCustomView can restore it exactly.
            originalUiVisibility = activity!!.window.decorView.systemUiVisibility
            originalOrientation = activity!!.requestedOrientation
            customViewCallback = callback
            (activity!!.window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Immersive flags hide the status and navigation bars while the layout extends under
            // them.
            activity!!.window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }
}

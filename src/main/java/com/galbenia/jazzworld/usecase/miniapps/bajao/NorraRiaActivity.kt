/*
 * Shows a tile's web page in a WebView and sends extra request headers built from the tile's
 * deeplink JSON. init binds the view model and both contracts, reads the tile from the intent
 * extras, then sets the toolbar title, the back button and the page load; the tile must be read
 * first because those three steps use tileItemRec. Each load clears cookies and cache, installs
 * clients that clear the view model's loading flag, and registers a JavaScript bridge that opens a
 * fixed store link on a "Download" message. Back navigation walks WebView history first, and only
 * when there is none does it destroy the WebView and leave.
 */
package com.galbenia.jazzworld.usecase.miniapps.bajao

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.LogEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.miniapp.MiniAppModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.widget.FrameLayout
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import contract.ActivityContract2
import databinding.ActivityMiniappBajaoWebviewBinding
import viewmodel.MiniAppWebViewModel
import org.jetbrains.anko.doAsync

class NorraRiaActivity : BaseActivityBottomGrid<ActivityMiniappBajaoWebviewBinding>() ,ActivityContract ,ActivityContract2 , BaseActivityBottomGrid.BajaoWebViewDestroyListener {
    /**
     * Nullable, but init sets it before binding or loading; later uses reach it with safe calls.
     */
    var norraRiaWebViewModel: MiniAppWebViewModel?=null
    /**
     * These getters run findViewById again on every access instead of caching the view.
     */
    private val webView_bajao get() = findViewById<WebView>(R.id.webView_bajao)
    private val toolbar_title get() = findViewById<JazzBoldTextView>(R.id.toolbar_title)
    private val imageWrapper get() = findViewById<FrameLayout>(R.id.imageWrapper)


    /**
     * Set only by loadTileItem; without it no title is set and loadWebPage loads no URL.
     */
    var tileItemRec: TilesListItem? = null
    private val bajaoPlayStoreUrl: String="https://bajaoapp.page.link/9YBm"

    override fun init(savedInstanceState: Bundle?) {
        norraRiaWebViewModel = ViewModelProviders.of(this).get(
            MiniAppWebViewModel::class.java)
        mDataBinding?.apply {
            viewModel = norraRiaWebViewModel!!
            activityContract = this@NorraRiaActivity
            activityContract2 = this@NorraRiaActivity
        }
        AppPreferences.instance.getPreferences().registerCallback(this)
        // Without extras tileItemRec stays null, and the steps below fall back to no title and no
        // page load.
        if (intent!=null&&intent?.extras!=null){
            loadTileItem(intent?.extras!!)
        }
        settingToolbarName()
        backButtonCheck()
        loadWebPage()
        // Screen tracking runs off the main thread, and any exception is swallowed so it cannot
        // stop startup.
        doAsync {
            try {

                TecAnalytics.trackScreen(AnalyticsEvents2.getBajaoScreen())

            }catch (e:Exception){

            }
        }

    }

    /**
     * The back button wrapper is hidden only when keyIsShowBackButton is present and equals 0; for
     * example a value of 1, or no key at all, leaves it visible.
     */
    private fun backButtonCheck() {
        if(intent!=null && intent.extras!=null && intent.extras?.containsKey(BaseActivityBottomGrid.keyIsShowBackButton)==true &&intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton)==0){
            imageWrapper?.visibility=View.GONE
        }else{
            imageWrapper?.visibility=View.VISIBLE
        }

    }

    /**
     * Runs from back navigation, OnBajaoWebViewDestroy and onDestroy, so it can run more than once
     * on the same view; any exception is swallowed.
     */
    private fun destroyWebView() {
        try {
            Tools.pauseWebTimers(webView_bajao)
            webView_bajao?.destroy()
        }catch (e:Exception){

        }

    }

    /**
     * Reads the parcelable once to check it is non-null and again to store it; a null item leaves
     * tileItemRec unchanged.
     */
    private fun loadTileItem(extras: Bundle) {
        if(extras.containsKey(keyTilesListObject) && extras.getParcelable<TilesListItem?>(
                keyTilesListObject) !=null){
            tileItemRec = extras.getParcelable(keyTilesListObject)

        }
    }

    override fun onBackButtonClick(view: View) {
        handleBackNavigation()
    }

    /**
     * Refresh and retry both rerun the full load, which clears cookies and cache again.
     */
    override fun onRefereshClick(view: View) {
        loadWebPage()
    }

    override fun onRetryClick(view: View) {
        loadWebPage()
    }

    /**
     * Returns true only after stepping back in WebView history; after it leaves the screen it
     * returns false, so onBackPressed also calls super.
     */
    private fun handleBackNavigation(): Boolean {
        if (webView_bajao!=null&&webView_bajao?.canGoBack()!=null&&webView_bajao?.canGoBack()!!){
            webView_bajao?.goBack()
            return true
        }else{
            destroyWebView() // destroy already loaded webview
            // Logged-in users go to the dynamic dashboard with 0; everyone else just closes this
            // screen.
            if(AppPreferences.instance.getPreferences().isLoggedIn()!!){
                goToDynamicDashboard(0)
            }else{
                finish()
            }
        }
        return false
    }

    @SuppressLint("JavascriptInterface")
    private fun loadWebPage() {

        // Cleared again by onPageFinished or onReceivedError in the client below.
        norraRiaWebViewModel?.isLoading()?.set(true)
        Tools.clearCookies()
        // clearCache(true) drops disk files as well as the in-memory cache, on every load.
        webView_bajao?.clearCache(true)
        webView_bajao?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        webView_bajao?.settings?.javaScriptEnabled = true
        webView_bajao?.settings?.domStorageEnabled = true
        webView_bajao?.webChromeClient = VideoChromeClient()
        // A new client is installed on every load; both success and error callbacks end the
        // loading state.
        webView_bajao?.webViewClient =object  : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                norraRiaWebViewModel?.isLoading()?.set(false)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                norraRiaWebViewModel?.isLoading()?.set(false)
                super.onReceivedError(view, request, error)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }
        // Extra HTTP headers passed to loadUrl; channel is always sent. For example,
        // deeplinkParams with valid freeVideos and sectionsCount adds those two headers, giving
        // three in all.
        var map = HashMap<String, String>()
        map.put("channel","ANDROID")

        // Without valid deeplinkParams the page loads with only the "channel" header.
        if(Tools.isValidValue(tileItemRec?.deeplinkParams)) {
            // Builds a new Moshi instance with the reflection-based Kotlin adapter on each load.
            val productModuleJsonAdapter: JsonAdapter<MiniAppModel> = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MiniAppModel::class.java)
            var loadedModel: MiniAppModel?=null

            // Moshi can return null or throw on malformed JSON; a throw leaves loadedModel null
            // so no optional headers are added.
            try {
                loadedModel = productModuleJsonAdapter.fromJson(tileItemRec?.deeplinkParams!!)
            }catch (e:Exception){
                e.printStackTrace()
            }
            // Each optional header is added only if its field passed Tools.isValidValue, so
            // invalid fields are simply omitted.
            if (Tools.isValidValue(loadedModel?.freeVideos)){
                map.put("freeVideos",loadedModel?.freeVideos!!)
            }
            if (Tools.isValidValue(loadedModel?.freeFulltracks)){
                map.put("freeFulltracks",loadedModel?.freeFulltracks!!)
            }
            if (Tools.isValidValue(loadedModel?.sectionsCount)){
                map.put("sectionsCount",loadedModel?.sectionsCount!!)
            }
            if (Tools.isValidValue(loadedModel?.freeDuration)){
                map.put("freeDuration",loadedModel?.freeDuration!!)
            }
        }

        // Exposes postMessage to page scripts under the name appInterface, and this happens on
        // every load.
        webView_bajao?.addJavascriptInterface(MiniAppJsInterface(this,bajaoPlayStoreUrl),"appInterface")
        ViewScreenLogger.log("PARAMAS",""+map)

        // webUrl wins over deeplinkUrl; if neither is valid, nothing loads and the loading flag
        // set above stays true.
        if(Tools.isValidValue(tileItemRec?.webUrl)){
            webView_bajao?.loadUrl(tileItemRec?.webUrl!!,map)
        }else if(Tools.isValidValue(tileItemRec?.deeplinkUrl)){
            webView_bajao?.loadUrl(tileItemRec?.deeplinkUrl!!,map)
        }
    }

    private fun settingToolbarName() {
        // An invalid zeroRatedPageTitle leaves the layout's own title text in place.
        if(Tools.isValidValue(tileItemRec?.zeroRatedPageTitle)){
            toolbar_title?.text=tileItemRec?.zeroRatedPageTitle
        }
    }

    override fun onResume() {
        // Timers are resumed on every resume, and the only pause is in destroyWebView.
        Tools.resumeWebTimers(webView_bajao)
        super.onResume()
    }



    class VideoChromeClient :WebChromeClient(){
        /**
         * A new 10x10 ARGB bitmap starts fully transparent, so the WebView shows a blank video
         * poster.
         */
        override fun getDefaultVideoPoster(): Bitmap {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }

    }

    class MiniAppJsInterface(mContext: Activity,urlPlayStore:String){
        private val activity: Activity = mContext
        private val playStoreUrl: String = urlPlayStore

        @JavascriptInterface
        fun postMessage(actionType:String,actionValue:String) {
            // Only an actionType equal to Download, in any letter case, opens the store URL, and
            // only while the activity is alive; actionValue is ignored.
            if (Tools.isActivityAlive(activity)){
                if(Tools.isValidValue(actionType)&&actionType.equals("Download",ignoreCase = true)){
                    Tools.openUrl(activity,playStoreUrl)
                }

            }

        }
    }

    fun getBAJAO_PLAY_STORE_URL(): String {
        return bajaoPlayStoreUrl
    }

    /**
     * Lets BaseActivityBottomGrid ask this screen to tear down its WebView through the listener
     * interface.
     */
    override fun OnBajaoWebViewDestroy() {
        destroyWebView()
    }

    override fun onBackPressed() {
        // When handleBackNavigation returns false after finishing or going to the dashboard,
        // super.onBackPressed still runs.
        if(handleBackNavigation())
            return
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The destroy event is logged off the main thread, and the WebView is destroyed before the
        // superclass runs.
        doAsync {
            try {

                LogEvents.logStringEvent(LogEventNames.getNorraRiaDestroy())

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        destroyWebView()
        super.onDestroy()
    }



    override fun setLayout() {
        // Sets the layout whose IDs the WebView, title and wrapper getters look up.
        setContentView(R.layout.activity_miniapp_bajao_webview)
    }


}

/*
 * Hosts a single web page inside a WebView and keeps a MiniAppWebViewModel loading flag in step
 * with it. init binds the view model and this activity to the layout's data binding, sets the
 * title, decides from the launching intent whether the back wrapper shows, then calls loadPage.
 * Refresh and retry both rerun loadPage, which reconfigures the WebView and reloads the same fixed
 * address. Back first walks the WebView's history and leaves the screen only when none remains.
 */
package com.galbenia.jazzworld.usecase.miniapps.deikho

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.miniapps.bajao.NorraRiaActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import databinding.ActivityMiniappDeikhoWebviewBinding
import viewmodel.MiniAppWebViewModel
import android.widget.FrameLayout
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import contract.ActivityContract2

class MiniAppDeikhoActivity : BaseActivityBottomGrid<ActivityMiniappDeikhoWebviewBinding>(), ActivityContract,
    ActivityContract2 {
    /**
     * Stays null until init fetches it; the binding and the loading callbacks read it afterwards.
     */
    var miniAppDeikhoWebViewModel: MiniAppWebViewModel? = null
    /**
     * Each access repeats findViewById, so these getters return null before the layout is set, and
     * the safe calls below then skip the work.
     */
    private val webView_deikho get() = findViewById<WebView>(R.id.webView_deikho)
    private val toolbar_title get() = findViewById<JazzBoldTextView>(R.id.toolbar_title)
    private val imageWrapper get() = findViewById<FrameLayout>(R.id.imageWrapper)

    private fun backButtonCheck() {
        if (intent != null && intent.extras != null) {
            // Bundle.getInt returns 0 when the key is missing, so extras without the back-button
            // key also hide the wrapper; only a stored non-zero value, such as 1, leaves it
            // visible.
            if (intent.extras?.getInt(getBackButtonKey()) != null && intent.extras?.getInt(getBackButtonKey()) == 0) {
                imageWrapper?.visibility = View.INVISIBLE
            } else {
                imageWrapper?.visibility = View.VISIBLE
            }
        } else {
            imageWrapper?.visibility = View.VISIBLE
        }
    }

    private fun loadPage() {
        // The flag goes up before loading and comes down in onReceivedError or onPageFinished
        // below.
        miniAppDeikhoWebViewModel?.isLoading()?.set(true)
        Tools.clearCookies()
        // Passing false clears the in-memory cache only and leaves disk files in place.
        webView_deikho?.clearCache(false)
        webView_deikho?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView_deikho?.settings?.javaScriptEnabled = true
        webView_deikho?.settings?.domStorageEnabled = true
        // The chrome client replaces the default video poster with a small blank bitmap.
        webView_deikho?.webChromeClient = MiniAppDeikhoPosterChromeClient()
        webView_deikho?.webViewClient = object : WebViewClient() {
            // This fires for failed subresource requests as well as the main page, so the
            // indicator can clear while the page is still loading.
            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                miniAppDeikhoWebViewModel?.isLoading()?.set(false)
                super.onReceivedError(webView, webResourceRequest, webResourceError)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                try {
                    // Each navigation resets orientation to unspecified; the catch swallows any
                    // exception from the change.
                    this@MiniAppDeikhoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } catch (e: Exception) {
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                miniAppDeikhoWebViewModel?.isLoading()?.set(false)
                super.onPageFinished(view, url)
            }
        }
        // Every load, including refresh and retry, targets this same fixed address rather than the
        // page last shown.
        webView_deikho?.loadUrl("https://video.example/mini_app/")
    }

    override fun onRefereshClick(view: View) {
        loadPage()
    }

    override fun onRetryClick(view: View) {
        loadPage()
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // With history, back stays inside the WebView: orientation is reset and the previous page
        // is shown.
        if (webView_deikho?.canGoBack()!!) {
            try {
                this@MiniAppDeikhoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } catch (e: Exception) {
            }
            webView_deikho?.goBack()
        } else {
            // Without history the activity leaves either through goToDynamicDashboard(0) or by
            // starting NorraRiaActivity with the back-button key set to 1 and finishing;
            // super.onBackPressed() then runs in both cases.
            if (AppPreferences.getInstance().isDynamicDashboardEnabled()!!) {
                goToDynamicDashboard(0)
            } else {
                val bundle = Bundle()
                bundle.putInt(getBackButtonKey(), 1)
                startNewActivity(this, NorraRiaActivity::class.java, bundle)
                finish()
            }
            super.onBackPressed()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // The view model is fetched before binding so the non-null assertion on the next line
        // holds.
        miniAppDeikhoWebViewModel = ViewModelProviders.of(this).get(MiniAppWebViewModel::class.java)
        mDataBinding?.setViewModel(miniAppDeikhoWebViewModel!!)
        mDataBinding?.setActivityContract(this)
        mDataBinding?.setActivityContract2(this)
        // Title, back wrapper and first load follow binding in this order, and each finds its view
        // through the getters above.
        settingToolbarName()
        backButtonCheck()
        loadPage()
    }

    private fun settingToolbarName() {
        toolbar_title?.text = getString(R.string.mini_app_deikho_title)
    }

    override fun setLayout() {
        setContentView(R.layout.activity_miniapp_deikho_webview)
    }
}

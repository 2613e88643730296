/*
 * Shows a fixed web address in a WebView and mirrors its loading state into a MiniAppWebViewModel
 * bound to the layout. init passes the view model and this activity to the binding, sets the
 * title, decides from the launching intent whether the back wrapper is visible, and calls
 * loadPage. loadPage reconfigures the WebView on every call, and refresh and retry both reach it.
 * Back moves through WebView history first and leaves the screen only once that history is empty.
 */
package com.galbenia.jazzworld.usecase.miniapps.jazztube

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
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import android.widget.FrameLayout
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import contract.ActivityContract2
import databinding.ActivityMiniappJazztvWebviewBinding
import viewmodel.MiniAppWebViewModel

class MiniAppJazzTubeActivity : BaseActivityBottomGrid<ActivityMiniappJazztvWebviewBinding>(), ActivityContract, ActivityContract2 {
    /**
     * Null until init assigns it; the binding and the WebViewClient callbacks use it after that.
     */
    var miniAppJazzTubeWebViewModel: MiniAppWebViewModel? = null
    /**
     * These getters call findViewById on every access and give null before the layout exists, in
     * which case the safe calls do nothing.
     */
    private val webView_jazztv get() = findViewById<WebView>(R.id.webView_jazztv)
    private val toolbar_title get() = findViewById<JazzBoldTextView>(R.id.toolbar_title)
    private val imageWrapper get() = findViewById<FrameLayout>(R.id.imageWrapper)

    override fun init(savedInstanceState: Bundle?) {
        // Obtained before binding, which lets the non-null assertion on the next line pass.
        miniAppJazzTubeWebViewModel = ViewModelProviders.of(this).get(MiniAppWebViewModel::class.java)
        mDataBinding?.setViewModel(miniAppJazzTubeWebViewModel!!)
        // The same activity implements both contracts, so it is passed for both the click and
        // retry listeners.
        mDataBinding?.setClickListener(this)
        mDataBinding?.setRetryListener(this)
        settingToolbarName()
        backButtonCheck()
        loadPage()
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // With WebView history, back resets orientation and steps to the previous page without
        // leaving the screen.
        if (webView_jazztv?.canGoBack()!!) {
            try {
                this@MiniAppJazzTubeActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } catch (e: Exception) {
            }
            webView_jazztv?.goBack()
        } else {
            // With no history, the screen calls goToDynamicDashboard(0) when the dashboard flag is
            // set and otherwise finishes; super.onBackPressed() follows either way.
            if (AppPreferences.getInstance().isDynamicDashboardEnabled()!!)
                goToDynamicDashboard(0)
            else
                finish()
            super.onBackPressed()
        }
    }

    private fun settingToolbarName() {
        toolbar_title?.text = getString(R.string.mini_app_jazz_tv_title)
    }

    private fun backButtonCheck() {
        if (intent != null && intent.extras != null) {
            // A missing key makes getInt return 0, so it hides the wrapper just as an explicit 0
            // does; any other stored value shows it.
            if (intent.extras?.getInt(BaseActivityBottomGrid.getBackButtonKey()) != null && intent.extras?.getInt(BaseActivityBottomGrid.getBackButtonKey()) == 0)
                imageWrapper?.visibility = View.INVISIBLE
            else
                imageWrapper?.visibility = View.VISIBLE
        } else {
            imageWrapper?.visibility = View.VISIBLE
        }
    }


    private fun loadPage() {
        // Raised here and cleared by the error or finish callbacks below.
        miniAppJazzTubeWebViewModel?.isLoading()?.set(true)
        Tools.clearCookies()
        // Passing false drops only the in-memory cache and keeps disk files.
        webView_jazztv?.clearCache(false)
        webView_jazztv?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView_jazztv?.settings?.javaScriptEnabled = true
        webView_jazztv?.settings?.domStorageEnabled = true
        // The chrome client supplies a small blank bitmap as the default video poster.
        webView_jazztv?.webChromeClient = MiniAppJazzTubePosterChromeClient()
        webView_jazztv?.webViewClient = object : WebViewClient() {
            // Called for failed subresources too, so the loading flag may drop before the main
            // page completes.
            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                miniAppJazzTubeWebViewModel?.isLoading()?.set(false)
                super.onReceivedError(webView, webResourceRequest, webResourceError)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                try {
                    // Every page start unlocks orientation again, and exceptions from the change
                    // are ignored.
                    this@MiniAppJazzTubeActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } catch (e: Exception) {
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                miniAppJazzTubeWebViewModel?.isLoading()?.set(false)
                super.onPageFinished(view, url)
            }
        }
        // Refresh and retry reload this fixed address, not the page currently shown.
        webView_jazztv?.loadUrl("https://tv.example:7788/")
    }


    override fun onRefereshClick(view: View) {
        loadPage()
    }

    override fun onRetryClick(view: View) {
        loadPage()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_miniapp_jazztv_webview)
    }
}

/*
 * Shows the convert-to-Jazz page, whose URL comes from AppConstants, in a web view with its own
 * toolbar title and a progress bar while pages load. init binds the view model and handlers, sets
 * the title, starts the load, then installs the page listener. The listener's client replaces the
 * plain WebViewClient set in loadConvertUrl, so all later page events reach the progress bar
 * handlers. Back simply closes the screen.
 */
package com.galbenia.jazzworld.usecase.converttojazz

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityConvertToJazzBinding
import convertviewmodel.ConvertToJazzViewModel

class ConvertToJazzActivity : BaseActivityBottomGrid<ActivityConvertToJazzBinding>(), ActivityContract {

    var convertToJazzWebViewModel: ConvertToJazzViewModel? = null

    override fun setLayout() {
        setContentView(R.layout.activity_convert_to_jazz)
    }

    override fun init(savedInstanceState: Bundle?) {
        convertToJazzWebViewModel = ViewModelProviders.of(this).get(ConvertToJazzViewModel::class.java)
        val mDataBinding = mDataBinding
        mDataBinding?.let {
            it.vmodel = convertToJazzWebViewModel
            it.handlers = this
        }

        // The title is set first, then the page loads, then the progress listener is installed.
        settingToolbarName()
        loadConvertUrl()
        setupPageLoadListener()
    }

    /**
     * Back closes the screen at once, without stepping through the web view's history.
     */
    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * loads the convert to Jazz page into the web view
     */
    private fun loadConvertUrl() {
        // JavaScript is enabled before the page loads.
        findViewById<WebView>(R.id.web_view_convert_sim)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_view_convert_sim)?.webViewClient = WebViewClient()

        findViewById<WebView>(R.id.web_view_convert_sim)?.loadUrl(AppConstants.getConvertToJazzUrl())
    }

    override fun onResume() {
        // Web timers are resumed before the base onResume runs.
        Tools.resumeWebTimers(findViewById<WebView>(R.id.web_view_convert_sim))
        super.onResume()
    }

    /**
     * These lifecycle overrides only call their base versions.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * shows the progress bar while a page is loading and hides it once the page has finished
     */
    private fun setupPageLoadListener() {
        findViewById<WebView>(R.id.web_view_convert_sim)?.webViewClient = object : WebViewClient() {
            // The progress bar is looked up on each event; if it is absent, the safe call skips
            // the change.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val progressBar = findViewById<View>(R.id.progress_bar)
                progressBar?.visibility = View.VISIBLE
            }

            // Hides the bar once a page finishes loading, without calling the base implementation.
            override fun onPageFinished(view: WebView, url: String) {
                val progressBar = findViewById<View>(R.id.progress_bar)
                progressBar?.visibility = View.GONE
            }
        }
    }


    /**
     * this function sets the toolbar title for this screen.
     */
    private fun settingToolbarName() {
        (this.findViewById<View>(R.id.toolbar_title) as JazzBoldTextView?)?.text = getString(R.string.lbl_toolbar_convert_sim)
    }
}

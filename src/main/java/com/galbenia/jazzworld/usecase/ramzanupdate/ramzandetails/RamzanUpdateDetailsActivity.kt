/*
 * Shows one RamdanContentItem passed from the list screen, choosing a web page, a banner pager or
 * HTML text according to the item's type. init binds the view model, tracks the screen, then reads
 * the item from the extras. showContent sets the toolbar title and sends a screen event, then
 * shows one of three containers and hides the other two. For web items, cookies are cleared and
 * the page start and finish callbacks toggle the view model's isLoading. An unknown type leaves
 * every container as the layout set it.
 */
package com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.HeadingScreenEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityRamzanUpdatesDetailsBinding
import html.HtmlTagHandler
import ramzanbanner.ContentPagerAdapter

class RamzanUpdateDetailsActivity : BaseActivityBottomGrid<ActivityRamzanUpdatesDetailsBinding>(), ActivityContract {


    companion object {
        /**
         * Shared with RamzanUpdateActivity through getIntentKey, so both screens use the same
         * extras key.
         */
        private val INTENT_OBJECT_KEY = "ramzan.intent.object"

        fun getIntentKey(): String {
            return INTENT_OBJECT_KEY
        }

        /**
         * Callback for removeAllCookies; it logs the same message whatever the boolean result is.
         */
        private fun onCookieRemoved(aBoolean: Boolean?) {
            ViewScreenLogger.instance.log(
                "RamzanUpdateDetailsActivity",
                "Cookie removed:"
            )
        }
    }

    var ramzanUpdateDetailsViewModel: RamzanUpdateDetailsViewModel? = null
    /**
     * Stays an empty item unless the extras supply one.
     */
    var ramzanItemObject:RamdanContentItem = RamdanContentItem()
    /**
     * Types are compared with ==, which is exact and case-sensitive; "WebLink", for example,
     * matches no branch.
     */
    var WEBLINK_TYPE = "weblink"
    var BANNER_TYPE = "banner"
    var HTML_TYPE = "html"

    /**
     * A null bundle, a missing key or a null parcel leaves the screen empty. Exceptions are
     * swallowed.
     */
    private fun loadItemFromExtras(extras: Bundle?) {
        try {
            if (extras != null) {
                if (extras.containsKey(INTENT_OBJECT_KEY)) {
                    val alertObject = extras.getParcelable<RamdanContentItem>(INTENT_OBJECT_KEY)
                    if (alertObject != null) {
                        ramzanItemObject = alertObject
                        showContent(ramzanItemObject)
                    }
                }
            }
        }catch (ex:Exception){
        }
    }

    /**
     * Turns on JavaScript, automatic window opening and DOM storage before loading. isLoading
     * becomes true at page start and false at page finish. An invalid link leaves the WebView and
     * isLoading unchanged.
     */
    private fun loadWebPage(webPageLink:String?){
        try {
            if (webPageLink!=null && Tools.instance.isValidValue(webPageLink)){
                findViewById<WebView>(R.id.webViewRamzan)?.settings?.javaScriptCanOpenWindowsAutomatically = true
                findViewById<WebView>(R.id.webViewRamzan)?.settings?.javaScriptEnabled = true
                findViewById<WebView>(R.id.webViewRamzan)?.settings?.domStorageEnabled = true
                findViewById<WebView>(R.id.webViewRamzan)?.webChromeClient = PosterChromeClient()
                findViewById<WebView>(R.id.webViewRamzan)?.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        ramzanUpdateDetailsViewModel?.isLoading?.set(false)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        ramzanUpdateDetailsViewModel?.isLoading?.set(true)
                    }
                }
                findViewById<WebView>(R.id.webViewRamzan)?.loadUrl(webPageLink)
            }
        } catch (ex:Exception){
        }
    }

    /**
     * The title and screen event depend only on a valid heading. The content section below runs
     * independently, so an item without a heading can still show its content.
     */
    private fun showContent(ramzanItemObject:RamdanContentItem?){

        try {
            if (ramzanItemObject != null && Tools.instance.isValidValue(ramzanItemObject.heading)) {

                findViewById<JazzBoldTextView>(R.id.toolbar_title)?.setText(ramzanItemObject.heading)
                if (ramzanItemObject != null && Tools.instance.isValidValue(ramzanItemObject.heading)) {
                    islamDetailScreenEvent(ramzanItemObject.heading)
                }
            }

        } catch (ex:Exception){

        }

        if (ramzanItemObject!=null){
            try {
                if(Tools.instance.isValidValue(ramzanItemObject.type)) {
                    // Weblink items use the first content entry as the URL. Pinch zoom is on while
                    // the on-screen zoom buttons are hidden.
                    if (ramzanItemObject.type == WEBLINK_TYPE){

                        findViewById<WebView>(R.id.webViewRamzan)?.visibility = View.VISIBLE
                        findViewById<ViewPager>(R.id.viewPagerRamzan)?.visibility = View.GONE
                        findViewById<ScrollView>(R.id.scrollViewRamzan)?.visibility = View.GONE
                        try {
                            findViewById<WebView>(R.id.webViewRamzan)?.settings?.builtInZoomControls =
                                true
                            findViewById<WebView>(R.id.webViewRamzan)?.settings?.displayZoomControls =
                                false
                            findViewById<WebView>(R.id.webViewRamzan)?.settings?.setSupportZoom(true)

                        } catch (ex:Exception){

                        }
                        // Stored cookies are removed before every weblink load.
                        clearCookies()
                        // An empty content list makes get(0) throw; the surrounding catch swallows
                        // it, so no page loads.
                        if (Tools.instance.isValidValue(ramzanItemObject.content?.get(0))){
                            loadWebPage(ramzanItemObject.content?.get(0).toString())
                        }

                    } else if (ramzanItemObject.type == BANNER_TYPE){
                        findViewById<WebView>(R.id.webViewRamzan)!!.visibility = View.GONE
                        findViewById<ScrollView>(R.id.scrollViewRamzan)!!.visibility = View.GONE
                        findViewById<ViewPager>(R.id.viewPagerRamzan)!!.visibility = View.VISIBLE
                        // The pager adapter is set only when there is at least one entry. Each
                        // string in content is handed to ContentPagerAdapter.
                        if (ramzanItemObject.content!=null && ramzanItemObject.content?.size!! > 0){
                            val adapter =  ContentPagerAdapter(
                                supportFragmentManager,
                                ramzanItemObject.content as ArrayList<String>
                            )
                            findViewById<ViewPager>(R.id.viewPagerRamzan)!!.adapter = adapter
                        }
                    } else if (ramzanItemObject.type == HTML_TYPE){
                        findViewById<WebView>(R.id.webViewRamzan)!!.visibility = View.GONE
                        findViewById<ViewPager>(R.id.viewPagerRamzan)!!.visibility = View.GONE
                        findViewById<ScrollView>(R.id.scrollViewRamzan)!!.visibility = View.VISIBLE
                        // LinkMovementMethod makes links in the rendered HTML respond to taps.
                        findViewById<TextView>(R.id.descrptionRamzan)!!.movementMethod = LinkMovementMethod.getInstance()
                        if (Tools.instance.isValidValue(ramzanItemObject.content?.get(0))) {
                            // API 24 and up use the overload that takes a flags argument, and
                            // older versions use the three-argument overload. Both render only the
                            // first content entry and pass HtmlTagHandler.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                findViewById<TextView>(R.id.descrptionRamzan)!!.setText(
                                    Html.fromHtml(
                                        ramzanItemObject.content?.get(0),
                                        256,
                                        null,
                                        HtmlTagHandler()
                                    )
                                )
                            } else {
                                findViewById<TextView>(R.id.descrptionRamzan)!!.setText(
                                    Html.fromHtml(
                                        ramzanItemObject.content?.get(0), null, HtmlTagHandler()
                                    )
                                )
                            }
                        }
                    }
                }
            }catch (ex:Exception){

            }
        }
    }

    /**
     * On Lollipop and later, removeAllCookies runs asynchronously and reports through
     * onCookieRemoved; older versions call removeAllCookie. Failures are swallowed.
     */
    fun clearCookies() {
        try {
            val cookieManager = CookieManager.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cookieManager.removeAllCookies {
                    aBoolean -> onCookieRemoved(
                    aBoolean
                )
            } else {
                cookieManager.removeAllCookie()
            }
        } catch (ex:Exception){

        }
    }

    /**
     * The view model is set before loadItemFromExtras, so the WebView callbacks created during
     * showContent can update isLoading.
     */
    override fun init(savedInstanceState: Bundle?) {
        ramzanUpdateDetailsViewModel = ViewModelProviders.of(this).get(RamzanUpdateDetailsViewModel::class.java)
        val mBinding = mDataBinding
        if (mBinding != null) {
            mBinding.setViewModel(ramzanUpdateDetailsViewModel)
            mBinding.setLifecycleOwner(this)
        }
        TecAnalytics.instance?.trackScreen(AnalyticsEventNames.AnalyticsEvents.ramzanDetailsScreenName())
        loadItemFromExtras(intent?.extras)
    }

    override fun setLayout() {
        setContentView(R.layout.activity_ramzan_updates_details)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Tools.resumeWebTimers receives the WebView before super.onResume runs.
        Tools.instance.resumeWebTimers(findViewById<WebView>(R.id.webViewRamzan))
        super.onResume()
    }

    /**
     * Sends a screen event whose heading attribute is the title, or "-" when the title is not
     * valid. Exceptions are swallowed.
     */
    fun islamDetailScreenEvent(headingTitle:String?){
        try {
            val attributes: HashMap<String, String> =
                HashMap<String, String>()
            if (Tools.instance.isValidValue(headingTitle)) attributes[HeadingScreenEventKeys.instance.headingKey()] = headingTitle!!
            else attributes[HeadingScreenEventKeys.instance.headingKey()] = "-"
            LogEvents.instance.sendScreenEvent(attributes)
        }catch (ex:Exception){
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onBackButtonClick(view: View) {
        finish()
    }
}

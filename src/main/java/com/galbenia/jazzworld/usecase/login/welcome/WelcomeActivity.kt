/*
 * Drives the welcome screen. It shows an auto-advancing tutorial pager, a language toggle and a
 * terms link, and starts each sign-in route: guest, Facebook, header enrichment through a hidden
 * WebView, or manual number entry. It can also start a Play in-app update. Setup waits for the
 * notification-permission callback in init, or its result in onRequestPermissionsResult, before
 * initWelcome wires everything to WelcomeActivityViewModel, whose LiveData the activity observes.
 * A finished login saves the user to IslamicSettingsStore and DataManager, then navigateToMain
 * opens MainActivity. fbBundle and isNeedToOpenNumberScreen are shared mutable state across these
 * flows.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import adapters.TutorialPagerAdapter
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.GcEvents
import com.galbenia.jazzworld.analytics.LanguageChangeEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.LoginStartEvents
import com.galbenia.jazzworld.analytics.ScreenNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.liberary.aptus.AptusPermissions
import com.galbenia.jazzworld.liberary.aptus.AptusService
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.login.termsconditions.TermsConditionsActivity
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response.TutorialListItem
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.requestNotificationPermission
import com.galbenia.jazzworld.utils.showPermissionSettingsDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.bralatro.mcc.api.MccService
import config.Constants
import counters.EventCounter
import databinding.ActivityWelcomeBinding
import dialogs.DialogHelper
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.LanguageHelper
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * Class is used for managing the welcome screen
 */
class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>(), WelcomeActivityListener {

    /**
     * Created in init before the permission prompt, so the observers registered later in
     * initWelcome find it. It is nullable, so every use goes through ?.
     */
    var welcomeActivityViewModel: WelcomeActivityViewModel? = null
    /**
     * Created only when the layout has a LoginButton. onActivityResult forwards results to it,
     * which is how the Facebook callback fires.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Name of the query parameter read in onPageStarted. The same text is also used as a plain
     * substring test on the whole URL.
     */
    private val gc: String = "gc"
    /**
     * Copy of the latest tutorial list. The pager adapter is built on it, and the auto-slide uses
     * its size to spot the last page.
     */
    var mTutorialDataList: ArrayList<TutorialListItem> = ArrayList()
    private var tutorialPagerAdapter: TutorialPagerAdapter? = null
    /**
     * Runs the tutorial auto-slide loop. onDestroy clears all its pending callbacks.
     */
    var handler: Handler = Handler()
    /**
     * Milliseconds between auto-slide steps. onDestroy sets it to 0.
     */
    var handlerTime: Int = 3000
    /**
     * Milliseconds a header-enrichment attempt waits before falling back to number entry.
     * observeHEConfig replaces it with the configured seconds times 1000.
     */
    var DELAYTIMER: Long = 7000L
    /**
     * True while a header-enrichment attempt may still end in the number screen. Each path that
     * handles the outcome itself clears it, so the delayed fallback then does nothing.
     */
    var isNeedToOpenNumberScreen: Boolean = true
    /**
     * Set by the auto-slide once the pager reaches the last page, so the next tick jumps back to
     * page 0.
     */
    var moveToZeroPager = false
    var totalTutorialSize:Double = 1.0
    var isRegisterEvent = true

    /**
     * Set once a non-empty tutorial list arrives. Until then the auto-slide keeps ticking without
     * moving the pager.
     */
    var isTutoraialsDataAvaible = false
    /**
     * Shared by the Facebook path. The login callback stores the Facebook user id here, and
     * goToMobileNumberVerification adds the request type and number before passing the bundle on.
     */
    var fbBundle = Bundle()

    // Spontaneous update start
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Built in checkForAppUpdate. onResume registers it and onPause removes it, each only when
     * both the manager and the listener exist.
     */
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    /**
     * Horizontal bar placed inside the download snackbar. Both lateinit fields are assigned in
     * setupUpdateProgress, and the DOWNLOADING branch of the install listener reads them.
     */
    private lateinit var progressBar : ProgressBar
    private lateinit var snackbar : Snackbar
    // Spontaneous update end

    companion object {
        /**
         * Request code handed to startUpdateFlowForResult.
         */
        const val REQUEST_CODE_UPDATE = 9001
    }

    /**
     * Only the ViewModel is set up at once. The update manager and all screen wiring wait for the
     * notification-permission callback, which runs initWelcome.
     */
    override fun init(savedInstanceState: Bundle?) {
        welcomeActivityViewModel =
            ViewModelProviders.of(this).get(WelcomeActivityViewModel::class.java)
        requestNotificationPermission(this) {
            //initialized appUpdateManager
            appUpdateManager = AppUpdateManagerFactory.create(this)
            initWelcome()
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_welcome
    }

    /**
     * Zeroing the delay and dropping every queued message stops the auto-slide runnable from being
     * posted again after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            handlerTime = 0
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Forwards a tap from the custom-styled button to the Facebook LoginButton, whose outcome
     * arrives through callbackManager.
     */
    fun onDummyFacebookClick(view: View) {
        findViewById<LoginButton>(R.id.login_fb)!!.performClick()
    }

    /**
     * Header enrichment is tried only when mobile data is active; on any other connection the user
     * goes straight to manual number entry. With no connection, only an error popup is shown.
     */
    override fun onLoginWithConnectClick(view: View) {
        if (Tools.isNetworkConnected(this@WelcomeActivity)) {
            if (Tools.isMobileDataActive(this)) {
                openJazzConnectHEDialoag()
            } else {
                gotoFromJazzConnectVerifyNumber()
            }
        } else {
            showPopUp(resources.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Logs the guest login start, then asks the ViewModel to sign in. The outcome arrives through
     * the ViewModel LiveData observed in initWelcome.
     */
    override fun onGuestLoginClick(view: View) {
        if (Tools.isNetworkConnected(this@WelcomeActivity)) {
            trackLoginStart(LoginStartEvents.GUEST)
            welcomeActivityViewModel?.loginAsGuest(this)
        } else {
            showPopUp(resources.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Logs the Facebook login start, then triggers the real LoginButton.
     */
    override fun onLoginWithFacebookClick(view: View) {
        trackLoginStart(LoginStartEvents.FACEBOOK)
        onDummyFacebookClick(view)
    }

    /**
     * Starts the other MainActivity on top of this one without finishing the welcome screen.
     */
    override fun onJazzRedXClick(view: View) {
        // The new-SIM plans: the declarative host's welcome graph holds them (JazzRedRoute, route "addon").
        startActivity(Intent(this, com.galbenia.jazzworld.presentation.ui.main.MainActivity::class.java)
            .putExtra(com.galbenia.jazzworld.presentation.ui.main.MainActivity.PARAM_NAV, navigation.NavRoutes.addon.route))
    }

    override fun onTermsConditionsClick(view: View) {
        startNewActivity(this@WelcomeActivity, TermsConditionsActivity::class.java)
    }

    /**
     * Called from the pendingMessage observer. A valid number skips entry and goes to PIN
     * verification with that number; otherwise VerifyNumberActivity asks for one. Both routes
     * carry fbBundle, so any Facebook id stored by the login callback travels along.
     */
    private fun goToMobileNumberVerification(msisdn: String?) {
        if (Tools.isValidValue(msisdn)) {
            fbBundle.putString("request_otp_type", VerifyPinActivity.useCaseLoginFacebook)
            fbBundle.putString("msisdn", msisdn)
            startNewActivity(this, VerifyPinActivity::class.java, fbBundle)
        } else {
            fbBundle.putString("request_otp_type", VerifyPinActivity.useCaseLoginFacebook)
            startNewActivity(this, VerifyNumberActivity::class.java, fbBundle)
        }
    }


    /**
     * Rebuilds the pager from scratch on each call. It shows the slider, clears the old dot tabs,
     * copies every item into a fresh list and attaches a new adapter. Passing true to
     * setupWithViewPager keeps the dots in step with the adapter's page count. The only caller
     * passes non-empty lists, so the !! on dataList holds there.
     */
    private fun setupAutoTextSlider(dataList: List<TutorialListItem>?) {
        val sliderLayout = findViewById<LinearLayout>(R.id.slider_Layout)
        if (null != sliderLayout)
            (findViewById<LinearLayout>(R.id.slider_Layout))!!.visibility = View.VISIBLE
        mTutorialDataList = ArrayList()
        if (null != findViewById<TabLayout>(R.id.tabDots))
            (findViewById<TabLayout>(R.id.tabDots))!!.removeAllTabs()
        val mLoopCount = dataList!!.size
        for (i in 0 until mLoopCount) {
            mTutorialDataList.add(
                TutorialListItem(
                    dataList[i].image,
                    dataList[i].sortOrder,
                    dataList[i].description,
                    dataList[i].title,
                    dataList[i].storeId,
                    dataList[i].tutorialId
                )
            )
        }

        tutorialPagerAdapter = TutorialPagerAdapter(supportFragmentManager, mTutorialDataList)
        if (null != findViewById<RtlViewPager>(R.id.tutorialPager)) {
            findViewById<RtlViewPager>(R.id.tutorialPager)!!.adapter = tutorialPagerAdapter
            findViewById<TabLayout>(R.id.tabDots)!!.setupWithViewPager(findViewById<RtlViewPager>(R.id.tutorialPager), true)
        }
    }

    /**
     * Marks the current language first, then wires the two buttons. Each button acts only when the
     * other language is active, so tapping the already selected language does nothing.
     */
    private fun setupLanguageBtns() {
        if (LanguageHelper.isEnglish(this))
            setEngSelected()
        else
            setUrduSelected()


        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.setOnClickListener {
            when {
                LanguageHelper.isUrdu(this) -> {
                    LogEvents.logScreenLanguage(
                        LanguageChangeEvents.screenName,
                        LanguageChangeEvents.english
                    )
                    LanguageHelper.changeLanguage(this, "en", WelcomeActivity::class.java, false)
                    setEngSelected()
                }
            }
        }

        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.setOnClickListener {
            when {
                LanguageHelper.isEnglish(this) -> {
                    LogEvents.logScreenLanguage(
                        LanguageChangeEvents.screenName,
                        LanguageChangeEvents.urdu
                    )
                    LanguageHelper.changeLanguage(this, "ur", WelcomeActivity::class.java, false)
                    setUrduSelected()
                }
            }
        }
    }

    /**
     * Builds the agreement text with a clickable span that opens the terms screen, drawn blue with
     * no underline. English appends the terms title to the agreement string; Urdu uses the string
     * as it is. Any exception, including one from setSpan, is swallowed, and the text view is then
     * left unchanged.
     */
    private fun termsAndConditionAgreement() {
        try {
            var loginAgreement = getString(R.string.loginAgreement)
            var ssb = SpannableStringBuilder(loginAgreement)
            var start: Int
            var end: Int
            if (LanguageHelper.isEnglish(this)) {
                loginAgreement = loginAgreement + " " + getString(R.string.terms_conditions_title)
                ssb = SpannableStringBuilder(loginAgreement)
                // The span bounds are fixed character offsets into the final text. They therefore
                // depend on the exact wording and length of these string resources in each
                // language.
                start = 31
                end = 51
            } else {
                start = 35
                end = 49
            }
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startNewActivity(this@WelcomeActivity, TermsConditionsActivity::class.java)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@WelcomeActivity, R.color.colorBlue)
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (null != findViewById<JazzRegularTextView>(R.id.termsconditions)) {
                findViewById<JazzRegularTextView>(R.id.termsconditions)!!.text = ssb
            }
            if (null != findViewById<JazzRegularTextView>(R.id.termsconditions)) {
                findViewById<JazzRegularTextView>(R.id.termsconditions)!!.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both observers end in navigateToMain. userData goes through saveUserData, which also stores
     * segment ids and clears the pending number. loginUserData stores only the user, in
     * IslamicSettingsStore and DataManager.
     */
    private fun setupOOBObservers() {

        val observer = Observer<UserDataModel> { userData ->
            saveUserData(userData)
        }

        welcomeActivityViewModel?.userData?.observe(this,

            observer
        )

        welcomeActivityViewModel?.loginUserData?.observe(this,
            Observer {
                it?.let {
                    // stored as every sign-in's user is: a reload of the user (a guest has no number) finds the guest's session
                    IslamicSettingsStore.saveUserData(applicationContext, it)
                    DataManager.getInstance().setUserData(it)
                    navigateToMain()
                }
            })
    }

    /**
     * pendingMessage is set by the Facebook success callback to the stored pending number, or to
     * an empty string when none was saved.
     */
    private fun observeMsisdn() {
        welcomeActivityViewModel?.pendingMessage?.observe(this,
            Observer {
                goToMobileNumberVerification(it)
            })
    }

    /**
     * Null or empty lists are ignored, so the slider stays hidden and the auto-slide idles. The HE
     * config observer is attached only after tutorials arrive.
     */
    private fun observeTutorials() {
        welcomeActivityViewModel?.tutorialList?.observe(this,
            Observer {
                if ((it != null) && (it.isNotEmpty())) {
                    isTutoraialsDataAvaible = true
                    setupAutoTextSlider(it)
                    totalTutorialSize = it.size.toDouble()
                    observeHEConfig()
                }
            })
    }

    /**
     * English selected: the English button gets white text on the red left background, and Urdu
     * gets grey text on the white right background. setUrduSelected is the mirror image.
     */
    private fun setEngSelected(){
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.setTextColor(
            ContextCompat.getColor(
                this@WelcomeActivity,
                R.color.slate_Grey
            )
        )

        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.background = ContextCompat.getDrawable(
            this@WelcomeActivity,
            R.drawable.bg_lang_change_white_btn_right
        )

        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.setTextColor(
            ContextCompat.getColor(
                this@WelcomeActivity,
                R.color.colorWhite
            )
        )

        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.background = ContextCompat.getDrawable(
            this@WelcomeActivity,
            R.drawable.bg_selected_lang_red_btn_left
        )
    }

    private fun setUrduSelected(){
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.setTextColor(ContextCompat.getColor(this@WelcomeActivity, R.color.colorWhite))
        findViewById<JazzBoldTextView>(R.id.switch_ur_lang)?.background = ContextCompat.getDrawable(this@WelcomeActivity, R.drawable.bg_selected_lang_red_btn_right)

        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.setTextColor(ContextCompat.getColor(this@WelcomeActivity, R.color.slate_Grey))
        findViewById<JazzBoldTextView>(R.id.switch_eng_lang)?.background = ContextCompat.getDrawable(this@WelcomeActivity, R.drawable.bg_lang_change_white_btn_left)
    }

    /**
     * Header-enrichment login. A hidden WebView loads the enrichment page and watches for a
     * redirect whose URL carries the number, while a timer falls back to number entry. The connect
     * button stays disabled until one of the outcomes re-enables it.
     */
    private fun openJazzConnectHEDialoag() {
        isNeedToOpenNumberScreen = true

        trackLoginStart(LoginStartEvents.DIRECT_TETHER)

        welcomeActivityViewModel?.loginInProgress?.set(true)

        mDataBinding?.layoutWelcome?.tvLoginWithConnect?.isEnabled = false
        findViewById<WebView>(R.id.webView)!!.loadUrl("http://selfcare.example/user/account/headerenrichment")
        // When Tools.checkCallMono() is true, the second load replaces the first page.
        if (Tools.checkCallMono())
            findViewById<WebView>(R.id.webView)!!.loadUrl("http://selfcare-cms-prod.example/user/account/headerenrichment")
        // The flow reads DELAYTIMER when it is collected just below, so the value current at the
        // tap applies. With the default 7000, the fallback fires 7 seconds after the tap.
        welcomeActivityViewModel?.countFlow = (flow {
            delay(DELAYTIMER)
            emit(1)
        })
        // once the delay has passed, fall back to number entry if no number was found
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before the delay ends.
            welcomeActivityViewModel?.countFlow?.collect {
                if (isNeedToOpenNumberScreen) {
                    mDataBinding?.layoutWelcome?.tvLoginWithConnect?.isEnabled = true
                    gotoFromJazzConnectVerifyNumber()
                }
            }
        }

        // msisdn keeps the number parsed from the latest matching redirect. Page-finished events
        // are only logged.
        findViewById<WebView>(R.id.webView)!!.webViewClient = object : WebViewClient() {
            private var msisdn = ""
            override fun onPageFinished(view: WebView, url: String) {
                ViewScreenLogger.log("GC: ","PageFinish")
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                ViewScreenLogger.log("GC: ","PageStart")
                try {
                    // Only navigations whose URL contains the gc text are handled, and each such
                    // URL is sent to analytics first.
                    if (url.contains(gc)) {
                        trackGcEvent(url)
                        // When the URL contains the text but has no gc query parameter,
                        // getQueryParameter returns null and the !! throws. The catch ends the
                        // handling silently, and the timer fallback still applies.
                        msisdn = Uri.parse(url).getQueryParameter(gc)!!
                        // the returned number carries one trailing character that is dropped
                        if (msisdn != null && msisdn.isNotEmpty()) {
                            // For example, a 12-character value keeps its first 11 characters.
                            msisdn = msisdn.removeRange(msisdn.length - 1, msisdn.length)
                            ViewScreenLogger.log("GC: ",msisdn)
                        }
                        // A valid number clears the fallback flag and starts the sign-in, unless
                        // the activity is already finishing. The result returns through the
                        // ViewModel; a failure shows up on loginFailure.
                        if (Tools.isValidValue(msisdn)) {
                            if (!isFinishing) {
                                isNeedToOpenNumberScreen = false
                                welcomeActivityViewModel?.loginWithHeaderEnrichment(this@WelcomeActivity, msisdn)
                                mDataBinding?.layoutWelcome?.tvLoginWithConnect?.isEnabled = true
                            }
                        } else {
                            // With no usable number, the fallback flag is cleared so the timer
                            // does nothing, and the number screen opens straight away.
                            mDataBinding?.layoutWelcome?.tvLoginWithConnect?.isEnabled = true
                            isNeedToOpenNumberScreen = false
                            if (!isNeedToOpenNumberScreen) {
                                gotoFromJazzConnectVerifyNumber()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

        }
    }

    /**
     * Sends the full redirect URL as the label of a GC analytics event.
     */
    private fun trackGcEvent(url: String) {
        val data = HashMap<String, String>()
        data[GcEvents.label] = url
        TecAnalytics.trackEvent(GcEvents.category, data)
    }

    /**
     * Every login route reports its type here under one shared category.
     */
    private fun trackLoginStart(type: String) {
        val data = HashMap<String, String>()
        data[LoginStartEvents.login_type] = type
        TecAnalytics.trackEvent(LoginStartEvents.category, data)
    }

    /**
     * Manual number entry. The local bundle shadows the fbBundle field, so this route carries no
     * Facebook id, and all Facebook fields go out as empty strings.
     */
    fun gotoFromJazzConnectVerifyNumber() {
        trackLoginStart(LoginStartEvents.OTP)

        val fbBundle = Bundle()
        fbBundle.putString("request_otp_type", VerifyPinActivity.useCaseLogin)
        fbBundle.putString("facebook_id", "")
        fbBundle.putString("facebook_email", "")
        fbBundle.putString("facebook_first_name", "")
        fbBundle.putString("facebook_last_name", "")
        fbBundle.putString("facebook_name_format", "")
        fbBundle.putString("facebook_short_name", "")
        fbBundle.putString("facebook_birthday", "")
        fbBundle.putString("facebook_gender", "")
        startNewActivity(this, VerifyNumberActivity::class.java, fbBundle)
    }

    /**
     * Null data is ignored. Segment ids are stored only when valid, and a valid segmentId is both
     * saved and updated. A failure while storing them is swallowed, so the user is still saved,
     * the pending number cleared and main opened.
     */
    private fun saveUserData(data: UserDataModel?) {
        if (data != null) {
            try {
                if (Tools.isValidValue(data.csvSegmentId))
                    IslamicSettingsStore.saveCsvSegmentId(this, data.csvSegmentId!!)
                if (Tools.isValidValue(data.segmentId))
                    IslamicSettingsStore.saveSegmentId(this,data.segmentId!!)
                if (Tools.isValidValue(data.segmentId))
                    IslamicSettingsStore.updateSegmentId(this, data.segmentId!!)
            } catch (e: Exception) {
            }
            IslamicSettingsStore.saveUserData(applicationContext, data)
            DataManager.getInstance().setUserData(data)
            IslamicSettingsStore.putString(this, IslamicSettingsStore.PrefKeys.pendingMsisdnKey(), "")
            navigateToMain()
        }
    }

    /**
     * Marks the session as logged in and adds one to the login counter. The analytics identify
     * call then reads DataManager's user, which every caller sets just before. Finally
     * MainActivity opens through startNewActivityAndClear.
     */
    private fun navigateToMain() {
        AppPreferences.getInstance().setLoggedIn(true)
        EventCounter.updateCount(this, EventCounter.loginCountKey, 1, false)
        TecAnalytics.identifyUserData(this, DataManager.getInstance().userData)
        AppPreferences.getInstance().setWelcomeVisited(true)
        AppPreferences.getInstance().setPendingAction("")
        startNewActivityAndClear(
            this@WelcomeActivity,
            MainActivity::class.java
        )
    }

    /**
     * The delay is given in seconds: a delayTimeForHE of "5" makes the fallback wait 5000 ms. A
     * new value affects only attempts started after the config arrives.
     */
    private fun observeHEConfig(){
        welcomeActivityViewModel?.heConfig?.observe(this,
                Observer {
                    if (Tools.isValidValue(it?.delayTimeForHE))
                        DELAYTIMER = Tools.parseIntSafe(it?.delayTimeForHE) * 1000L

                    // Only a showRedX of exactly 1 shows the RedX entry and its logo. Null or any
                    // other value hides both.
                    if (it?.showRedX != null && (it?.showRedX ?: 0) == 1) {
                        try {
                            mDataBinding?.layoutWelcome?.jazzRedX?.visibility = View.VISIBLE
                            mDataBinding?.layoutWelcome?.ivRedXLogo?.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            mDataBinding?.layoutWelcome?.jazzRedX?.visibility = View.GONE
                            mDataBinding?.layoutWelcome?.ivRedXLogo?.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Each run reposts itself, so the loop continues until onDestroy clears the handler. With
     * three tutorials and the 3000 ms default, the pager moves 0, 1, 2 three seconds apart.
     * Landing on page 2 sets moveToZeroPager, and the next tick returns to page 0.
     */
    private fun startTutorialAutoSlide() {
        //Setting Handler to Move between tutorial pages
        handler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (isTutoraialsDataAvaible) {
                        if (moveToZeroPager) {
                            isRegisterEvent = false
                            if (null != findViewById<RtlViewPager>(R.id.tutorialPager)) {
                                findViewById<RtlViewPager>(R.id.tutorialPager)!!.setCurrentItem(
                                    0,
                                    true
                                )
                            }
                            moveToZeroPager = false
                        } else {
                            if (null != findViewById<RtlViewPager>(R.id.tutorialPager)) {
                                findViewById<RtlViewPager>(R.id.tutorialPager)!!.setCurrentItem(
                                    (findViewById<RtlViewPager>(R.id.tutorialPager)!!.currentItem) + 1,
                                    true
                                )

                                // This check runs after the move, so the flag is set on the same
                                // tick that lands on the last page.
                                if (findViewById<RtlViewPager>(R.id.tutorialPager)!!.currentItem == mTutorialDataList.size - 1) {
                                    moveToZeroPager = true
                                }
                            }
                        }
                    }
                    handler.postDelayed(this, handlerTime.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, handlerTime.toLong())
    }

    /**
     * Known network and no-internet codes map to localized messages. Any other text is shown as it
     * is.
     */
    private fun subscribeFailureCase() {
        welcomeActivityViewModel?.errorText?.observe(this, Observer {
            when {
                it.equals(AppConstants.networkErrorCode, false) -> showPopUp(resources.getString(R.string.error_msg_network))
                it.equals(AppConstants.noInternetErrorCode, false) ->
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                else -> showPopUp(it)
            }

        })
    }

    /**
     * The listener is only built here; it starts receiving install states once onResume registers
     * it. The update info request is asynchronous, and only its success path can start the flow.
     */
    private fun checkForAppUpdate(appUpdateType: Int) {
        //progressbar listener
        installStateUpdatedListener =
            InstallStateUpdatedListener { state: InstallState ->
                if (state.installStatus() == InstallStatus.DOWNLOADING) {
                    //update progressbar
                    val bytesDownloaded = state.bytesDownloaded()
                    val totalBytesToDownload = state.totalBytesToDownload()
                    // Example: 4,000,000 of 10,000,000 bytes fills the bar to 40 percent. The
                    // snackbar appears only once the total is above zero.
                    progressBar.max = totalBytesToDownload.toInt()
                    progressBar.progress = bytesDownloaded.toInt()
                    if (totalBytesToDownload > 0) {
                        snackbar.show()
                    }
                }

                // Once the download finishes, an indefinite snackbar offers Install, which calls
                // completeUpdate. After INSTALLED, the listener unregisters itself.
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    Snackbar.make(
                        findViewById<View>(android.R.id.content)!!,
                        R.string.in_app_update_install,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction(R.string.lbl_install) {
                            appUpdateManager?.completeUpdate()
                        }
                        .setActionTextColor(
                            ContextCompat.getColor(
                                this@WelcomeActivity,
                                R.color.colorPrimary
                            )
                        )
                        .show()
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    if (appUpdateManager != null && installStateUpdatedListener != null) {
                        appUpdateManager?.unregisterListener(installStateUpdatedListener!!)
                    }
                }
            }
        val appUpdateInfoTask =
            appUpdateManager?.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            startUpdateFlow(appUpdateType, appUpdateInfo)
        }
    }


    /**
     * Starts the Play update flow only when an update is available and the requested type is
     * allowed. The result returns to this activity under REQUEST_CODE_UPDATE.
     */
    private fun startUpdateFlow(
        appUpdateType: Int,
        appUpdateInfo: AppUpdateInfo
    ) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
        ) {
            // Asset packs are kept during the update.
            val options = AppUpdateOptions.newBuilder(appUpdateType)
                .setAllowAssetPackDeletion(false)
                .build()
            try {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    this@WelcomeActivity,
                    options,
                    REQUEST_CODE_UPDATE
                )
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing when the layout has no LoginButton. It requests public profile and email read
     * permissions, and applies the app typeface when one is set. Cancel and error are ignored,
     * leaving the user on this screen.
     */
    private fun setupFacebookLogin() {
        if (null != findViewById<LoginButton>(R.id.login_fb)) {
            callbackManager = CallbackManager.Factory.create()
            if (null != AppPreferences.getInstance().appTypeface())
                findViewById<LoginButton>(R.id.login_fb)!!.typeface =
                    AppPreferences.getInstance().appTypeface()
            val permissionNeeds = Arrays.asList(
                "public_profile",
                "email"
                )

            findViewById<LoginButton>(R.id.login_fb)!!.setReadPermissions(permissionNeeds)
            // Facebook's answer: its user id goes on with the pending number, else the number screen asks for one
            findViewById<LoginButton>(R.id.login_fb)!!.registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    fbBundle.putString(VerifyNumberActivity.KEY_FACEBOOK_ID, result.accessToken.userId)
                    welcomeActivityViewModel?.pendingMessage?.value = IslamicSettingsStore.getString(
                        this@WelcomeActivity, IslamicSettingsStore.PrefKeys.pendingMsisdnKey(), "")
                }
                override fun onCancel() {}
                override fun onError(error: FacebookException) {}
            })
        }
    }

    /**
     * Binds this activity as presenter and exposes the ViewModel to the layout. It then starts the
     * Aptus service when its feature flag is on and the service is not running, and loads
     * tutorials, whose callback picks the update type. setupUpdateProgress runs last and creates
     * the snackbar and bar that the update listener uses.
     */
    private fun initWelcome(){
        try {
            mDataBinding?.let {
                it.presenter = this@WelcomeActivity
                it.welcomeViewModel = this@WelcomeActivity.welcomeActivityViewModel
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {

            // Any permission request made here returns in onRequestPermissionsResult under
            // AptusPermissions.REQUEST_CODE. That handler starts the service only once every
            // permission is granted.
            if (Tools.isFeatureAccessible(this@WelcomeActivity, AppConstants.FeatureFlags.aptusService) &&
                !AptusService.isServiceRunning(this@WelcomeActivity, MccService::class.java)) {
                AptusPermissions.checkPermissionsAndStartAptusService(this)
            }
        } catch (e: Exception) {
        }

        observeTutorials()
        AppPreferences.getInstance()?.setWelcomeVisited(true)
        AppPreferences.getInstance()?.setPendingAction("")

        // The callback value selects the update type, ignoring case: SPONTANEOUS gives an
        // immediate update, FLEXIBLE a flexible one, and anything else none.
        welcomeActivityViewModel?.loadTutorials(this) {
            if (Constants.SPONTANEOUS.equals(it, ignoreCase = true)) {
                checkForAppUpdate(AppUpdateType.IMMEDIATE)
            } else if (Constants.FLEXIBLE.equals(it, ignoreCase = true)) {
                checkForAppUpdate(AppUpdateType.FLEXIBLE)
            }
        }

        setupFacebookLogin()
        setupOOBObservers()
        subscribeFailureCase()
        observeMsisdn()
        TecAnalytics.trackScreen(ScreenNames.welcome)
        //Setting Handler to Move between tutorial pages
        startTutorialAutoSlide()
        termsAndConditionAgreement()
        setupLanguageBtns()
        observeJazzConnectEnabled()
        setupUpdateProgress()
    }

    /**
     * A true loginFailure clears the fallback flag, re-enables the connect button and opens number
     * entry, so the timer does not open it a second time.
     */
    private fun observeJazzConnectEnabled() {
        welcomeActivityViewModel
                ?.loginFailure
                ?.observe(this,  { b: Boolean? ->
                    if (b == true) {
                        isNeedToOpenNumberScreen = false
                        mDataBinding?.layoutWelcome?.tvLoginWithConnect?.isEnabled = true
                        gotoFromJazzConnectVerifyNumber()
                    }
                })
    }

    // Spontaneous update start

    override fun onResume() {
        super.onResume()
        // Registration happens on every resume and removal on every pause, so install states are
        // received only while this screen is in the foreground.
        if (null != appUpdateManager && null != installStateUpdatedListener) {
            appUpdateManager?.registerListener(installStateUpdatedListener!!)
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != appUpdateManager && null != installStateUpdatedListener) {
            appUpdateManager?.unregisterListener(installStateUpdatedListener!!)
        }
    }


    // Spontaneous update end

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AptusPermissions.REQUEST_CODE) {
            // Every requested permission must be granted. The first denial shows a message and
            // returns without starting the service. A result with no permissions, or with
            // mismatched counts, does nothing.
            if (permissions.isNotEmpty() && grantResults.size == permissions.size) {
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        val s = getString(R.string.permission_is_requied)
                        DialogHelper.showMessage(s,this)
                        return
                    }
                }
                //start aptus service
                try {
                    AptusService.startAptusService(this)
                    ViewScreenLogger.log("aptus: "," services started")
                } catch (e: Exception) {
                }
            }
        } else if (requestCode == 4567) {
            //initialized appUpdateManager
            appUpdateManager = AppUpdateManagerFactory.create(this)

            // Mirrors the permission callback in init: the update manager is created first.
            // initWelcome then runs at once on grant, or from the settings dialog's callback on
            // denial, so setup happens either way.
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                initWelcome()
            } else {
                showPermissionSettingsDialog(this,
                        getString(R.string.notification_permission_title),
                        getString(R.string.notification_permission_description)) {
                    initWelcome()
                }
            }

        }
    }

    /**
     * The result goes to callbackManager before the base class sees it. This is how the
     * LoginButton callback registered in setupFacebookLogin gets triggered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null)
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds a full-width horizontal ProgressBar and adds it inside an indefinite download
     * snackbar on the content view. The snackbar is shown later, from the install listener.
     */
    private fun setupUpdateProgress(){
        progressBar = ProgressBar(
            this,
            null,
            android.R.attr.progressBarStyleHorizontal
        )
        progressBar.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content)!!,
            R.string.in_app_update_download,
            Snackbar.LENGTH_INDEFINITE
        )

        val snackBarView = snackbar.view as Snackbar.SnackbarLayout

        snackBarView.addView(progressBar)
    }

    /**
     * A null message shows nothing.
     */
    private fun showPopUp(message: String?) {
        message?.let { DialogHelper.showErrorDialog(this@WelcomeActivity, it, "-2", ConnectDialogListener(), "") }
    }
}

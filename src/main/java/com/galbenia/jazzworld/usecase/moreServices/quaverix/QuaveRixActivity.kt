/*
 * Shows a two-column grid of tunes from EvsaVioViewModel and lets the user filter it by title,
 * preview the current tune, subscribe or unsubscribe, and set a tune. init binds the view model,
 * reads an optional tune code from the intent into intentDialogId, asks for the status and
 * registers LiveData observers; from then on those observers drive the screen. A pending subscribe
 * or unsubscribe request is recorded as an RbtStatusTimeCache in preferences, and while that
 * record is younger than thirtyMinutesTimeInterval the button stays "in process" whatever status
 * the server reports. The companion fields hold playback and tune-setting state at class level, so
 * they outlive a single activity instance and are reset explicitly by init, resetPlayback and
 * currentTunePlayClicked.
 */
package com.galbenia.jazzworld.usecase.moreServices.quaverix

import config.AppConfig
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.jazztunemodel.JazzTopTenResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusTimeCache
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubscribeModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.galbenia.jazzworld.R
import databinding.ActivityJazzTunesBinding
import contract.ActivityContract
import dialogs.DialogHelper
import y4.JazzRbtTuneAdapter
import y4.EvsaVioViewModel
import y4.MediaPlayerManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import java.util.HashMap

/**
 * onRbtCardViewClick from ActivityContract is left empty; card actions reach this class through
 * setEvsaVioFromAdapter and callSetArbtTuneApi instead.
 */
class QuaveRixActivity : BaseActivityBottomGrid<ActivityJazzTunesBinding>(), ActivityContract {
    override fun onRbtCardViewClick(position: Int, itemView: View, previousRecyclerviewItemPosition: Int) {
    }

    /**
     * These fields live on the class, not the instance, so a recreated activity starts with the
     * values left by the previous one; init, resetPlayback, currentTunePlayClicked and the state
     * methods reset them.
     */
    companion object{
        var tunePlayStarted=false
        var tuneSetRequested=false
        var currentPlayingPosition=-1
        /**
         * Set to false by setSubscribeButtonInProcess while a request is pending, and back to true
         * by init, showSubscribedState and showNotSubscribedState.
         */
        var allowToSetTune=true
    }
    var adapter: ArrayAdapter<String>? = null
    /**
     * Replaced by the tune marked as set in tuneSetClicked or updateSelectedTune;
     * currentTunePlayClicked plays its mp3 only when that is non-null.
     */
    var currentTuneModel : EvsaVioModel? = EvsaVioModel()
    /**
     * Together with isMainPauseCurrentTune this forms three states: both false means stopped,
     * playing without pause means playing, and both true means paused.
     */
    var isMainPlayingCurrentTune = false
    var isMainPauseCurrentTune = false
    lateinit var evsaVioViewModel: EvsaVioViewModel
    lateinit var quaveRixAdapter: JazzRbtTuneAdapter
    /**
     * -1 means there is no tune to highlight; bindRecyclerviewItems compares it with rbtCode and
     * scrollToTuneAndHighlight sets it back to -1.
     */
    var intentDialogId:Int?=-1
    var intentRbtDeepLinkId: String?=""
    var isFirstTime: Boolean?=true
    /**
     * Stored as RbtStatusTimeCache.cacheType so observeRbtStatus can tell whether the pending
     * request was a subscribe or an unsubscribe.
     */
    var CACHE_TYPE_SUBSCRIBED_BUTTON:String?="cache.type.subscribed"
    var CACHE_TYPE_UN_SUBSCRIBED_BUTTON:String?="cache.type.un.subscribed"
    /**
     * Index into tuneList that was last sent to setTune; observerSetRbtTune passes it to
     * tuneSetClicked when the result arrives.
     */
    var selectedPositionFromServer=-1;
    /**
     * Compared with differences of System.currentTimeMillis, so it is read as milliseconds.
     */
    var thirtyMinutesTimeInterval:Long=CacheUtils.CacheTime.CACHE_TIME_RBT_TUNE_STATUS

    override fun init(savedInstanceState: Bundle?) {
        // The view model must exist before the binding, observers and click handlers below use it.
        evsaVioViewModel = ViewModelProviders.of(this).get(EvsaVioViewModel::class.java)
        mDataBinding?.let {
            it.viewModel = evsaVioViewModel
            it.activityContract = this
        }
        // Reset here because the companion field may still hold false from an earlier instance
        // that was left in process.
        allowToSetTune = true
            try {
                if (intent.hasExtra("intentDialogId")) {
                    if (Tools.isValidValue(intent?.getStringExtra("intentDialogId"))) {
                        intent?.getStringExtra("intentDialogId")?.let {
                            // A non-numeric extra makes toInt throw; the empty catch then leaves
                            // intentDialogId at -1.
                            intentDialogId = it.toInt()
                        }
                    }
                }
            } catch (e: Exception) {
            }

        try {
            if (intent.hasExtra("intentRbtCodeDeepLinkId")) {
                if (Tools.isValidValue(intent?.getStringExtra("intentRbtCodeDeepLinkId"))) {
                    intentRbtDeepLinkId = intent?.getStringExtra("intentRbtCodeDeepLinkId")
                    // For "jazzrbttunes_123" split gives ["", "123"], so intentDialogId becomes
                    // 123 and replaces any value read from intentDialogId above; a string without
                    // the prefix gives one element and is ignored.
                    val rbtCodeArray = intentRbtDeepLinkId?.split("jazzrbttunes_")

                    if (rbtCodeArray != null && rbtCodeArray.size > 1) {
                        val rbtDeepLink = rbtCodeArray[1]
                        Log.d("DeepLinkRBTValue", rbtDeepLink)
                        if (Tools.isValidValue(rbtDeepLink)) {
                            intentDialogId = rbtDeepLink.toInt()
                        }

                    }
                }
            }
        } catch (e: Exception) {
        }

        // Only starts the request; observeRbtStatus below reacts when the status arrives, and
        // LiveData hands an already held value to an observer when it becomes active.
        evsaVioViewModel.fetchRbtStatus(this)
        observeSubscribeResult()
        observeUnsubscribeResult()
        observeRbtStatus()
        observerSetRbtTune()
        observeTuneListAndPrice(this)
        settingToolbarName()
        findViewById<AppCompatImageView>(R.id.jazz_tune_searchCloseIcons)?.setOnClickListener {
            hideSearchView()
        }
        observeErrorText()
        setupSubscribeClickListener()
        // The button is blank until showSubscribedState, showNotSubscribedState or
        // setSubscribeButtonInProcess gives it a label.
        findViewById<JazzButton>(R.id.subscribe_btn)?.text = ""

        try {
            TecAnalytics.trackScreen(AnalyticsEventNames.quaveRixScreen)
        } catch (e: Exception) {
        }

        // Runs last, after the layout is set, so findViewById can reach imageWrapper.
        backButtonCheck()

    }

    private fun backButtonCheck() {
        try {
            // An extra of 0 under the opened-from key hides the back button wrapper. A missing extra also
            // reads as 0 from getInt, so it hides it as well.
            if (intent != null && intent!!.extras != null && intent!!.extras?.getInt(BaseActivityBottomGrid.getOpenedFromKey()) != null && intent?.extras?.getInt(BaseActivityBottomGrid.getOpenedFromKey())==0) {
                findViewById<FrameLayout>(R.id.imageWrapper)?.setVisibility(View.INVISIBLE)
            } else
                findViewById<FrameLayout>(R.id.imageWrapper)?.setVisibility(View.VISIBLE)
        }catch (e:Exception)
        {

        }

    }

    override fun setLayout() {
        setContentView(R.layout.activity_jazz_tunes)
    }

    private fun observeErrorText() {
        // The two known codes map to localized texts; any other string is shown as the message
        // itself.
        evsaVioViewModel.errorText?.observe(this, Observer<String> { errorText ->
            when {
                errorText.equals(AppConstants.networkErrorCode, false) -> showPopUp(resources.getString(R.string.error_msg_network))
                errorText.equals(AppConstants.noInternetErrorCode, false) -> showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                else -> showPopUp(errorText)
            }
        })
    }

    /**
     * Opens the search panel, focuses the box and re-filters the grid on every text change.
     */
    public fun onEvsaVioSearchClick(view: View) {
        findViewById<AppCompatEditText>(R.id.jazz_tune_searchBox)?.requestFocus()
        findViewById<ConstraintLayout>(R.id.jazz_tune_search_view)?.setVisibility(View.VISIBLE)
        findViewById<AppCompatEditText>(R.id.jazz_tune_searchBox)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                filterTunes(query.toString())
            }
        });
    }

    /**
     * tuneList is cleared and refilled in place from allTuneList, which keeps the unfiltered
     * tunes; changing the list in place does not notify LiveData observers, so the adapter is
     * refreshed here. An empty query restores every tune and rebuilds the adapter at position 0;
     * any other query keeps the adapter and notifies it. Example: query "lo" keeps titles "Love"
     * and "Hello". With an empty allTuneList nothing is cleared.
     */
    private fun filterTunes(query: String?) {
        try {
            if (evsaVioViewModel.tuneList().value != null && evsaVioViewModel.allTuneList().value != null) {
                if (evsaVioViewModel.allTuneList().value?.size!! > 0 && query != null) {
                    evsaVioViewModel.tuneList().value?.clear()
                    if (query == "") {
                        evsaVioViewModel.tuneList().value?.addAll(evsaVioViewModel.allTuneList().value!!)
                        notifyAdapterAgain(0)
                    } else {
                        for (i in 0..evsaVioViewModel.allTuneList().value?.size?.minus(1)!!) {
                            // Matching is a case-insensitive substring test on the title. A null
                            // title does not match.
                            if (evsaVioViewModel.allTuneList().value?.get(i)?.title?.contains(query, true) == true) {
                                evsaVioViewModel.tuneList().value?.add(evsaVioViewModel.allTuneList().value?.get(i)!!)
                            }

                        }
                        quaveRixAdapter.notifyDataSetChanged()
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens another app by package name through launchAppByPackage.
     */
    fun viewMoreClicked(view: View)
    {
        launchAppByPackage("com.mobizone.rbt")
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun hideSearchView() {
        findViewById<ConstraintLayout>(R.id.jazz_tune_search_view)?.visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.jazz_tune_searchBox)?.setText("")
        Tools.hideKeyboard(this@QuaveRixActivity)
    }

    private fun launchAppByPackage(packageName: String) {
        val packageManager: PackageManager = getApplicationContext().getPackageManager()

        // getLaunchIntentForPackage returns null when the package has no launchable activity,
        // which sends the user to a web page instead.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.addCategory(Intent.CATEGORY_LAUNCHER)
        // app not installed: open the download page instead
        if (intent == null) startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://apps.example/Main/ringback")
                )
        ) else {
            // finally open the app by package
            getApplicationContext().startActivity(intent)
        }
    }

    private fun observeSubscribeResult() {
        // The result value is not inspected: any emission stamps the cache with the current time,
        // the user's msisdn and the subscribed type, so observeRbtStatus and setupSubscribeButton
        // treat a subscribe as pending until the interval passes.
        evsaVioViewModel.subscribeResult().observe(this, Observer<RbtSubscribeModel>() { it ->
            var rbtStatusTimeCache = RbtStatusTimeCache()
            rbtStatusTimeCache.cacheTime = System.currentTimeMillis()
            rbtStatusTimeCache.msisdn = DataManager.getInstance().userData?.msisdn
            rbtStatusTimeCache.cacheType = CACHE_TYPE_SUBSCRIBED_BUTTON
            PrefUtils.saveRbtStatusTime(this@QuaveRixActivity, rbtStatusTimeCache)
            showLoadingMessage(getString(R.string.request_in_progress))
            setSubscribeButtonInProcess()
            // Both preference flags are raised on subscribe and on set-tune results, not on
            // unsubscribe.
            AppPreferences.instance.setRbtFlagOne(true)
            AppPreferences.instance.setRbtFlagTwo(true)
        })
    }

    private fun observeUnsubscribeResult() {
        try {
            // Same stamping as observeSubscribeResult but with the unsubscribed type; no
            // preference flags are changed here.
            evsaVioViewModel.unsubscribeResult().observe(this, Observer<RbtSubscribeModel>() { it ->
                var rbtStatusTimeCache = RbtStatusTimeCache()
                rbtStatusTimeCache.cacheTime = System.currentTimeMillis()
                rbtStatusTimeCache.msisdn = DataManager.getInstance().userData?.msisdn
                rbtStatusTimeCache.cacheType = CACHE_TYPE_UN_SUBSCRIBED_BUTTON
                PrefUtils.saveRbtStatusTime(this@QuaveRixActivity, rbtStatusTimeCache)
                setSubscribeButtonInProcess()
                showLoadingMessage(getString(R.string.request_in_progress_unsubscribe))
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun observerSetRbtTune() {
        // For a non-subscriber a set-tune result is handled as a pending subscription: the cache
        // is stamped with the subscribed type, the current-tune panel is hidden and the button
        // goes in process. For a subscriber the tune at selectedPositionFromServer is marked as
        // set. Any other status only raises the preference flags.
        evsaVioViewModel.setTuneResult().observe(this, Observer<SetRbtTuneModel>() { it ->
            if (it != null) {
                try {
                    AppPreferences.instance.setRbtFlagOne(true)
                    AppPreferences.instance.setRbtFlagTwo(true)
                    if (evsaVioViewModel.rbtStatus().value != null && evsaVioViewModel.rbtStatus().value?.userStatus != null && evsaVioViewModel.rbtStatus().value?.userStatus.equals("Not A Subscriber", false) ) //not a subscriber
                    {
                        var rbtStatusTimeCache = RbtStatusTimeCache()
                        rbtStatusTimeCache.cacheTime = System.currentTimeMillis()
                        rbtStatusTimeCache.msisdn = DataManager.getInstance().userData?.msisdn
                        rbtStatusTimeCache.cacheType = CACHE_TYPE_SUBSCRIBED_BUTTON
                        PrefUtils.saveRbtStatusTime(this@QuaveRixActivity, rbtStatusTimeCache)
                        findViewById<LinearLayout>(R.id.curren_playing_tune_wrapper)?.visibility = View.GONE
                        setSubscribeButtonInProcess()
                    } else {
                        if (evsaVioViewModel.rbtStatus().value != null && evsaVioViewModel.rbtStatus().value?.userStatus != null && evsaVioViewModel.rbtStatus().value?.userStatus.equals("Subscriber", false)) {
                            //subscriber
                            tuneSetClicked(selectedPositionFromServer)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun observeRbtStatus() {
        // The branches are checked in order, so the first that matches wins. Example with a
        // subscribed-type stamp and an interval of 30 minutes: status "Not A Subscriber" 10
        // minutes later takes the third branch and stays in process; 40 minutes later it falls
        // through to the sixth, which clears the stamp and shows the subscribe state. A
        // "Subscriber" status with any stamp not caught by the fourth branch clears it in the
        // fifth. A stamp exactly as old as the interval, or made for another msisdn, is neither
        // valid nor expired; then only "Not A Subscriber" is handled, by the last branch, and
        // other statuses change nothing.
        evsaVioViewModel.rbtStatus().observe(this, Observer { it ->
            it?.let {
                var cacheObject = PrefUtils.getRbtStatusTime(this@QuaveRixActivity);

                if (it.userStatus.equals("Not A Subscriber", false) && cacheObject == null) // Not a subscriber
                {
                    showNotSubscribedState()
                    setSubscribeButtonActive()
                } else if (it.userStatus.equals("Subscriber", false) && cacheObject == null) // subscriber
                {
                    showSubscribedState()
                    setSubscribeButtonActive()
                } else if (it.userStatus.equals("Not A Subscriber", false) && cacheObject != null && cacheObject.cacheType != null && cacheObject.cacheType!!.equals(CACHE_TYPE_SUBSCRIBED_BUTTON) && isCacheValid()) // Not a subscriber && cache not expired
                {
                    setSubscribeButtonInProcess()
                    findViewById<LinearLayout>(R.id.curren_playing_tune_wrapper)?.visibility = View.GONE
                } else if (it.userStatus.equals("Subscriber", false) && cacheObject != null && cacheObject.cacheType != null && cacheObject.cacheType!!.equals(CACHE_TYPE_UN_SUBSCRIBED_BUTTON) && isCacheValid()) // subscriber && cache not expired
                {
                    setSubscribeButtonInProcess()
                } else if (cacheObject != null && it.userStatus.equals("Subscriber", false)) // cache not null and user subscribed
                {
                    PrefUtils.saveRbtStatusTime(this@QuaveRixActivity, null)
                    showSubscribedState()
                    setSubscribeButtonActive()
                } else if (cacheObject != null && cacheObject.cacheType != null && cacheObject.cacheType!!.equals(CACHE_TYPE_SUBSCRIBED_BUTTON) && isCacheExpired()) // cache not null and subscribe button & but cache expired
                {
                    PrefUtils.saveRbtStatusTime(this@QuaveRixActivity, null)
                    showNotSubscribedState()
                    setSubscribeButtonActive()

                } else if (cacheObject != null && (it.userStatus.equals("Not A Subscriber", false) || (cacheObject.cacheType != null && cacheObject.cacheType!!.equals(CACHE_TYPE_UN_SUBSCRIBED_BUTTON) && isCacheExpired()))) // cache not null and user not subscribed, or un-subscribe button & cache expired
                {
                    PrefUtils.saveRbtStatusTime(this@QuaveRixActivity, null)
                    showNotSubscribedState()
                    setSubscribeButtonActive()
                }
            }
        })
    }

    /**
     * True only when the stamp belongs to the current user's msisdn and the time since cacheTime
     * is strictly below the interval; with an interval of 1,800,000 ms a stamp 600,000 ms old is
     * valid. No stamp gives false.
     */
    private fun isCacheValid(): Boolean {
        PrefUtils.getRbtStatusTime(this@QuaveRixActivity)?.let { cache ->
            if (!cache.cacheTime?.equals(0)!! && cache.msisdn?.equals(DataManager.getInstance().userData?.msisdn)!!) {
                if ((System.currentTimeMillis() - (cache.cacheTime!!)) < thirtyMinutesTimeInterval) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses a strict greater-than, so an age exactly equal to the interval is neither expired here
     * nor valid in isCacheValid.
     */
    private fun isCacheExpired(): Boolean {
        PrefUtils.getRbtStatusTime(this@QuaveRixActivity)?.let { cache ->
            if (!cache.cacheTime?.equals(0)!! && cache.msisdn?.equals(DataManager.getInstance().userData?.msisdn)!!) {
                if ((System.currentTimeMillis() - (cache.cacheTime!!)) > thirtyMinutesTimeInterval) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * position indexes the possibly filtered tuneList, while allTuneList is matched by rbtCode so
     * the mark survives when the search is cleared. Example: filtered tuneList [B with rbtCode 7]
     * and position 0 set isTuneSet true on every allTuneList entry with code 7 and false on all
     * others. Playback is stopped first, and the adapter is rebuilt scrolled to position.
     */
    fun tuneSetClicked(position: Int) {
        resetPlayback()

        try {
            if (evsaVioViewModel.allTuneList() != null && evsaVioViewModel.allTuneList().value != null) {
                var allTuneList = evsaVioViewModel.allTuneList().value!!
                if (allTuneList.size > 0) {
                    for (i in (0..allTuneList.size - 1)) {
                        var o = evsaVioViewModel.allTuneList().value?.get(i)
                        if (evsaVioViewModel.tuneList().value!![position].rbtCode!! == evsaVioViewModel.allTuneList().value!![i].rbtCode) {
                            o?.isTuneSet = true
                        } else {
                            o?.isTuneSet = false
                        }
                        evsaVioViewModel.allTuneList().value!!.set(i, o!!)
                    }
                }
            }
        } catch (ex: Exception) {

        }
        try {
            if (evsaVioViewModel.tuneList() != null && evsaVioViewModel.tuneList().value != null) {
                var listTune = evsaVioViewModel.tuneList().value!!
                for (i in listTune.indices) {
                    var o = evsaVioViewModel.tuneList().value?.get(i)
                    if (i == position) {
                        o?.isTuneSet = true
                        currentTuneModel = o!!
                        // The analytics event and the name text are only updated when the title is
                        // a valid value.
                        if (Tools.isValidValue(currentTuneModel?.title)) {
                            setTuneEvents(currentTuneModel?.title)
                            mDataBinding?.tuneNameText?.text = currentTuneModel?.title
                        }

                    } else {
                        o?.isTuneSet = false
                    }
                    evsaVioViewModel.tuneList().value?.set(i, o!!)
                }
            }

            notifyAdapterAgain(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun observeTuneListAndPrice(context: Context) {
        // Only a non-empty list does anything. The price line prefers the package price when the
        // user's packageInfo equals packageTuneName, then the prepaid price for prepaid users,
        // then the postpaid price for postpaid users; if none applies the text is left as it was.
        evsaVioViewModel.tuneList().observe(this, object : Observer<List<EvsaVioModel>> {
            override fun onChanged(it: List<EvsaVioModel>) {
                try {
                    if (it != null && it.size > 0) {
                        if (Tools.isValidValue(evsaVioViewModel.topTenResponse().value?.packageTunePrice) && DataManager.getInstance().userData?.packageInfo.equals(evsaVioViewModel.topTenResponse().value?.packageTuneName)) {
                            findViewById<JazzRegularTextView>(R.id.default_price)?.text = applicationContext.getString(R.string.ruppess_tag) + " " + evsaVioViewModel.topTenResponse().value?.packageTunePrice + applicationContext.getString(R.string.incl_tax_tune)
                        } else if (Tools.isValidValue(evsaVioViewModel.topTenResponse().value?.prepaidTunePrice) && DataManager.getInstance().isPrepaid()) {
                            findViewById<JazzRegularTextView>(R.id.default_price)?.text = applicationContext.getString(R.string.ruppess_tag) + " " + evsaVioViewModel.topTenResponse().value?.prepaidTunePrice + applicationContext.getString(R.string.incl_tax_tune)
                        } else if(Tools.isValidValue(evsaVioViewModel.topTenResponse().value?.postpaidTunePrice) && DataManager.getInstance().isPostpaid()) {
                            findViewById<JazzRegularTextView>(R.id.default_price)?.text = applicationContext.getString(R.string.ruppess_tag) + " " + evsaVioViewModel.topTenResponse().value?.postpaidTunePrice+ applicationContext.getString(R.string.incl_tax_tune)

                        }
                        // onTuneListLoaded runs only for the first non-empty list; later emissions
                        // re-mark the tune from the status instead.
                        if (isFirstTime!!) {
                            evsaVioViewModel.onTuneListLoaded(context)
                            isFirstTime = false
                        } else {
                            updateSelectedTune()
                        }
                        bindRecyclerviewItems()
                    }
                } catch (e: Exception) {

                }
            }
        })
    }

    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.jazz_tune_toolbar_title)
        findViewById<AppCompatImageView>(R.id.button_jazz_tune_search)?.visibility = View.VISIBLE
    }

    private fun setupSubscribeClickListener() {
        mDataBinding?.subscribeButton?.let { btn ->
            btn.setOnClickListener(this::setupSubscribeButton)
        }
    }

    /**
     * Does nothing until a status is loaded, or while a pending stamp is still valid, so repeated
     * taps during a request open no dialog. A subscriber gets the unsubscribe dialog and a
     * non-subscriber the subscribe dialog; Continue stops playback before calling the view model.
     */
    private fun setupSubscribeButton(view: View) {
        if (evsaVioViewModel.rbtStatus().value != null) {
            if (PrefUtils.getRbtStatusTime(this@QuaveRixActivity) == null || !isCacheValid()) // not a subscriber pressed subscribe
            {
                if (evsaVioViewModel.rbtStatus().value?.userStatus.equals("Subscriber", false)) {
                    DialogHelper.showUnsubscribeDialog(this, object : DialogHelper.DialogButtonListener {
                        override fun ContinueButtonClick() {
                            try {
                                resetPlayback()
                                evsaVioViewModel.unsubscribeTune(this@QuaveRixActivity)
                            }catch (e:java.lang.Exception){

                            }
                        }

                        override fun CancelButtonClick() {

                        }
                    })
                } else if (evsaVioViewModel.rbtStatus().value?.userStatus.equals("Not A Subscriber", false)) {
                    DialogHelper.showSubscribeDialog(evsaVioViewModel.rbtStatus(), this, evsaVioViewModel.topTenResponse().value!!, object : DialogHelper.DialogButtonListener {
                        override fun ContinueButtonClick() {

                            try {
                                resetPlayback()
                                evsaVioViewModel.subscribeTune(this@QuaveRixActivity)
                            }catch (e:java.lang.Exception){

                            }
                        }

                        override fun CancelButtonClick() {
                        }
                    })
                }
            }
        }
    }

    /**
     * Shows the current-tune panel with the status title, or the no-tune text when there is none,
     * and re-marks the set tune in every branch.
     */
    private fun showSubscribedState() {
        allowToSetTune = true
        findViewById<JazzButton>(R.id.subscribe_btn)?.text = getString(R.string.unsubscribe_button)
        findViewById<ConstraintLayout>(R.id.child_wrapper_jazz_tunes)?.setPadding(0, 0, 0, 1)
        findViewById<LinearLayout>(R.id.curren_playing_tune_wrapper)?.visibility = View.VISIBLE
        setSubscribeButtonActive()

        if (evsaVioViewModel.rbtStatus().value != null && Tools.isValidValue(evsaVioViewModel.rbtStatus().value?.title)) {
            if (findViewById<JazzRegularTextView>(R.id.tune_name_txt) != null) {
                findViewById<JazzRegularTextView>(R.id.tune_name_txt)?.text = evsaVioViewModel.rbtStatus().value?.title
                updateSelectedTune()

            } else {
                updateSelectedTune()
            }
        } else {
            findViewById<JazzRegularTextView>(R.id.tune_name_txt)?.text = getString(R.string.no_tune_selected)
            updateSelectedTune()
        }
    }


    /**
     * Hides the current-tune panel and clears its name; the button gets the subscribe label and
     * the active style.
     */
    private fun showNotSubscribedState() {
        findViewById<LinearLayout>(R.id.curren_playing_tune_wrapper)?.visibility = View.GONE
        findViewById<JazzButton>(R.id.subscribe_btn)?.text = getString(R.string.subscribe)
        allowToSetTune = true
        findViewById<JazzRegularTextView>(R.id.tune_name_txt)?.text = ""

        setSubscribeButtonActive()
    }

    private fun updateSelectedTune() {
        // The status rbtCode is a string parsed with toInt; a non-numeric code throws and the
        // empty catch leaves the list unmarked. Each match becomes the current tune, sends the
        // analytics event and rebuilds the adapter at its index. Entries that do not match keep
        // whatever isTuneSet they had.
        try {
            // rbtCode is matched by position in tuneList, and the entry with the same rbtCode is
            // written into allTuneList.
            if (evsaVioViewModel.rbtStatus() != null && evsaVioViewModel.rbtStatus().value != null && Tools.isValidValue(evsaVioViewModel.rbtStatus().value?.rbtCode) && evsaVioViewModel.tuneList().value != null && evsaVioViewModel.tuneList().value!!.size > 0) {
                for (i in (0..evsaVioViewModel.tuneList().value?.size!! - 1)) {
                    if (evsaVioViewModel.rbtStatus().value?.rbtCode!!.toInt() == evsaVioViewModel.tuneList().value?.get(i)?.rbtCode) {
                        var modelObject = evsaVioViewModel.tuneList().value?.get(i)
                        modelObject?.isTuneSet = true
                        currentTuneModel = modelObject!!
                        if (Tools.isValidValue(currentTuneModel?.title)) {
                            setTuneEvents(currentTuneModel?.title)
                            mDataBinding?.tuneNameText?.text = currentTuneModel?.title
                        }
                        evsaVioViewModel.tuneList().value?.set(i, modelObject)
                        evsaVioViewModel.allTuneList().value?.let { all ->
                            val allIndex = all.indexOfFirst { tune -> tune?.rbtCode == modelObject?.rbtCode }
                            if (allIndex >= 0) all.set(allIndex, modelObject)
                        }
                        notifyAdapterAgain(i)
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Resets the preview icon, closes open dialogs, rebuilds the grid and clears the shared
     * playback fields before stopping the shared player. Called before subscribe, unsubscribe and
     * set-tune requests and from onPause; player exceptions are ignored.
     */
    private fun resetPlayback() {
        currentTunePlayingFinished()
        DialogHelper.clearDialogs()
        bindRecyclerviewItems()
        currentPlayingPosition=-1
        tunePlayStarted=false
        tuneSetRequested=false
        try {
            MediaPlayerManager.getManager(this).setPlaying(false)
            MediaPlayerManager.getManager(this).getPlayer().release()
            MediaPlayerManager.getManager(this).getPlayer().stop()
        }catch (e:Exception)
        {

        }
    }

    /**
     * Only resets the preview flags and icon; the player itself is not touched here.
     */
    fun currentTunePlayingFinished()
    {
        isMainPlayingCurrentTune= false
        isMainPauseCurrentTune = false
        mDataBinding?.playPauseButton?.setImageResource(R.drawable.play_button_jazz_tunes)
    }


    /**
     * Builds a new adapter over the same tuneList and LiveData objects instead of notifying the
     * old one, detaches and reattaches it, and scrolls to position. A null tuneList value throws
     * and is caught, leaving the grid as it was.
     */
    fun notifyAdapterAgain(position: Int) {

        try {
            val tuneList = evsaVioViewModel.tuneList().value!!
            val topTenResponse = evsaVioViewModel.topTenResponse()
            val rbtStatus = evsaVioViewModel.rbtStatus()
            quaveRixAdapter = JazzRbtTuneAdapter(this@QuaveRixActivity, tuneList, topTenResponse,rbtStatus)
            findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.layoutManager = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.adapter = null
            findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.adapter = quaveRixAdapter
            findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.scrollToPosition(position)
        } catch (ee: Exception) {
        }
    }

    /**
     * Hides the progress view, rebuilds the grid, and if a tune code from the intent is pending
     * looks for the first tune whose rbtCode equals it. Example: intentDialogId 123 and index 4
     * holding code 123 post a highlight for 4 and stop the search. Entries with rbtCode 0 are
     * skipped. With no match intentDialogId keeps its value, so a later rebuild tries again.
     */
    fun bindRecyclerviewItems() {
        mDataBinding?.progressView?.visibility = View.GONE
        try {
            if (evsaVioViewModel.tuneList().value != null) {
                val tuneList = evsaVioViewModel.tuneList().value!!
                val topTenResponse = evsaVioViewModel.topTenResponse()
                val rbtStatus = evsaVioViewModel.rbtStatus()
                quaveRixAdapter = JazzRbtTuneAdapter(this@QuaveRixActivity, tuneList, topTenResponse,rbtStatus)
                findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.layoutManager = GridLayoutManager(this, 2)
                findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.adapter = null
                findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.adapter = quaveRixAdapter
                // scroll on desired tune
                if (intentDialogId == null || intentDialogId != -1) {
                    for (i in (0..evsaVioViewModel.tuneList().value!!.size - 1)) {
                        if (evsaVioViewModel.tuneList().value != null) {
                            if (evsaVioViewModel.tuneList().value!![i] != null && (evsaVioViewModel.tuneList().value!![i]?.rbtCode == null || evsaVioViewModel.tuneList().value!![i]?.rbtCode != 0)) {
                                val lastRbtCode = evsaVioViewModel.tuneList().value!![i]?.rbtCode!!
                                if (intentDialogId != null && lastRbtCode == intentDialogId) {
                                    // The highlight is posted so the layout pass has created the
                                    // item view. findViewByPosition returns null for an item that
                                    // is off-screen, and the highlight is then skipped.
                                    findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.post {
                                        scrollToTuneAndHighlight(this, i)
                                    }
                                    return
                                }

                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * The adapter is cast to JazzRbtTuneAdapter. intentDialogId is reset even when no item view is
     * found, so after a match the highlight is attempted only once.
     */
    private fun scrollToTuneAndHighlight(activity: QuaveRixActivity,position: Int) {
        val layoutManager:RecyclerView.LayoutManager? = findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.layoutManager
        val viewItem:View? = layoutManager?.findViewByPosition(position)
        viewItem?.let { (findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)?.adapter as JazzRbtTuneAdapter).highlightItem(position, it) }
        intentDialogId = -1

    }


    /**
     * Needs a loaded status. Reads the title, empty when missing, and the rbtCode at
     * layoutPosition in tuneList, remembers the position for observerSetRbtTune and sends the
     * request. An index outside tuneList throws and nothing is sent.
     */
    fun callSetArbtTuneApi(layoutPosition: Int) {
        evsaVioViewModel.rbtStatus().value?.let {
            try {
                val tuneName=if(evsaVioViewModel.tuneList()==null || evsaVioViewModel.tuneList().value!!.size <= 0 || evsaVioViewModel.tuneList().value!![layoutPosition].title==null) "" else evsaVioViewModel.tuneList().value!![layoutPosition].title?:""
                selectedPositionFromServer=layoutPosition
                val tuneCode=if(evsaVioViewModel.tuneList().value==null ) null else evsaVioViewModel.tuneList().value!![layoutPosition].rbtCode
                evsaVioViewModel.setTune(this,tuneCode ,tuneName)
            }catch (e:Exception)
            {

            }
        }
    }



    /**
     * A null message shows nothing; errors and loading messages go through the same DialogHelper
     * call with different type strings and listeners.
     */
    fun showPopUp(error: String?) {
        error?.let {
            DialogHelper.showMessageDialog(this, it, "-2", QuaveRixSilentDialogListener(), "")
        }
    }

    private fun showLoadingMessage(msg:String?) {
        msg?.let {
            DialogHelper.showMessageDialog(this, it, "1", QuaveRixQuietDialogListener(), "")
        }
    }

    /**
     * Only changes the style; the label comes from the state methods.
     */
    private fun setSubscribeButtonActive() {
        mDataBinding?.subscribeButton?.setBackgroundResource(R.drawable.red_rounded_button)
        mDataBinding?.subscribeButton?.setTextColor(resources.getColor(R.color.colorWhite))
    }

    /**
     * Also blocks tune setting through allowToSetTune until a state method allows it again.
     */
    private fun setSubscribeButtonInProcess() {
        allowToSetTune = false
        mDataBinding?.subscribeButton?.setBackgroundResource(R.drawable.un_subscribe_button)
        mDataBinding?.subscribeButton?.text = resources.getString(R.string.in_process)
        mDataBinding?.subscribeButton?.setTextColor(resources.getColor(R.color.black))
    }

    /**
     * b indexes tuneList. A subscriber gets the set-tune dialog and a non-subscriber the purchase
     * dialog; the statuses exclude each other, so at most one opens, and both confirm through
     * callSetArbtTuneApi(b). Any other status opens nothing.
     */
    fun setEvsaVioFromAdapter(b: Int,rbtPriceList:MutableLiveData<JazzTopTenResponse>,checkRbtStat:MutableLiveData<RbtStatusModel>) {
        if (evsaVioViewModel.tuneList().value != null && evsaVioViewModel.rbtStatus()?.value != null && evsaVioViewModel.rbtStatus().value?.userStatus.equals("Subscriber", false)) {
            DialogHelper.showSetTuneDialog(checkRbtStat,rbtPriceList, this, evsaVioViewModel.tuneList().value!![b], object : DialogHelper.DialogPositionListener {
                override fun onDialogViewAdded(currentDialogPosition: Int, addDialogView: View) {

                }

                override fun onConfirmClick() {
                    callSetArbtTuneApi(b);
                }

                override fun onDialogViewUpdated(currentDialogPosition: Int, addDialogView: View) {
                }
            });
        }

        if (evsaVioViewModel.tuneList().value != null && evsaVioViewModel.rbtStatus()?.value != null && evsaVioViewModel.rbtStatus().value?.userStatus.equals("Not A Subscriber", false)) {
            DialogHelper.showPurchaseTuneDialog(checkRbtStat,rbtPriceList ,this, evsaVioViewModel.tuneList().value!![b], object : DialogHelper.DialogPositionListener {
                override fun onDialogViewAdded(currentDialogPosition: Int, addDialogView: View) {

                }

                override fun onConfirmClick() {
                    callSetArbtTuneApi(b);
                }

                override fun onDialogViewUpdated(currentDialogPosition: Int, addDialogView: View) {
                }
            });
        }
    }

    /**
     * Example: the first tap with both flags false stops the shared player, clears grid playback,
     * rebuilds the grid at 0 and plays mp3 with the pause icon; the second tap pauses and sets the
     * pause flag; the third resumes. Nothing happens while currentTuneModel has no mp3.
     */
    fun currentTunePlayClicked(view: View)
    {
        if(currentTuneModel != null && currentTuneModel?.mp3!=null){
            if(isMainPlayingCurrentTune==false && isMainPauseCurrentTune==false){
                try {
                    MediaPlayerManager.getManager(this).setPlaying(false)
                    MediaPlayerManager.getManager(this).getPlayer().release()
                    MediaPlayerManager.getManager(this).getPlayer().stop()
                }catch (e:Exception)
                {

                }
                isMainPlayingCurrentTune= true
                currentPlayingPosition=-1
                tunePlayStarted=false
                tuneSetRequested=false
                notifyAdapterAgain(0)
                mDataBinding?.playPauseButton?.setImageResource(R.drawable.pause_button_jazz_tunes)
                MediaPlayerManager.getManager(this).play(currentTuneModel?.mp3!!,true,null)

            }else if(isMainPlayingCurrentTune){
                if(isMainPauseCurrentTune==false){
                    MediaPlayerManager.getManager(this).setPlaying(false)
                    mDataBinding?.playPauseButton?.setImageResource(R.drawable.play_button_jazz_tunes)
                }else{
                    mDataBinding?.playPauseButton?.setImageResource(R.drawable.pause_button_jazz_tunes)
                    MediaPlayerManager.getManager(this).setPlaying(true)

                }
                isMainPauseCurrentTune = !isMainPauseCurrentTune
            }
        }
    }

    /**
     * Builds a MessageDialog for the dashboard identifier only while the activity is alive; any
     * exception is ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this)) MessageDialog(
                this,
                identifier = AppConfig.getDashboardIdentifier()
            )
        } catch (ex: Exception) {

        }
    }

    /**
     * Stops the preview and closes dialogs so playback does not continue after the screen leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        Log.d("evsaVio","onPause is called")
        resetPlayback()
    }

    /**
     * Sends the event with the title, or "-" when the title is not a valid value.
     */
    fun setTuneEvents(titleName:String?)
    {
        try {
            val eventProps:HashMap<String,String> = HashMap()
            if(Tools.isValidValue(titleName)) {
                eventProps.put(AnalyticsKeys.title, titleName!!)
            }else{
                eventProps.put(AnalyticsKeys.title, "-")
            }
            TecAnalytics.trackEvent(AnalyticsKeys.eventName,eventProps)
        }catch (e:Exception){

        }
    }

    /**
     * rbtStatus must hold a value, since both checks dereference it with !!. A non-subscriber sees
     * the subscription-in-process text and a subscriber the unsubscription text.
     */
    fun showSubscriptionAndUnSubscriptionMessage() {
        if (evsaVioViewModel.rbtStatus() != null && evsaVioViewModel.rbtStatus().value!!.userStatus != null && evsaVioViewModel.rbtStatus().value!!.userStatus.equals("Not A Subscriber", false))
        {
            val message  = resources.getString(R.string.jazz_tune_subscription_in_process_message)
            val heading = resources.getString(R.string.jazz_tune_subscription_in_process_heading)
            showInProcessDialog(message, heading)
        }

        if (evsaVioViewModel.rbtStatus() != null && evsaVioViewModel.rbtStatus().value!!.userStatus != null && evsaVioViewModel.rbtStatus().value!!.userStatus.equals("Subscriber", false))
        {
            val message  = resources.getString(R.string.unsubscription_in_process_message)
            val heading = resources.getString(R.string.unsubscription_in_process_heading)
            showInProcessDialog(message, heading)
        }
    }

    /**
     * A null message shows nothing; the dialog gets the title and message as given.
     */
    fun showInProcessDialog(error: String?, title: String) {
        error?.let {
            DialogHelper.showInfoDialog(this, title, error, QuaveRixEmptyDialogListener(), "")
        }
    }

}

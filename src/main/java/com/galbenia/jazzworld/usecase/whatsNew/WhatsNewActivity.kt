/*
 * Shows the "what's new" offers and handles favouriting, subscribing, routing to QuaveRix or offer
 * details, and recharge from SymeBex dialogs. init binds WhatsNewViewModel, copies cached
 * favourites into preferences, requests the list and registers the LiveData observers. The list
 * observer builds the adapter, and adapter callbacks call view model requests whose results come
 * back on other observers. Those observers show dialogs, keep the favourites list in
 * AppPreferences and the "key_offers" cache in step, and redraw the adapter. whatsNewViewModel
 * must be set in init before any observer or callback uses it.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.NonJazzDialogEvents
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.Starts
import com.galbenia.jazzworld.usecase.moreServices.quaverix.QuaveRixActivity
import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.adapter.WhatsNewAdapter
import com.galbenia.jazzworld.usecase.whatsNew.whatsNewListner.WhatsNewAdapterListners
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import config.DashboardIdentifiers
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import cache.CacheManager
import cache.CachePolicy
import config.AppConfig
import contract.ActivityContract
import contract.ActivityContract2
import databinding.WhatsNewBinding
import dialogs.DialogHelper
import kotlinx.coroutines.launch

/**
 * Serves as the binding's retry and click target, the adapter's listener and the SymeBex
 * subscription and dialog listener.
 */
class WhatsNewActivity : BaseActivityBottomGrid<WhatsNewBinding>(), ActivityContract, WhatsNewAdapterListners,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.SymeBexListener, ActivityContract2{

    /**
     * This is assigned in init. Reading it from a callback that runs earlier throws.
     */
    lateinit var whatsNewViewModel:WhatsNewViewModel
    /**
     * This stays null until the first non-empty list arrives. Every use goes through ?., so redraw
     * requests made before then do nothing.
     */
    var whatsNewAdapter : WhatsNewAdapter?  = null
    /**
     * Set by backButtonCheck. When true, leaving this screen opens dashboard 0 instead of calling
     * finish.
     */
    var isOpenFromBottomTab = false

    /**
     * Writes the given favourites into the cached OfferData under "key_offers" and saves it back.
     * When nothing is cached, or the cache has no data, nothing is written.
     */
    fun updateSavedFavouritesListInCache(favouritesOfferList: ArrayList<String>?) {
        val cache = CacheManager
            .load(
                application,
                OfferData::class.java,
                "key_offers", CachePolicy.getDefaultPolicy(), 0L
            )
        if (cache != null && cache.data != null) {
            var offerData = cache.data as OfferData
            offerData.favouriteOffers = favouritesOfferList as MutableList<String>
            CacheManager.save(application, offerData, OfferData::class.java, "key_offers")
        }
    }

    /**
     * Copies favourites in the opposite direction, from the "key_offers" cache into
     * AppPreferences. A missing cache or a null favourites list leaves the preferences unchanged.
     */
    private fun changingRootValuesFavouriteList(){
        val cache = CacheManager
            .load(
                application,
                OfferData::class.java,
                "key_offers", CachePolicy.getDefaultPolicy(), 0L
            )
        if (cache != null && cache.data != null) {
            var offerData = cache.data as OfferData
            if(offerData.favouriteOffers!=null)
            AppPreferences.getInstance().saveFavouriteOffers(offerData.favouriteOffers as ArrayList<String>)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        whatsNewViewModel = ViewModelProviders.of(this)[WhatsNewViewModel::class.java]
        mDataBinding?.viewModel=whatsNewViewModel
        mDataBinding?.retryListener= this@WhatsNewActivity
        mDataBinding?.clickCallbacks= this@WhatsNewActivity

        // This runs first, so preferences start from the cached favourites before the list is
        // requested.
        changingRootValuesFavouriteList()
        settingToolbarName()
        callingWhatsNewApi()
        // Observers are attached after the request is sent. LiveData still hands its latest value
        // to an observer added later once the activity is active.
        getAllOberversResponse()
        TecAnalytics.trackScreen(AnalyticsEventNames.whatsNew)

        backButtonCheck()
    }

    /**
     * Request code 100 matches the one used by onDetailsClick. A non-empty "result" extra only
     * redraws the existing rows, and any exception is swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val result: String? = data?.getStringExtra("result")
                    if(result!=null&&result.isNotEmpty()) {
                        whatsNewAdapter?.notifyDataSetChanged()
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    private fun backButtonCheck(){
        try {
            // Bundle.getInt returns 0 when the key is absent. So extras without the opened-from
            // key also count as opened from the bottom tab. INVISIBLE hides the back wrapper but
            // keeps its layout space.
            if(intent!=null&& intent.extras!=null&& intent.extras?.getInt(getOpenedFromKey())!=null&& intent.extras?.getInt(getOpenedFromKey())==0){
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility=View.INVISIBLE
                isOpenFromBottomTab=true
            }else{
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility=View.VISIBLE
            }
        }catch (exc:Exception){}
    }

    override fun onDetailsClick(offerObject: OfferObject) {
        if(Tools.isActivityAlive(this)) {
            // An offer among the stored QuaveRix ids opens QuaveRix; any other opens its details.
            if (Tools.isValidValue("quaveRixConfigration")&&AppPreferences.getInstance().getQuaveRixOfferIds()!=null && AppPreferences.getInstance().getQuaveRixOfferIds()!!.isNotEmpty()) {
                for (i in 0 until (AppPreferences.getInstance().getQuaveRixOfferIds()?.size ?: 0)) {
                    // Ids match ignoring case. The first match opens QuaveRixActivity and
                    // returns, so the offer details screen is skipped.
                    if (offerObject.offerId.equals(AppPreferences.getInstance().getQuaveRixOfferIds()?.get(i), ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putInt(getOpenedFromKey(), 1)
                        startNewActivity(this, QuaveRixActivity::class.java, bundle)
                        return
                    }
                }
            }
            // The offer is passed with its source and the non-Jazz dialog event key so the details
            // screen receives the same context.
            val bundle = Bundle().apply {
                putParcelable("offer_object", offerObject)
                putString(AnalyticsKeys.getSourceKey(),AnalyticsKeys.getWhatsNewSource())
                putString("key.for.non.jazz.dialog.events", NonJazzDialogEvents.getWhatsNewEvent())
            }
            // The result comes back through onActivityResult with request code 100.
            startNewActivityForResult(this, OfferDetailsActivity::class.java, 100, bundle)
        }
    }

    /**
     * Checks run in order: a finishing activity, an invalid action type or a null offerId stops
     * here. A non-Jazz login gets a confirm dialog, and no network gets a message. Only after that
     * is the view model request sent, and its answer arrives on favouriteResponseData.
     */
    fun callingFavoureUnfavoureiteApi(offerObject: OfferObject,actionType:String){
        if(isFinishing)
            return
        if(Tools.isValidValue(actionType)){
            if (DataManager.getInstance().isNonJazzLogin()) {
                Tools.showConfirmDialog(this, NonJazzDialogEvents.getWhatsNewEvent(), false)
            }else {
                if (Tools.isNetworkConnected(this)) {
                    offerObject.offerId?.let {
                        whatsNewViewModel.requestFavouriteList(this, it,actionType)
                    }
                } else {
                    DialogHelper.showMessage(getString(R.string.error_msg_no_connectivity), this)
                }
            }
        }
    }


    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text= getString(R.string.whats_new_tile)
    }

    override fun onBackButtonClick(v: View) {
        finish()
    }

    override fun onFavouriteClick(offerObject: OfferObject) {
        callingFavoureUnfavoureiteApi(offerObject,FavouriteUnFavouriteApi.SET_FAVOURITE)
    }

    override fun onUnFavouriteClick(offerObject: OfferObject) {
        callingFavoureUnfavoureiteApi(offerObject,FavouriteUnFavouriteApi.SET_UNFAVOURITE)
    }

    /**
     * Continue starts the SymeBex eligibility check with this activity as both context and
     * listener. The check answers through the SymeBexPackageSubscription methods below, and its
     * exceptions are swallowed.
     */
    override fun onSubscribeClick(offerObject: OfferObject) {
        if (Tools.isActivityAlive(this)) {
            if (DataManager.getInstance().isNonJazzLogin()) {
                Tools.showConfirmDialog(this, NonJazzDialogEvents.getWhatsNewEvent(), false)
            } else {
                DialogHelper.showSubscribeDialog(this, offerObject, object : DialogHelper.DialogButtonListener {
                    override fun CancelButtonClick() {}

                    override fun ContinueButtonClick() {
                        try {
                            SymeBexChecks.checkSymeBexPackageEligibility(this@WhatsNewActivity, offerObject, this@WhatsNewActivity, null)
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        }
    }

    /**
     * Both login types send the same request. The response is delivered to whatsNewResponse.
     */
    private fun callingWhatsNewApi(){
        if (DataManager.getInstance().isNonJazzLogin()) {
            whatsNewViewModel.requestForWhatsNewData(this)
        } else {
            whatsNewViewModel.requestForWhatsNewData(this)
        }

    }
    /**
     * Runs after a subscription action. For "subscribe" it picks the vas or default number, so
     * productType "VAS" gives the vas number and any other or missing type gives the default. If
     * MessageDialog has neither a pending popup nor a pending message for that number, the screen
     * is left. Otherwise a MessageDialog is created for it. Any other action type leaves the
     * screen at once. Exceptions are swallowed.
     */
    fun callingOffersSubscriptionTriggers(){
        val defaultNumber = AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
        try {
                if(Tools.isValidValue(whatsNewViewModel.actionTypeForTrigger)&& whatsNewViewModel.actionTypeForTrigger?.equals("subscribe",ignoreCase = true)!!){
                    // a missing product type uses the default number
                    var selectedNumber = if(whatsNewViewModel.offerDetailsObjectForTrigger?.productType?.equals("vas",true) == true) AppConfig.AnalyticsStringsHolder.vasSubscribeType() else defaultNumber
                    val checkPostPaid = false
                    // Two separate MessageDialog instances are created only to query for a pending
                    // popup and a pending message.
                    if (!(MessageDialog(this, selectedNumber, checkPostPaid).hasPendingPopup(selectedNumber)) && !(MessageDialog(
                            this, selectedNumber, checkPostPaid).hasPendingMessage(selectedNumber))) {
                        if(isOpenFromBottomTab)
                        {
                            goToDynamicDashboard(0)
                        }else{
                            finish()
                        }
                    }else{
                        if(Tools.isActivityAlive(this)) {
                            MessageDialog(this, selectedNumber)
                        }
                    }
                }else{
                    if(isOpenFromBottomTab)
                    {
                        goToDynamicDashboard(0)
                    }else{
                        finish()
                    }
                }

        }catch (e:Exception) {
        }
    }


    /**
     * Every observer is bound to this activity's lifecycle, so none fires after it is destroyed.
     */
    private fun getAllOberversResponse(){
        getFavouriteListObserver()
        whatsNewObserverResponse()
        subscribeForSuccessPopUp()
        subscribeFailureCase()
        showOfferFailureDialog()
        displayUpdatedValue()
        observerSymeBex()
    }

    private fun getFavouriteListObserver(){
        whatsNewViewModel.favouriteResponseData.observe(this, androidx.lifecycle.Observer {
            if(it!=null) {
                val msg=Tools.firstNonEmpty(it.msg,it.responseDesc)
                // The response counts as success when resultCode is 00, 102, 103 or 104, or when
                // responseCode is 4000, 102, 103 or 104. Anything else shows the server message as
                // a popup. If that message is null, nothing is shown.
                if (!(it.resultCode.equals("00",ignoreCase = true) ||it.resultCode.equals("102",ignoreCase = true)
                        ||  it.resultCode.equals("103",ignoreCase = true)
                        ||  it.resultCode.equals("104",ignoreCase = true)  ||  it.responseCode.equals("4000",ignoreCase = true)||
                        it.responseCode.equals("102",ignoreCase = true)
                        ||  it.responseCode.equals("103",ignoreCase = true)
                        ||  it.responseCode.equals("104",ignoreCase = true))  ) {
                    showPopUp(msg)
                } else {
                    // The message is only shown for resultCode 00 or responseCode 4000. For
                    // example, resultCode "103" stores the favourites silently.
                    if(msg != null && (it.resultCode.equals("00",ignoreCase = true) ||  it.responseCode.equals("4000",ignoreCase =true))) {
                        DialogHelper.showMessage(msg, this)
                    }
                    if (it.data != null) {
                        if (it.data?.favouriteOffers != null) {
                            // The server list goes into preferences first. The cache is then
                            // refreshed from preferences, so both hold the same ids before the
                            // rows are redrawn.
                            AppPreferences.getInstance().saveFavouriteOffers(
                                (it.data?.favouriteOffers ?: null) as ArrayList<String>
                            )

                            updateSavedFavouritesListInCache(
                                AppPreferences.getInstance().getFavouriteOfferIds()
                            )

                            whatsNewAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * A null message shows no dialog and returns null. The default popup type is "-2", and the
     * SymeBex observer passes "1".
     */
    private fun showPopUp(string: String?, popupType: String = "-2") = string?.let {
        DialogHelper.showPopupDialog(
            this,
            it,
            popupType,
            WhatsNewActivityShowPopUpClosure(), ""
        )
    }

    /**
     * Each non-empty response replaces the adapter and resets the layout manager. Scroll position
     * is therefore not kept across reloads.
     */
    private fun initializingAdapter(whatsNewList: List<OfferObject>) {
        whatsNewAdapter = WhatsNewAdapter(this, this, whatsNewList)
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = whatsNewAdapter
    }

    override fun onRefereshClick(v: View) {
        callingWhatsNewApi()
    }


    /**
     * Uses the first dashboard tile whose identifier equals the recharge identifier. A tile with a
     * valid redirectionType opens through checkRedirectionAndOpenScreen. A tile found without one
     * does nothing. With no such tile, a home recharge event is logged and recharge or bill pay
     * opens with 1.
     */
    private fun rechargeFunction() {

        var tileslistItem: TilesListItem? = null
        if (AppStateHolder.getInstance().getDashboardTiles() != null &&AppStateHolder.getInstance().getDashboardTiles()!!
                .isNotEmpty()
        ) {
            for (i in 0 until (AppStateHolder.getInstance().getDashboardTiles()?.size ?: 0)) {
                if (AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.identifier.equals(
                        DashboardIdentifiers.getRechargeIdentifier()
                    )
                ) {
                    tileslistItem = AppStateHolder.getInstance().getDashboardTiles()?.get(i)!!
                    break
                }
            }
        }
        if (Tools.isActivityAlive(this)) {
            if (tileslistItem != null) {
                if (Tools.isValidValue(tileslistItem.redirectionType))
                    checkRedirectionAndOpenScreen(tileslistItem)
            } else {
                logRechargeEvent(RechargeAnalyticsEvents.getRechargeFromHome())
                goToRechargeOrBillPay(1)
            }
        }
    }

    private fun whatsNewObserverResponse(){
        whatsNewViewModel.whatsNewResponse.observe(this, androidx.lifecycle.Observer {
            if(it!=null)
            {
                // A null or empty list leaves the adapter as it was, and the empty-state views
                // stay as laid out.
                if (it.data?.whatsNew != null&&(it.data?.whatsNew?.size?:0) >0)
                {
                    IslamicSettingsStore.storeValue(this, IslamicSettingsStore.PrefKeys.whatsNewTagShown(),true)
                    // Null entries are dropped before building the adapter, and the "tag shown"
                    // flag is stored only when there is something to show.
                    initializingAdapter(it.data?.whatsNew!!.filterNotNull())
                }
            }
            // The logger is launched for every emission, including a null response or an empty
            // list.
            lifecycleScope.launch(block = WhatsNewItemViewListLogger(it))
            })



    }

    private fun subscribeForSuccessPopUp() {
        whatsNewViewModel.showSuccessPopUp.observe(this,Observer{
                //subscription success
                var actionPressed=it!!.split("keyActionType")[1]
                var titleFUll = it.split("keyActionType")[0]
                DialogHelper.showSubscriptionSuccess(this,DataManager.getInstance().userBalance?.prepaidBalance?.balance,titleFUll,actionPressed,WhatsNewSubscriptionSuccessOkListener(this))
        })
    }

    private fun subscribeFailureCase() {
        whatsNewViewModel.errorText.observe(this,Observer{
            // Rows are redrawn before the error popup appears.
            whatsNewAdapter?.notifyDataSetChanged()
            //subscription failure
            if (it.equals(AppConstants.networkErrorCode(),false)) {
                showPopUp(resources.getString(R.string.error_msg_network))
            } else if (it.equals(AppConstants.noConnectivityCode(),false)) {
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            }
            else {
                showPopUp(it)
            }
        })
    }

    private fun showOfferFailureDialog() {
        // The safe call skips observing when the LiveData is null. The same applies to
        // symeBexResponse below.
        whatsNewViewModel.offerFailure?.observe(this,Observer{
            // The failed offer goes to the SymeBex offer dialog, with this activity receiving its
            // confirm and recharge callbacks.
            SymeBexDialogs.showOfferDialog(this@WhatsNewActivity,it,this@WhatsNewActivity)
                })

    }

    override fun onConfirmSymeBexClicked() {
        // Confirming the SymeBex dialog hands the request to the view model, with this activity as
        // context.
        whatsNewViewModel.getSymeBex(this)
    }

    override fun requestPackageSubscriptionApi( context: Context, offerObjectGobal: OfferObject,progress_bar: View) {
        try {
            // Both subscription variants send the same view model request. Exceptions are
            // swallowed.
            whatsNewViewModel.requestSubscribeUnsubscribe(context, offerObjectGobal)
        }catch (e:Exception){}
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {
        try {
            whatsNewViewModel.requestSubscribeUnsubscribe(context, offerObjectGobal)
        }catch (e:Exception){}
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this@WhatsNewActivity)
    }
    override fun showLowBalanceDialog(context: Context){
        // The low-balance message is shown through the view model's popup rather than a dialog
        // from this activity.
        whatsNewViewModel.showPopUp(context,resources.getString(R.string.do_not_have_enough_balance))

    }
    private fun observerSymeBex() {
        whatsNewViewModel.symeBexResponse?.observe(this@WhatsNewActivity,Observer{
            // Only a response with a valid message produces a popup, shown with type "1".
            if(it!=null&&Tools.isValidValue(it.msg))
                showPopUp(it.msg,"1")
        })
    }
    override fun onSymeBexRechargeClicked() {
        // The recharge button in a SymeBex dialog runs the same tile lookup as rechargeFunction.
        rechargeFunction()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_whats_new)
    }
    private fun displayUpdatedValue() {
        whatsNewViewModel.displayUpdatedValue.observe(this,Observer{
            // Any valid value switches the empty-state text to "nothing new" and hides the sorry
            // text. The value itself is not displayed.
            if(Tools.isValidValue(it)){
                findViewById<JazzRegularTextView>(R.id.no_data_found)?.text= getString(R.string.nothing_new_at_the_moment)
                findViewById<JazzBoldTextView>(R.id.sorryText)?.visibility = View.INVISIBLE
            }
        })
    }
    override fun onRetryClick(v: View) {
        // Retry re-sends the list request, and the existing observers handle its result.
        callingWhatsNewApi()
    }



    override fun onStop() {
        super.onStop()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try{
            // When the session has expired, the screen is left the same way as after a
            // subscription. A separate try block follows, so a failure here does not skip the
            // message check.
            if(AppStateHolder.instance.isSessionExpired){
                if (isOpenFromBottomTab) {
                    goToDynamicDashboard(0)
                } else {
                    finish()
                }
            }
        }catch (exc:Exception){}

        try {
            if (Tools.isActivityAlive(this)) {
                // Each resume creates a MessageDialog for the current msisdn while the activity is
                // alive.
                MessageDialog(this, app.analytics.AppConfig.currentMsisdn())
            }
        } catch (e: Exception) {
        }

    }
}

/*
 * Shows the user's subscribed offers, their remaining-usage graphs and free rewards, and reacts to
 * a SubscribedOffersViewModel through its LiveData. init reads the intent extras (source,
 * consumption and filter), asks the view model to build usage details and load offers, then
 * registers observers that fill three RecyclerViews and raise error, failure and success dialogs.
 * Loaded offers go through observeOffers, which either shows them or asks the view model to filter
 * them; filtered results come back through observeFilteredOffers. Subscriptions to offers headed
 * "More Services" first pass through VerifyPinActivity, with the offer held in
 * currentOfferForSubUnSub until onActivityResult acts on it.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.dashboard.models.response.DailyRewards
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import databinding.ActivitySubcribedOffersBinding
import contract.ActivityContract
import contract.ActivityContract2
import config.AppConfig
import config.DashboardIdentifiers
import dialogs.DialogHelper
import offers.OfferActionListener
import adapters.FreeRewardsAdapter
import adapters.UsageDetailsAdapter
import adapters.UsageRemainingAdapter
import java.io.IOException

/**
 * The activity is its own binding callback for clicks, activity actions and retry, the offer
 * action listener handed to the adapters, and the SymeBex subscription and dialog listener, so
 * every user action and SymeBex outcome ends up in a method of this class.
 */
class SubscribedOffersActivity : BaseActivityBottomGrid<ActivitySubcribedOffersBinding>(), ActivityContract, OfferActionListener, ActivityContract2, SymeBexChecks.SymeBexPackageSubscription , SymeBexDialogs.SymeBexListener{


    var usageRemainingAdapter: UsageRemainingAdapter?=null
    var usageDetailsAdapter: UsageDetailsAdapter?=null
    var freeRewardsAdapter: FreeRewardsAdapter?=null
    /**
     * Read from the FILTER_KEY extra. Only FILTER_ALL (any case) shows offers unfiltered, so the
     * empty default also makes observeOffers ask the view model to filter, with an empty type.
     */
    var filterType: String? = ""
    /**
     * Comes from the intent or from the held dashboard data. While it is null, observeOffers shows
     * nothing on the non-postpaid path, and observeFilteredOffers expects it to be set on that
     * path.
     */
    var consumption:Consumption?=null
    /**
     * Holds the last non-null usage list, so onClearFilterClick can show it again with
     * appliedFilter true.
     */
    var usageGraphsList:ArrayList<CustomUsageDetails>?=null
    /**
     * Set by backButtonCheck. When true, leaving the screen goes to dashboard index 0 instead of
     * calling finish().
     */
    var isOpenFromBottomTab = false
    /**
     * Second value of the latest offers pair, passed back to filterOffers when a filter is applied
     * or cleared.
     */
    var isMonoOrMSA = false
    /**
     * The offer waiting for PIN verification. It is read in onActivityResult and is not cleared
     * there.
     */
    var currentOfferForSubUnSub: OfferObject? = null
    /**
     * Set to true each time a subscription success popup is shown.
     */
    var isOfferSubUnsub: Boolean = false

    companion object {
        val SOCIAL_KEY = "Social"
        private val CALLS = "Calls"
        const val MOBILINK_MINS = "Mobilink Mins"
        const val MOBILINK_SMS = "Mobilink SMS"
        const val ONNET_KEY = "On Net"
        const val OFFNET_KEY = "Off Net"
        const val SMS_KEY = "SMS"
        const val INTERNET = "internet"
        val SOCIAL = "social"
        const val DATA_KEY = "Data"
        const val CONSUMPTION_KEY = "CompleteUsage_Consumption"
        const val FILTER_KEY = "FilterType"
        const val FILTER_ALL = "ALL"
        const val OFFER_SUBSCRIBED = "subscribed"
        const val VAS_SUBSCRIBED = "VAS_Subscribe"
        const val VAS_UNSUBSCRIBED = "VAS_UnSubscribe"
        const val VAS_OFFER_TITLE = "More Services"

        const val UNLIMITED = "Unlimited"
        const val THRESHOLD_VALUE = 30000
        const val ONE_MB_VALUE = 1024
        const val UNIT_MB = "MB"
        const val UNIT_SMS = "SMS"
        const val UNIT_MINS = "mins"
        const val UNIT_MIN = "min"

        /**
         * Request codes for VerifyPinActivity. openVerifyPin maps RESULT_CODE_VAS_OFFER to the
         * unsubscribe OTP use case and any other code to the subscribe one. onActivityResult maps
         * the same two codes to "unsubscribe" and "subscribe".
         */
        const val RESULT_CODE_VAS_OFFER = 1124
        const val RESULT_CODE_VAS_SUB_OFFER = 1224
        /**
         * Gives outside code read access to the private CALLS key.
         */
        fun getCallsValue(): String {
            return CALLS
        }
    }


    override fun setLayout() {
        setContentView(R.layout.activity_subcribed_offers)
    }

    /**
     * Assigned first thing in init. Any use before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivityViewModel: SubscribedOffersViewModel
    /**
     * Stays "-" when the intent has no source extra, and is still sent to the page-view event in
     * that case.
     */
    var source:String = "-"

    /**
     * The order here matters. readIntentExtras runs before the observers are registered, so
     * consumption and filterType are already set whenever observeOffers or observeFilteredOffers
     * first handles a value.
     */
    @Throws(IOException::class)
    override fun init(savedInstanceState: Bundle?) {
        // The view model is scoped to this activity through ViewModelProviders, so it outlives
        // configuration changes while the activity stays in use.
        mActivityViewModel =
            ViewModelProviders.of(this).get(SubscribedOffersViewModel::class.java)
        // The layout's click, activity and retry callbacks all point back to this activity.
        mDataBinding?.viewModel = mActivityViewModel
        mDataBinding?.clickCallbacks = this
        mDataBinding?.activityCallback = this
        mDataBinding?.retryCallback = this
        
        val islamicSettingsStore = AppStateHolder.instance
        // rechargeFunction reads the current tiles from the dashboard state (AppStateHolder).
        ViewScreenLogger.log("TT", "fragmenrt class:${islamicSettingsStore.strScreenName}")

        // Without extras, consumption stays null and filterType stays empty, so no usage details
        // are built here.
        if(intent?.extras != null){
            readIntentExtras(intent.extras)
        }

        mActivityViewModel.loadOffers(this)


        setupUsageRemainingList()
        observeUsageGraphs()
        observeRewards()
        observeOffers()
        observeFilteredOffers()
        settingToolbarName()
        observeErrors()
        showOfferFailureDialog()
        subscribeForSuccessPopUp()
        TecAnalytics.trackScreen(AnalyticsEvents2.subscribedOffersScreen())
        backButtonCheck()
        observeSymeBexEligibility()
        observerSymeBex()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the null check always passes. Extras without
     * keyIsShowBackButton therefore also hide the back button and mark the screen as opened from
     * the bottom tab. Any exception leaves the wrapper as it was.
     */
    private fun backButtonCheck() {
        try {
            if(intent != null && intent.extras != null && intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) != null){
                if(intent.extras != null && intent.extras!!.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0)
                {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility =View.INVISIBLE
                    isOpenFromBottomTab = true
                    return
                }

            }
            findViewById<FrameLayout>(R.id.imageWrapper)?.visibility =View.VISIBLE
        } catch (e: java.lang.Exception) {

        }

    }

    /**
     * After a subscribe action, picks the VAS or default analytics screen name from the product
     * type. If MessageDialog reports a pending popup or message for that screen, it is shown and
     * the screen stays open. Otherwise, and for any other action, the screen leaves through the
     * dashboard or finish(). Example: action "Subscribe" on a "vas" product uses
     * vasSubscribeType(). An exception anywhere leaves the screen open.
     */
    fun callingOffersSubscriptionTriggers(){
        val defaultScreenName = AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
        var screenName = defaultScreenName
        try {
            if(Tools.isValidValue(mActivityViewModel.actionTypeForTrigger) &&
                    mActivityViewModel.actionTypeForTrigger?.equals("subscribe", true)!!){
                val isVas=AppConfig.AnalyticsStringsHolder.vasSubscribeType()
                screenName = if(mActivityViewModel.offerDetailsObjectForTrigger?.productType?.equals("vas", true)!!) isVas else defaultScreenName

                if(MessageDialog(this, screenName, false).hasPendingPopup(screenName) || MessageDialog(this, screenName, false).hasPendingMessage(screenName)){
                    if(Tools.isActivityAlive(this)) {
                        MessageDialog(this, screenName)
                    }
                }else{
                    if (isOpenFromBottomTab) {
                        goToDynamicDashboard(0)
                    } else {
                        finish()
                    }
                }
                return
            }
            if (isOpenFromBottomTab) {
                goToDynamicDashboard(0)
            } else {
                finish()
            }
        }catch (ex:java.lang.Exception){
        }
    }

    /**
     * Each emitted offer is checked for SymeBex eligibility with this activity as the listener.
     * The outcome comes back through the SymeBex overrides below. A null offer fails at !! and is
     * only printed.
     */
    private fun observeSymeBexEligibility() {
        mActivityViewModel.symeBexEligibilityOffer?.observe(this, Observer { offerObj ->
            try {
                SymeBexChecks.checkSymeBexPackageEligibility(this, offerObj!!, this, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * SymeBex replies with a valid msg are shown with status code "1" instead of the default "-2"
     * used by showPopUp.
     */
    private fun observerSymeBex() {
        mActivityViewModel.symeBexResponse?.observe(this, Observer { symeBex: SymeBexResponse? ->
            if (symeBex != null && Tools.isValidValue(symeBex.msg)) {
                showPopUp(symeBex.msg, "1")
            }
        })
    }


    /**
     * This activity is the dialog listener, so the user's choice comes back as
     * onConfirmSymeBexClicked or onSymeBexRechargeClicked.
     */
    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this)
    }

    /**
     * This popup goes through the view model's showPopUp, not the activity's private one.
     */
    override fun showLowBalanceDialog(context: Context) {
        mActivityViewModel.showPopUp(context, resources.getString(R.string.do_not_have_enough_balance))
    }

    /**
     * If headerTitleForFirstItem equals "More Services" (case ignored), the offer is saved and the
     * PIN screen opens; onActivityResult subscribes it only after RESULT_OK. Any other offer is
     * subscribed at once. Exceptions are swallowed.
     */
    override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) {
        try {
            if(Tools.isValidValue(offerObjectGobal.headerTitleForFirstItem) && offerObjectGobal.headerTitleForFirstItem?.equals(VAS_OFFER_TITLE, true) == true){
                currentOfferForSubUnSub = offerObjectGobal
                openVerifyPin(RESULT_CODE_VAS_SUB_OFFER)
                return
            }
            mActivityViewModel.performOfferAction(this, offerObjectGobal, "subscribe")
        } catch (e: Exception) {

        }
    }

    /**
     * Routes requests the same way as requestPackageSubscriptionApi, with no progress view.
     */
    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {
        try {
            if(Tools.isValidValue(offerObjectGobal.headerTitleForFirstItem) && offerObjectGobal.headerTitleForFirstItem?.equals(VAS_OFFER_TITLE, true) == true){
                currentOfferForSubUnSub = offerObjectGobal
                openVerifyPin(RESULT_CODE_VAS_SUB_OFFER)
                return
            }

            mActivityViewModel.performOfferAction(this, offerObjectGobal, "subscribe")
        } catch (e: Exception) {

        }
    }

    /**
     * The reply arrives on symeBexResponse, which observerSymeBex shows as a popup.
     */
    override fun onConfirmSymeBexClicked() {
        mActivityViewModel.getSymeBex(this)
    }

    override fun onSymeBexRechargeClicked() {
        rechargeFunction()
    }

    /**
     * Prefers the parcelled consumption extra. Without it, takes the postpaid or prepaid
     * consumption from the held dashboard data, depending on the user type. Usage details are then
     * built with the current filterType. An exception part-way through still lets that build run
     * with whatever consumption was set.
     */
    private fun readIntentExtras(extras: Bundle?) {
        if(extras != null) {
            try {
                readSourceFromExtras(extras)
                if(extras.containsKey(CONSUMPTION_KEY))
                    consumption = extras.getParcelable(CONSUMPTION_KEY)
                else // opened without it (a menu tile): the usage of the dashboard the app holds
                    consumption = AppStateHolder.instance.getDashboardData()?.let { if (DataManager.instance.isPostpaid()) it.postpaid?.completeUsage?.consumption else it.prepaid?.completeUsage?.consumption }
                if(extras.containsKey(FILTER_KEY)){
                    filterType = extras.getString(FILTER_KEY)
                }
            } catch (e: Exception) {

            }
        }
        // The result arrives on usageDetails and is drawn by observeUsageGraphs.
        if(consumption!= null) mActivityViewModel.buildUsageDetails(consumption!!, filterType)
    }

    /**
     * The page view is tracked on every call, with "-" when the source extra is missing or null.
     */
    private fun readSourceFromExtras(extras: Bundle
    ) {
        if (extras.containsKey(AnalyticsConstants.sourceKey) && extras.getString(
                AnalyticsConstants.sourceKey) != null)
        {
            source = extras.getString(AnalyticsConstants.sourceKey)!!
        }
        TecAnalytics.trackPageView(source, AnalyticsConstants.pageName)
    }

    /**
     * Starts with an empty adapter that showUsageGraphs later fills through updateData. Later
     * calls reuse this adapter rather than replacing it.
     */
    private fun setupUsageRemainingList() {
        usageRemainingAdapter = UsageRemainingAdapter(baseContext, this)
        findViewById<RecyclerView>(R.id.usageremaining_recyclerview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.usageremaining_recyclerview)?.adapter = usageRemainingAdapter
    }

    /**
     * A null or empty list hides the rewards block and shows the no-package text. This text is
     * shared with showUsageDetails, so whichever of the two runs last decides whether it is
     * visible.
     */
    private fun showRewards(it: ArrayList<DailyRewards>?) {

        if(it!=null && (it.size ?: 0) > 0)
        {
            findViewById<JazzBoldTextView>(R.id.no_subscribe_package_text)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.free_rewards_view)?.visibility = View.VISIBLE
            freeRewardsAdapter = FreeRewardsAdapter(it, baseContext, this)
            findViewById<RecyclerView>(R.id.rewards_recyclerview)?.layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rewards_recyclerview)?.adapter = freeRewardsAdapter
        }
        else{
            findViewById<JazzBoldTextView>(R.id.no_subscribe_package_text)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.free_rewards_view)?.visibility = View.GONE
        }

        (findViewById<RecyclerView>(R.id.rewards_recyclerview))?.isNestedScrollingEnabled = false
    }

    /**
     * appliedFilter is passed to the adapter as is. A null or empty list hides the graphs card and
     * leaves the adapter's old data in place. A non-empty list also sets the view model's
     * error_value to the no-data message.
     */
    private fun showUsageGraphs(usageGraphsList: ArrayList<CustomUsageDetails>?, appliedFilter: Boolean) {
        if (usageGraphsList != null && usageGraphsList.isNotEmpty()) {
            usageRemainingAdapter?.updateData(usageGraphsList, appliedFilter)
            findViewById<CardView>(R.id.usage_remaining_graphs_layout)?.visibility = View.VISIBLE
            mActivityViewModel.error_value.set(AppConstants.ErrorCodes.noDataMessage())
        } else {
            findViewById<CardView>(R.id.usage_remaining_graphs_layout)?.visibility = View.GONE
        }

        (findViewById<RecyclerView>(R.id.usageremaining_recyclerview))?.isNestedScrollingEnabled = false

    }

    /**
     * Builds a new adapter on every call, replacing the previous list contents. Empty or null
     * input hides the list and shows the shared no-package text.
     */
    private fun showUsageDetails(offersList: ArrayList<OfferObject>?, monoOrMSA: Boolean) {
        if(offersList!=null && offersList.size > 0)
        {
            findViewById<JazzBoldTextView>(R.id.no_subscribe_package_text)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.usagedetails_recyclerview)?.visibility = View.VISIBLE
            usageDetailsAdapter = UsageDetailsAdapter(offersList, baseContext, this, monoOrMSA)
            findViewById<RecyclerView>(R.id.usagedetails_recyclerview)?.layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.usagedetails_recyclerview)?.adapter = usageDetailsAdapter
        }else{
            findViewById<JazzBoldTextView>(R.id.no_subscribe_package_text)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.usagedetails_recyclerview)?.visibility = View.GONE
        }

        (findViewById<RecyclerView>(R.id.usagedetails_recyclerview))?.isNestedScrollingEnabled = false
    }


    /**
     * Null values are ignored, so the graphs keep their last data. Fresh data is always drawn with
     * appliedFilter false.
     */
    private fun observeUsageGraphs() {
        mActivityViewModel.usageDetails.observe(this, Observer {
            if(it!=null)
            {
                usageGraphsList = it
                showUsageGraphs(it,false)
            }
        })
    }

    private fun observeRewards() {
        mActivityViewModel.dailyRewards.observe(this, Observer {
            showRewards(it)
        })
    }


    /**
     * Each value is a pair of offers and a flag. Postpaid users with the flag set see the raw
     * list. Everyone else sees offers only when consumption exists, after attachUsageAttributes
     * merges in usage. Any filter other than ALL is sent to the view model instead. Example: a
     * prepaid user with filterType "Data" sees the clear-filter label, and the result comes
     * through observeFilteredOffers.
     */
    private fun observeOffers() {
        mActivityViewModel.offers.observe(this, Observer {

            isMonoOrMSA=it.second
            if(DataManager.instance.isPostpaid() && it.second){
                if(filterType.equals(FILTER_ALL,true)){
                    findViewById<JazzRegularTextView>(R.id.clear_filter)?.visibility = View.GONE
                    showUsageDetails(it.first,it.second)
                }else{
                    findViewById<JazzRegularTextView>(R.id.clear_filter)?.visibility = View.VISIBLE
                    mActivityViewModel.filterOffers(filterType, it.second)
                }
            }else{
                if(consumption!=null){
                    if(filterType.equals(FILTER_ALL,true)){
                        findViewById<JazzRegularTextView>(R.id.clear_filter)?.visibility = View.GONE
                        showUsageDetails(mActivityViewModel.attachUsageAttributes(it.first,consumption!!),it.second)
                    }else{
                        findViewById<JazzRegularTextView>(R.id.clear_filter)?.visibility = View.VISIBLE
                        mActivityViewModel.filterOffers(filterType, it.second)
                    }
                }

            }


        })
    }

    /**
     * Uses the same postpaid split as observeOffers. On the non-postpaid path, usage is attached
     * from consumption before the list is shown.
     */
    private fun observeFilteredOffers() {
        mActivityViewModel.filteredOffers.observe(this, Observer {
            if(DataManager.instance.isPostpaid() && it.second){
                showUsageDetails(it.first,it.second)
            }else{
                showUsageDetails(mActivityViewModel.attachUsageAttributes(it.first,consumption!!),it.second)
            }

        })
    }

    /**
     * Known network, no-internet and low-balance codes become localized messages. Any other text
     * is shown as is, and null shows nothing.
     */
    private fun observeErrors() {
        mActivityViewModel.errorText.observe(this, Observer {
            if(it==AppConstants.networkErrorCode){
                showPopUp(resources.getString(R.string.error_msg_network))
            }
            else if(it==AppConstants.noInternetErrorCode){
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            }else if(it==AppConstants.lowBalanceErrorKey()){
                showPopUp(resources.getString(R.string.do_not_have_enough_balance))
            }else{
                showPopUp(it)
            }
        })
    }

    /**
     * A failed offer action reopens the SymeBex offer dialog for the emitted offer, with this
     * activity as the listener.
     */
    private fun showOfferFailureDialog() {
        mActivityViewModel.offerFailure?.observe(this, Observer {
            SymeBexDialogs.showOfferDialog(this, it!!, this)
        })
    }

    /**
     * Example: "Subscribed!keyActionTypesubscribe" splits into "Subscribed!" and "subscribe". Text
     * without the delimiter makes popupText[1] throw, so the view model must always include it.
     */
    private fun subscribeForSuccessPopUp() {
        mActivityViewModel.showSuccessPopUp.observe(this, Observer {
            // The message and the action type arrive joined by "keyActionType"
            val popupText = it.split("keyActionType")
            val actionType = popupText[1]
            val successText = popupText[0]
            isOfferSubUnsub = true
            DialogHelper.showSubscriptionSuccess(
                this,
                    DataManager.instance.userBalance?.prepaidBalance?.balance,
                    successText,
                    actionType,
                    SubscriptionOkListener(this)
            )
        })
    }

    /**
     * isMonoOrMSA comes from the latest offers emission. The filterType field is not updated here,
     * so a later offers emission still uses the filter from the intent.
     */
    override fun onApplyFilterClick(type: String?) {
        findViewById<JazzRegularTextView>(R.id.clear_filter)?.visibility = View.VISIBLE
        mActivityViewModel.filterOffers(type, isMonoOrMSA)
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Shows the saved usage graphs again with appliedFilter true and asks for the unfiltered offer
     * list.
     */
    override fun onClearFilterClick(view: View) {
        findViewById<JazzRegularTextView>(R.id.clear_filter)?.visibility = View.GONE
        showUsageGraphs(usageGraphsList,true)
        mActivityViewModel.filterOffers(FILTER_ALL, isMonoOrMSA)
    }

    /**
     * The request code also decides the OTP use case. An invalid msisdn is sent as an empty
     * string. keyIsShowBackButton is set to 1, so the PIN screen shows its back button.
     */
    fun openVerifyPin(resultCode: Int) {
        val userData = DataManager.instance.getUserData()
        var mobileNumber = ""
        if (Tools.isValidValue(userData?.msisdn)) {
            mobileNumber = Tools.normalizeMsisdn(userData?.msisdn)
        }
        val bundle = Bundle()

        when (resultCode) {
            RESULT_CODE_VAS_OFFER -> {
                bundle.putString(
                    "request_otp_type",
                    VerifyPinActivity.useCaseVasOfferUnsub
                )
            }
            else -> {
                bundle.putString(
                    "request_otp_type",
                    VerifyPinActivity.useCaseVasOfferSub
                )
            }
        }

        bundle.putString("msisdn", mobileNumber)
        bundle.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        startNewActivityForResult(
            this@SubscribedOffersActivity,
            VerifyPinActivity::class.java,
            resultCode,
            bundle
        )
    }

    /**
     * BYOB and MYOB products, game offers and discount offers open nothing. A VAS product opens
     * VasDetailsActivity. Anything else, including a missing product type, opens
     * OfferDetailsActivity. Both screens receive the offer with the "subscribed" type.
     */
    override fun onOfferDetailClick(offer: OfferObject) {
        if(!Tools.isValidValue(offer.productType)||(!offer.productType.equals("BYOB",true)&&
                        !offer.productType.equals("MYOB",true) )){

            if(offer.isGameOffer == false && offer.isDiscountOffer == false){
                if(offer.productType?.equals("VAS",true ) == true){

                    val bundle = Bundle()
                    bundle.putParcelable(VasDetailsActivity.OBJECT_KEY, offer)
                    bundle.putString(VasDetailsActivity.TYPE_KEY, OFFER_SUBSCRIBED)
                    bundle.putString(DeeplinkSourceKeys.screenKey, DeeplinkSourceKeys.screenValue)
                    startNewActivity(
                        this,
                        VasDetailsActivity::class.java, bundle
                    )

                }else{

                    val bundle = Bundle()
                    bundle.putParcelable("offer_object", offer)
                    bundle.putString("type", OFFER_SUBSCRIBED)
                    bundle.putString(DeeplinkSourceKeys.screenKey, DeeplinkSourceKeys.screenValue)
                    startNewActivity(
                        this,
                        OfferDetailsActivity::class.java, bundle
                    )
                }
            }
        }
    }

    /**
     * Game offers resubscribe at once. Others first confirm through the renew dialog, whose
     * SymeBex listener carries the offer on.
     */
    override fun onReNewButtonClick(currentOffer: OfferObject) {
        if(currentOffer.isGameOffer){
            try {
                mActivityViewModel.performOfferAction(this, currentOffer, "subscribe")
            } catch (ex: Exception) {
            }
        }else{
            DialogHelper.showRenewDialog(
                this,
                    currentOffer,
                    SymeBexOfferListener(currentOffer, this)
            )

        }

    }

    /**
     * Only game offers react. Any other offer ignores this click.
     */
    override fun onPaymentRenewButtonClick(currentOffer: OfferObject) {
        if (currentOffer.isGameOffer) {
            try {
                mActivityViewModel.performOfferAction(this, currentOffer, "subscribe")
            } catch (ex: Exception) {
            }

        }
    }



    /**
     * The unsubscribe dialog shows the offer's price and validity, and its listener carries the
     * offer and this activity.
     */
    override fun onUnSubscribeButtonClick(currentOffer: OfferObject) {
        DialogHelper.showUnsubscribeDialog(
            this,
                currentOffer.price,
                currentOffer.validityValue, "0",
                UnsubscribeOfferListener(
                        currentOffer,
                        this
                ), ""
        )
    }

    override fun onRefereshClick(view: View) {
        mActivityViewModel.loadOffers(this)
    }

    /**
     * An expired session closes the screen the same way callingOffersSubscriptionTriggers does.
     * The pending-message check after it still runs, but only while the activity is alive.
     */
    override fun onResume() {
        super.onResume()
        val islamicSettingsStore = AppStateHolder.instance
        if (islamicSettingsStore.isSessionExpired) {
            if (isOpenFromBottomTab) {
                goToDynamicDashboard(0)
            } else {
                finish()
            }
        }
        try {
            if (Tools.isActivityAlive(this)) {
                MessageDialog(this, app.analytics.AppConfig.currentMsisdn())
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onRetryClick(view: View) {
        mActivityViewModel.loadOffers(this)
    }

    /**
     * Looks for the first dashboard tile whose identifier matches the recharge tile. A match with
     * a valid redirectionType is opened through its redirection, and a match without one does
     * nothing. No match logs a recharge event and opens recharge or bill pay with 1.
     */
    private fun rechargeFunction() {
        val appConfig = AppStateHolder.instance
        val recharge = run {
            val dashboardTiles = appConfig.getDashboardTiles()
            if(dashboardTiles != null && dashboardTiles.size>0) {
                for (x in 0 until (dashboardTiles.size)) {
                    if (dashboardTiles.get(x)?.identifier.equals(
                            DashboardIdentifiers.instance.rechargeTileIdentifier()))
                        // return@run leaves only the run block, handing back the matching tile.
                        return@run dashboardTiles.get(x)!!
                }
            }
            return@run null
        }

        if(Tools.isActivityAlive(this)) {
            if(recharge!=null)
            {
                if(Tools.isValidValue(recharge.redirectionType))
                    checkRedirectionAndOpenScreen(recharge)
            }else{
                logRechargeEvent(RechargeAnalyticsEvents.rechargeEvent())
                goToRechargeOrBillPay(1)
            }
        }
    }

    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.subscribe_packages)
    }

    /**
     * Errors default to status code "-2", and a null error shows no dialog.
     */
    private fun showPopUp(error: String?, statusCode: String = "-2") {
        error?.let {
            DialogHelper.showErrorPopup(
                this,
                it,
                    statusCode,
                    EmptyDialogListener(),
                ""
            )
        }
    }



    override fun onDestroy() {
        super.onDestroy()

    }


    override fun onStop() {
        super.onStop()

    }

    override fun onPause() {
        super.onPause()

    }


    /**
     * Cancelled results do nothing. On RESULT_OK, the saved offer is unsubscribed or subscribed
     * according to the request code. Other request codes are ignored, and nothing happens when no
     * offer was saved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == RESULT_OK) {
            when (requestCode) {
                RESULT_CODE_VAS_OFFER -> {
                    currentOfferForSubUnSub?.also {
                        mActivityViewModel.performOfferAction(this, it, "unsubscribe")
                    }
                }
                RESULT_CODE_VAS_SUB_OFFER -> {
                    currentOfferForSubUnSub?.also {
                        mActivityViewModel.performOfferAction(this, it, "subscribe")
                    }


                }
            }
        }
    }
}

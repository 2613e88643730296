/*
 * Shows the offers the view model recommends and handles what the user does with them:
 * subscribing, favouriting and opening details. init attaches LiveData observers for errors,
 * offers, success and SymeBex responses, then requests the offers and sets RESULT_OK, which makes
 * BundleCalculatorActivity reset its questionnaire when this screen closes. A subscription passes
 * from a confirm dialog through the SymeBexChecks eligibility check to the view model. The OK
 * button of its success popup runs callingOffersSubscriptionTriggers, which picks an analytics
 * action type and moves to the dashboard. Back navigation zeroes the bundle values stored in the
 * session.
 */
package com.galbenia.jazzworld.usecase.bundlecalculator.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventKeys
import com.galbenia.jazzworld.analytics.NonJazzDialogEvents
import com.galbenia.jazzworld.analytics.RechargeAnalytics
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response.BundleRecommendedOffersResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.listners.SubsUnsubsListners
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.whatsNewListner.WhatsNewAdapterListners
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import app.util.AppUtils
import utils.ErrorMessages
import utils.FontManager
import dialogs.DialogHelper
import popups.PopupHelper
import cache.CacheManager
import cache.CachePolicy
import config.AppConfig
import config.DashboardIdentifiers
import com.galbenia.jazzworld.utils.AppPreferences
import bindings.ActivityDataBinding
import callbacks.ActivityClickCallbacks
import com.galbenia.jazzworld.usecase.whatsNew.adapter.WhatsNewAdapter
import viewmodels.BundleOffersViewModel
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.utils.Tools

class RecommendedBundlesActivity : BaseActivityBottomGrid<ActivityDataBinding>(), ActivityClickCallbacks,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.SymeBexListener,
    WhatsNewAdapterListners {

    var mViewModel: BundleOffersViewModel? = null
    /**
     * showOffersList replaces this adapter on each offers emission; favourite and detail results
     * redraw it.
     */
    var adapter: WhatsNewAdapter? = null
    /**
     * Set only when the launch extras carry the bottom tab key with the value 0.
     */
    var isOpenFromBottomTab = false

    /**
     * Registered with the session in init, so a holder of the session listener can open this
     * activity's subscribe dialog for an offer. Continuing that dialog leads to the SymeBex
     * eligibility check.
     */
    internal var subUnsubsListners = object : SubsUnsubsListners {
        override fun subUnsubsListners(activity: Activity, offerDetailObeject: OfferObject) {
            DialogHelper.showSubscribeDialog(
                this@RecommendedBundlesActivity,
                offerDetailObeject,
                SymeBexDialogListener(offerDetailObeject, this@RecommendedBundlesActivity)
            )
        }
    }


    /**
     * The action type starts as the default. A vas product switches it to the vas type, and a
     * recommended offer then overrides either, so a recommended vas offer ends with the
     * recommended type. When nothing is pending for that type, the values are reset and the
     * dashboard opens; otherwise, if online, a MessageDialog is built for it instead.
     * Non-subscribe or invalid action types go straight to the dashboard.
     */
    fun callingOffersSubscriptionTriggers() {
        var dynamicActionTypeValue = AppConfig.AnalyticsStringsHolder.defaultSubscribeType()

        try {
            if (AppUtils.isValidText(mViewModel?.actionTypeForTrigger)) {
                val actionType = mViewModel?.actionTypeForTrigger
                // The !! here throws when the value is null; the
                // surrounding catch swallows that, so the user then gets no navigation at all.
                if (actionType?.equals("subscribe", ignoreCase = true)!!) {
                    val itemType: String? =
                        mViewModel?.offerDetailsObjectForTrigger?.productType
                    if (itemType?.equals("vas", ignoreCase = true) == true) {
                        dynamicActionTypeValue = AppConfig.AnalyticsStringsHolder.vasSubscribeType()
                    }

                    if (mViewModel?.offerDetailsObjectForTrigger?.isRecommended != null &&
                        mViewModel?.offerDetailsObjectForTrigger
                            ?.isRecommended.equals(ErrorMessages.recommendedValue(), ignoreCase = true)
                    ) {
                        dynamicActionTypeValue = AppConfig.AnalyticsStringsHolder.recommendedSubscribeType()
                    }
                    // These two MessageDialog instances, built with false, serve here to query
                    // hasPendingPopup and hasPendingMessage for the chosen type.
                    if (!MessageDialog(
                            this@RecommendedBundlesActivity,
                            dynamicActionTypeValue,
                            false
                        ).hasPendingPopup(
                            dynamicActionTypeValue
                        ) && !MessageDialog(
                            this@RecommendedBundlesActivity,
                            dynamicActionTypeValue,
                            false
                        ).hasPendingMessage(
                            dynamicActionTypeValue
                        )
                    ) {

                        setBundleCalculatorGlobalValues()
                        goToDynamicDashboard(0)

                    }else{
                        if(AppUtils.isOnline(this)) {
                            MessageDialog(
                                this@RecommendedBundlesActivity,
                                dynamicActionTypeValue
                            )
                        }
                    }
                }
                else{
                    setBundleCalculatorGlobalValues()
                    goToDynamicDashboard(0)
                }
            }
            else{
                setBundleCalculatorGlobalValues()
                goToDynamicDashboard(0)
            }

        }
        catch (e: Exception) {
        }

    }


    private fun observeErrorText() {
        // Known error texts map to localized strings; any other text is shown as it is, and
        // showPopUp drops null.
        val errorTextObserver = Observer<String?>
        { errorText ->
            if (errorText.equals(ErrorMessages.networkErrorText())) {
                showPopUp(resources.getString(R.string.error_msg_network))
            } else if (errorText.equals(ErrorMessages.noConnectivityText())) {
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            } else {
                showPopUp(errorText)
            }
        }

        val liveData: LiveData<String>? = mViewModel?.errorText
        liveData?.observe(this, errorTextObserver)

    }

    private fun observeOffersList() {
        // Selected offers win over default offers. The not-matched layout is hidden for selected
        // offers, and shown together with the navigation popup when only default offers exist. An
        // emission with both lists null or empty changes nothing on screen.
        val offersObserver = Observer<BundleRecommendedOffersResponse> { myDataList ->

            if (myDataList?.data?.selectedOffersList != null && (myDataList?.data?.selectedOffersList?.size?:0) > 0) {

                findViewById<LinearLayout>(R.id.lLayout_offer_not_mached)
                    ?.visibility = View.GONE

                showOffersList(myDataList?.data?.selectedOffersList!!)

            } else if (myDataList?.data?.defaultOffersList != null && (myDataList?.data?.defaultOffersList?.size?:0) > 0) {

                findViewById<LinearLayout>(R.id.lLayout_offer_not_mached)
                    ?.visibility = View.VISIBLE


                showOffersList(myDataList?.data?.defaultOffersList!!)

                // The popup offers going back, which also zeroes the session values, or opening
                // BYOB.
                PopupHelper.showDialog(this, NavigationCallback(this))
            }
        }

        val liveData: LiveData<BundleRecommendedOffersResponse>? = mViewModel?.offersLiveData()
        liveData?.observe(this, offersObserver)
    }

    /**
     * A getter with a side effect: each read registers one more observer, and init reads it once
     * to start observing favourite responses.
     */
    private val favouriteListObserver: Unit
        get() {
            mViewModel?.favouriteResponseData?.observe(
                this,
                Observer { favoruiteResponse ->
                    if ((favoruiteResponse) == null) {
                        return@Observer
                    }
                    // Codes "00", "102", "103" and "104" count as handled, but only "00" shows the
                    // toast. Any other code shows the message as an error popup. With a handled
                    // code and a null msg, nothing is updated.
                    if (favoruiteResponse.resultCode.equals(
                            "00",
                            ignoreCase = true
                        ) || favoruiteResponse.resultCode.equals(
                            "102",
                            ignoreCase = true
                        ) || favoruiteResponse.resultCode.equals(
                            "103",
                            ignoreCase = true
                        ) || favoruiteResponse.resultCode.equals(
                            "104",
                            ignoreCase = true
                        )
                    ) {
                        if (favoruiteResponse.msg != null) {
                            if ((favoruiteResponse.resultCode.equals(
                                    "00",
                                    ignoreCase = true
                                ))
                            ) {
                                DialogHelper.showToast(favoruiteResponse.msg!!, this)
                            }
                            // An empty favourites list from the server is stored as well, so
                            // removing the last favourite clears the stored list.
                            if (favoruiteResponse.data != null && favoruiteResponse.data?.favouriteOffers != null) {
                                // The session list is stored first and then copied into the cached
                                // offers, so both hold the same list when the adapter redraws.
                                FontManager.session().setFavouriteOffers(
                                    favoruiteResponse.data?.favouriteOffers as ArrayList<String>?)
                                updateSavedFavouritesListInCache(FontManager.session()
                                    .getFavouriteOffers())
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        showPopUp(favoruiteResponse.msg)

                    }
                })
        }

    // set list
    private fun showOffersList(selectedOffersList: List<OfferObject>) {
        if (selectedOffersList != null) {

            // Builds a new adapter on every call, replacing any earlier one.
            adapter = WhatsNewAdapter(this, this, selectedOffersList)
            val recyclerView = findViewById<RecyclerView>(R.id.rv_bundle_recommended)
            recyclerView?.layoutManager = LinearLayoutManager(this)
            recyclerView?.adapter = adapter

        }
    }

    private fun requestOffers() {
        mViewModel?.loadOffers(this)
    }

    private fun setToolbarTitle() {
        val toolbarTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        toolbarTitle?.setText(getString(R.string.recommended_bundle_title))
    }

    private fun observerSymeBex() {

        val symeBexObserver = Observer<SymeBexResponse> { response ->
            if (response != null && AppUtils.isValidText(response.msg)) {
                showPopUp(response.msg, "1")
            }
        }

        val liveData: LiveData<SymeBexResponse>? = mViewModel?.symeBexResponse
        liveData?.observe(this, symeBexObserver)

    }


    private fun rechargeFunction() {
        var recharge: TilesListItem? = null
        // Looks for the dashboard tile whose identifier matches the recharge identifier; the first
        // match wins.
        if (FontManager.session().getDashboardTiles() != null && (FontManager.session().getDashboardTiles()!!.size > 0)
        ) {
            val l = FontManager.session().getDashboardTiles()!!.size
            var i = 0
            while (i < l) {
                if ((FontManager.session().getDashboardTiles()?.get(i)?.identifier) ==
                    DashboardIdentifiers.getRechargeIdentifier()
                ) {

                    recharge = FontManager.session().getDashboardTiles()?.get(i)!!
                    break
                }
                i++
            }
        }

        // Offline, nothing happens. A found tile opens through its redirection only when
        // redirectionType is valid, and otherwise nothing happens. Without a tile, the launch is
        // logged and recharge opens directly.
        if (AppUtils.isOnline(this)) {
            if (recharge != null) {
                if (AppUtils.isValidText(recharge.redirectionType)) {
                    checkRedirectionAndOpenScreen(recharge)
                }
            } else {
                logRechargeEvent(RechargeAnalytics.rechargeLaunch())
                goToRechargeOrBillPay(1)
            }
        }
    }

    private fun subscribeForSuccessPopUp() {

        val mySuccessObservable = Observer<String>
        { successData ->
            val actionType = successData!!.split("keyActionType")
            // The OK listener marks the dashboard for refresh and then runs
            // callingOffersSubscriptionTriggers.
            DialogHelper.showSuccessPopup(
                this,
                DataManager.getInstance().userBalance?.prepaidBalance?.balance, actionType[0],
                actionType[1],
                OkDialogListener(this@RecommendedBundlesActivity)
            )
        }
        mViewModel?.showSuccessPopUp?.observe(this, mySuccessObservable)
    }


    /**
     * A null message shows nothing. SymeBex messages pass "1"; other callers use the default.
     */
    private fun showPopUp(errorMessage: String?, param: String = "-2") {
        if(errorMessage!=null) DialogHelper.showPopup(
            this, errorMessage, param, EmptyDialogListener(),
            ""                        )
    }


    /**
     * Does nothing while finishing or for an empty action type. Guest logins get the guest dialog,
     * offline users get a toast, and offers without an id send no request. The result arrives
     * through favouriteListObserver.
     */
    fun callingFavoureUnfavoureiteApi(offerObject: OfferObject, actionType: String) {

        if (isFinishing) {
            return
        }
        if (AppUtils.isValidText(actionType)) {
            if (DataManager.getInstance().isNonJazzLogin()) {
                showGuestUserAlertDialog()
                return
            }

            val appUtils = AppUtils
            if (Tools.isNetworkConnected(this)) {
                if (offerObject.offerId != null) {
                    mViewModel?.requestFavouriteList(this, offerObject.offerId!!, actionType)
                }
           } else {
                DialogHelper.showToast(getString(R.string.error_msg_no_connectivity), this)
            }
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_recommended_bundles)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The observers are attached before requestOffers, so the response is handled when it
        // arrives.
        mViewModel = ViewModelProviders.of(this)
            .get(BundleOffersViewModel::class.java)
        mDataBinding?.setViewModel(mViewModel)
        mDataBinding?.setActivityCallbacks(this)

        setToolbarTitle()

        FontManager.session().setSubUnsubsListener(subUnsubsListners)
        observeErrorText()
        observeOffersList()
        subscribeForSuccessPopUp()
        observerSymeBex()
        requestOffers()
        favouriteListObserver


        // Only a bottom tab value of 0 hides the image wrapper; BundleCalculatorActivity passes 1,
        // so the wrapper stays visible for it.
        if (intent != null && intent.extras != null) {
            if (intent.extras
                    ?.containsKey(BaseActivityBottomGrid.getBottomTabKey()) == true &&
                intent.extras?.getInt(BaseActivityBottomGrid.getBottomTabKey()) == 0
            ) {

                (findViewById<FrameLayout>(R.id.imageWrapper))!!
                    .visibility = View.GONE

                isOpenFromBottomTab = true

            }

        }
        // Set up front, so a later close reports RESULT_OK to the caller unless a new result is
        // set.
        setResult(Activity.RESULT_OK, Intent())

        doAsync(task = RecommendedBundlesEventLogger)

    }


    override fun onBackButtonClick(view: View) {

        // Calls finish directly rather than onBackPressed, so the values are zeroed once.
        setBundleCalculatorGlobalValues()

        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setBundleCalculatorGlobalValues()
    }


    /**
     * Offline taps do nothing, and guests get the guest dialog. Continue runs the SymeBex
     * eligibility check with this activity as its listener, and any exception from it is ignored.
     */
    override fun onSubscribeClick(offerObject: OfferObject) {
        if (AppUtils.isOnline(this)) {
            if (DataManager.getInstance().isNonJazzLogin()) {
                showGuestUserAlertDialog()
            } else {
                DialogHelper.showSubscribeDialog(this, offerObject,
                    object : DialogHelper.DialogButtonListener{
                        override fun ContinueButtonClick() {
                            try {

                                SymeBexChecks.checkSymeBexPackageEligibility(
                                    this@RecommendedBundlesActivity, offerObject,
                                    this@RecommendedBundlesActivity, null
                                )

                            } catch (e: Exception) {
                            }
                        }

                        override fun CancelButtonClick() {

                        }

                    })
            }
        }
    }

    override fun onDetailsClick(offerObject: OfferObject) {

        if(AppUtils.isOnline(this)) {
            val bundle = Bundle()
            // Sent with request code 100, which is the code onActivityResult checks.
            bundle.putParcelable("offer_object", offerObject)
            bundle.putString(
                AnalyticsEventKeys.eventKey(),
                AnalyticsEventKeys.eventValue()
            )
            bundle.putString(
                "key.for.non.jazz.dialog.events",
                NonJazzDialogEvents.dialogEvent()
            )
            startNewActivityForResult(
                this,
                OfferDetailsActivity::class.java,
                100, bundle
            )
        }
    }

    override fun onFavouriteClick(offerObject: OfferObject) {
        callingFavoureUnfavoureiteApi(
            offerObject,
            FavouriteUnFavouriteApi.SET_FAVOURITE
        )
    }

    override fun onUnFavouriteClick(offerObject: OfferObject) {
        callingFavoureUnfavoureiteApi(
            offerObject,
            FavouriteUnFavouriteApi.SET_UNFAVOURITE
        )
    }

    /**
     * Both subscription variants send the same "subscribe" request through the view model.
     */
    override fun requestPackageSubscriptionApi(
        context: Context,
        offerObjectGobal: OfferObject,
        view: View
    ) {
        mViewModel?.requestSubscription(
            this,
            offerObjectGobal, "subscribe"
        )
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(
        context: Context,
        offerObjectGobal: OfferObject
    ) {
        mViewModel?.requestSubscription(
            this,
            offerObjectGobal, "subscribe"
        )
    }


    override fun onSymeBexRechargeClicked() {
        rechargeFunction()
    }

    override fun onConfirmSymeBexClicked() {
        mViewModel?.getSymeBex(this)
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this)
    }

    override fun showLowBalanceDialog(context: Context) {
        mViewModel?.showPopUp(context, resources.getString(R.string.do_not_have_enough_balance))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 100 && resultCode == RESULT_OK) {
                    // A non-empty "key.is.recommended.bundle" extra opens the dashboard and skips
                    // the refresh. Otherwise a non-empty "result" redraws the list.
                    val result = data?.getStringExtra("result")
                    if(data!=null && data.getStringExtra("key.is.recommended.bundle")!=null &&
                        AppUtils.isValidText(data.getStringExtra("key.is.recommended.bundle"))){

                        goToDynamicDashboard(0)
                        return
                    }
                    if (result != null && result.isNotEmpty()) {

                        adapter?.notifyDataSetChanged()
                    }

                }
            }

        }
    }

    /**
     * Zeroes the bundle values held in the session; called on back navigation and before dashboard
     * navigation from the triggers.
     */
    fun setBundleCalculatorGlobalValues(){
        FontManager.session().setBundleCount(0)
        FontManager.session().setBundleMinutes(0)
        FontManager.session().setBundleSms(0)
        FontManager.session().setBundleData(0)
        FontManager.session().setBundleAmount(0)
    }

    /**
     * Rewrites only the favourites of the offers cached under "key_offers"; with nothing cached,
     * nothing is saved.
     */
    fun updateSavedFavouritesListInCache(favouriteOffers: ArrayList<String>?){
        val cachedOffers = CacheManager.load(
            application,
            OfferData::class.java,
            "key_offers",
            CachePolicy.getDefaultPolicy(), (0).toLong()
        )

        if (cachedOffers != null && cachedOffers.data != null) {
            val offersData = cachedOffers.data as OfferData
            offersData.favouriteOffers = favouriteOffers as MutableList<String>
            CacheManager.save(application, offersData, OfferData::class.java, "key_offers")
        }

    }

    //region Dialogs Callback

    class OkDialogListener(private val activity: RecommendedBundlesActivity) :
            DialogHelper.OkButtonListener {
        /**
         * The refresh flag is set before the triggers run, so it stays set even if they throw.
         */
        override fun onOkButtonClick() {
            AppPreferences.getInstance().setDashboardRefreshPending(true)
            try {
                activity.callingOffersSubscriptionTriggers()
            } catch (ignored: Exception) {
            }
        }
    }


    class EmptyDialogListener : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {

        }

        override fun CancelButtonClick() {

        }

    }


    /**
     * A null offer makes Continue do nothing.
     */
    class SymeBexDialogListener(private var offerObject: OfferObject?, private val activity: RecommendedBundlesActivity) :
            DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
            offerObject?.let {
                SymeBexChecks?.checkSymeBexPackageEligibility(activity, it, activity, null)
            }
        }

        override fun CancelButtonClick() {}
    }

    //endregion

    class NavigationCallback(private val activity: RecommendedBundlesActivity) : PopupHelper.OnNavigationListener {
        override fun onBackClick() {
            activity.onBackPressed()

        }

        override fun onByobClick() {
            activity.goToByob(1)
        }
    }

}

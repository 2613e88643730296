/*
 * Shows value-added service offers in an expandable list and runs the subscribe flow for them. The
 * fragment has the view model load the offers, then reacts to its LiveData streams: the offer
 * list, errors, empty results, success popups, offer failures and SymeBex responses. Subscribing
 * goes through a confirm dialog, then a SymeBexChecks eligibility check, then the PIN verification
 * screen. The chosen offer is kept in selectedOffer between these steps and later read by
 * purchaseSelectedOffer. Views are looked up through viewCache, which is emptied when the view is
 * destroyed.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.Starts
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOffersListItem
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import app.dashboard.tiles.ComposableUtils
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.FragmentServicesBinding
import dialogs.DialogHelper
import org.jetbrains.anko.doAsync

/**
 * Acts as the adapter's click listener, as the callback target for SymeBexChecks eligibility
 * results and as the listener for SymeBexDialogs, so all these flows return to this one instance.
 */
class ServicesFragment : BaseFragment<FragmentServicesBinding>(),
    ServicesActionListener,
    ActivityContract,
    SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.SymeBexListener {
    /*Variables*/
    lateinit var servicesFragmentViewModel: ServicesFragmentViewModel
    /**
     * Replaced with a new adapter each time a non-empty offer list arrives.
     */
    private var adapter: ServicesAdapter? = null
    /**
     * Set in onSubscribeClick before the eligibility check, and read by purchaseSelectedOffer, so
     * it must hold the offer the user confirmed.
     */
    private var selectedOffer: OfferObject? = null
    /**
     * Keyed by view id and holds views of the current layout only, which is why onDestroyView
     * empties it; otherwise a recreated view would get views from the old layout.
     */
    val viewCache = mutableMapOf<Int, View>()

    /*Life Cycle Methods Implementation*/
    override fun initView(savedInstanceState: Bundle?) {
        // Must run before loadVasOffers and initObservers, because both use this lateinit
        // property.
        servicesFragmentViewModel = ViewModelProviders.of(this).get(ServicesFragmentViewModel::class.java)
        binding?.viewModel = servicesFragmentViewModel
        binding?.listener = this
        if (activity != null) {
            ViewScreenLogger.log("TT", "fragmenrt class:" + AppStateHolder.instance.strScreenName)
        }
        // LiveData hands its latest value to an observer when it is registered, so a result posted
        // before initObservers still reaches it.
        servicesFragmentViewModel.loadVasOffers(context as FragmentActivity?)
        initObservers()
        updateRechargeButtonVisibility()
        doAsync(task = ServicesScreenTracker)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_services
    }
    /****** end of life cycle methods Implementation*****/

    /*initialize observers here
    * Vas Offers
    * Subscribe offers
    * No data updates
    * */
    private fun initObservers() {
        observeVasOffers()   //implements VasOffers observer
        observeSuccessPopUp()
        observeErrorText()
        observeOfferFailure()
        observeNoDataUpdates()
        observeSymeBexResponse()

    }


    private fun updateRechargeButtonVisibility() {
        // The button shows only if some dashboard tile has the recharge identifier and its
        // showingOption equals bottomMenu. A null tile list gives null from any, so the comparison
        // with true makes it GONE.
        val shouldShowRechargeButton = AppStateHolder.instance.let { settings ->
            settings.getDashboardTiles()?.any { tileItem ->
                tileItem?.identifier == DashboardIdentifiers.getRechargeIdentifier() &&
                        Tools.isValidValue(tileItem?.showingOption) &&
                        tileItem?.showingOption == AppConstants.ShowingOptionKeys.bottomMenu
            } == true
        }
        // Requires binding to be set. Visibility follows the recharge tile check, while a click
        // opens international roaming.
        with(binding!!.ivInternationalRoaming) {
            visibility = if (shouldShowRechargeButton) View.VISIBLE else View.GONE
            setOnClickListener { openInternationalRoaming() }
        }
    }



    private fun handleSymeBexRecharge() {
        // Keeps the first tile whose identifier equals ComposableUtils.symeBex(); the break stops
        // at the first match.
        var tile: TilesListItem? = null
        AppStateHolder.instance.getDashboardTiles().let { tilesList ->
            if (tilesList != null && tilesList.size > 0) {
                for (index in tilesList.indices) {
                    if (tilesList.get(index)?.identifier == ComposableUtils.symeBex()) {
                        tile = tilesList.get(index)!!
                        break
                    }
                }
            }
        }
        // Assumes the host context is a MoreServicesActivity, and acts only while that activity is
        // alive.
        context?.let { it ->
            if (Tools.isActivityAlive(it as MoreServicesActivity)) {
                // If a tile is found and its redirectionType is valid, the activity redirects to
                // it. A tile with no valid redirection does nothing. With no tile, a recharge
                // event is logged and recharge or bill pay opens with argument 1.
                tile?.let { tileContent ->
                    if (Tools.isValidValue(tileContent.redirectionType)) {
                        context?.let {
                            (context as MoreServicesActivity).checkRedirectionAndOpenScreen(tileContent)
                        }
                    }
                } ?: run {
                    context?.let {
                        (context as MoreServicesActivity).logRechargeEvent(RechargeAnalyticsEvents.rechargeEvent())
                        (context as MoreServicesActivity).goToRechargeOrBillPay(1)
                    }
                }
            }
        }
    }

    private fun openInternationalRoaming() {
        val bundle = Bundle()
        // The back button key is set to 1 here, as in the PIN verification bundle.
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        // The international roaming screen is started by name.
        Starts.startByName(activity as MoreServicesActivity,
            "com.galbenia.jazzworld.usecase.internationalroaming.InternationalRoamingActivity", bundle)
    }

    private fun observeErrorText() {
        // Shows the no-data text first, then a popup: the network and no-internet codes map to
        // string resources, and any other value is shown as the message itself, all with status
        // "-2".
        val errorObserver = Observer<String> { errorCode ->
            if (activity != null) {
                (getCachedView(R.id.no_data_found) as JazzRegularTextView).text =
                    activity!!.getString(R.string.error_message_for_no_data)
            }
            when (errorCode) {
                AppConstants.networkErrorCode -> showPopupMessage(resources.getString(R.string.error_msg_network), "-2")
                AppConstants.noInternetErrorCode -> showPopupMessage(resources.getString(R.string.error_msg_no_connectivity), "-2")
                else -> showPopupMessage(errorCode, "-2")
            }
        }

        servicesFragmentViewModel.errorText.observe(this, errorObserver)
    }

    private fun observeNoDataUpdates() {
        // Only rewrites the no-data label and shows no popup.
        val noDataUploadsObserver = Observer<String> {
            if (activity != null) {
                (getCachedView(R.id.no_data_found) as JazzRegularTextView).text =
                    activity!!.getString(R.string.error_message_for_no_data)
            }
        }
        servicesFragmentViewModel.noDataUpdates.observe(this, noDataUploadsObserver)
    }

    /**
     * -1 means no group is tracked as expanded.
     */
    private var expandedGroup = -1

    private fun collapseOtherGroups(fragment: ServicesFragment, groupPosition: Int) {
        // Example: group 2 is expanded and the user expands group 5, so group 2 collapses and 5 is
        // recorded. Expanding the group already recorded collapses nothing.
        if (fragment.expandedGroup != -1 && groupPosition != fragment.expandedGroup) {
            val expandableListView = fragment.getCachedView(R.id.services_recyclerview) as ExpandableListView
            expandableListView.collapseGroup(fragment.expandedGroup)
        }
        fragment.expandedGroup = groupPosition
    }

    private fun observeVasOffers() {
        val vasOffersObserver = Observer<VasOfferResponse> { vasOfferResponse ->
            if (vasOfferResponse?.data != null && vasOfferResponse.data?.vasOffersList != null && vasOfferResponse.data!!.vasOffersList!!.isNotEmpty()) {
                // error_value is set to the no-data code before the list is built.
                servicesFragmentViewModel.error_value.set(AppConstants.ErrorCodes.getNoData())
                setupServicesList(vasOfferResponse.data?.vasOffersList!!)
            }
        }
        servicesFragmentViewModel.vasOfferResponse.observe(this, vasOffersObserver)
    }


    private fun setupServicesList(vasOffersListItem: List<VasOffersListItem?>) {
        // Each new list gets a new adapter, and the expand listener is set again on the same list
        // view.
        adapter = ServicesAdapter(activity as FragmentActivity, this, vasOffersListItem)
        (getCachedView(R.id.services_recyclerview) as ExpandableListView).setAdapter(adapter)
        (getCachedView(R.id.services_recyclerview) as ExpandableListView).setOnGroupExpandListener(createGroupExpandListener())
    }

    private fun observeOfferFailure() {
        val observeSubscription = Observer<OfferObject> {
            // The failed offer is shown in the SymeBex offer dialog with this fragment as
            // listener, so its confirm leads to onConfirmSymeBexClicked.
            SymeBexDialogs.showOfferDialog(context, it, this)
        }
        servicesFragmentViewModel.offerFailure?.observe(this, observeSubscription)
    }

    private fun observeSymeBexResponse() {
        val observeSymeBexResponse = Observer<SymeBexResponse> {
            if (it != null) {
                if (Tools.isValidValue(it.msg)) {
                    // SymeBex messages use status "1", unlike the "-2" used for errors; a missing
                    // or invalid msg shows nothing.
                    showPopupMessage(it.msg, "1")
                }
            }
        }
        servicesFragmentViewModel.symeBexResponse?.observe(this, observeSymeBexResponse)
    }

    private fun observeSuccessPopUp() {
        val observeSubscription = Observer<String> {
            // The value must look like message + "keyActionType" + actionType, e.g. "Done
            // keyActionTypeSUB" gives message "Done " and action "SUB". Without the delimiter,
            // index 1 does not exist and this throws.
            val actionType = it!!.split("keyActionType")[1]
            val message = it.split("keyActionType")[0]
            DialogHelper.showSuccessPopup(activity, DataManager.instance.userBalance?.prepaidBalance?.balance, message, actionType,
                OkButtonListener(this))
        }
        servicesFragmentViewModel.showSuccessPopUp.observe(this, observeSubscription)
    }


    /******Implementation of recycler view item clicks*********/
    // get retry subscribe click here
    override fun onSubscribeClick(offerObject: OfferObject) {
        // The confirm dialog appears only when the offer has both a price and a validityValue.
        if (activity != null && offerObject.price != null && offerObject.validityValue != null) {
            DialogHelper.showSubscribeDialog(activity, offerObject, object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                    try {
                        // The offer is stored before the check so the purchase step can find it
                        // after PIN verification is opened.
                        setSelectedOffer(offerObject)
                        getSelectedOffer()?.let {
                            // The result comes back through the SymeBexPackageSubscription methods
                            // implemented below.
                            SymeBexChecks.checkSymeBexPackageEligibility(requireContext(), it, this@ServicesFragment, null)
                        }

                    } catch (e: Exception) {
                    }
                }

                override fun CancelButtonClick() {
                }
            })
        }
    }

    // get refereshed here
    override fun onRefereshClick(view: View) {
        // Refresh and retry both repeat the same load.
        servicesFragmentViewModel.loadVasOffers(context as FragmentActivity?)
    }

    // get retry click here
    override fun onRetryClick(view: View) {
        servicesFragmentViewModel.loadVasOffers(context as FragmentActivity?)
    }

    /****** end here*****/

    override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) {
        // Both subscription callbacks ignore their offer and view arguments and only open PIN
        // verification. The offer used later is selectedOffer.
        try {
            if (activity != null) {
                openVerifyPinScreen()
            }
        } catch (e: Exception) {
        }
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {
        try {
            if (activity != null) {
                openVerifyPinScreen()
            }
        } catch (e: Exception) {

        }
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this)
    }

    override fun showLowBalanceDialog(context: Context) {
        // The low-balance popup is shown through the view model, not through showPopupMessage.
        servicesFragmentViewModel.showPopUp(context, resources.getString(R.string.do_not_have_enough_balance))
    }

    override fun onConfirmSymeBexClicked() {
        // The result arrives through the symeBexResponse observer.
        servicesFragmentViewModel.getSymeBex(requireContext())
    }

    override fun onSymeBexRechargeClicked() {
        handleSymeBexRecharge()
    }

    // Show error Popup
    private fun showPopupMessage(error: String?, popupStatusCode: String) {
        // A null message shows nothing.
        if (error != null) {
            DialogHelper.showPopup(activity, error, popupStatusCode, NoOpButtonClickListener(), "")
        }
    }

    /**
     * Does nothing on either button, for popups that only inform.
     */
    class NoOpButtonClickListener : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
        }

        override fun CancelButtonClick() {
        }
    }

    fun purchaseSelectedOffer() {
        // Does nothing when no offer has been selected.
        selectedOffer?.let { servicesFragmentViewModel.subscribeToOffer(activity, it) }
    }

    private fun createGroupExpandListener(): ExpandableListView.OnGroupExpandListener {
        // Routes each group expansion through collapseOtherGroups, so at most the newest expanded
        // group stays open.
        return ExpandableListView.OnGroupExpandListener { i -> collapseOtherGroups(this, i) }
    }
    fun getSelectedOffer(): OfferObject? {
        return selectedOffer
    }
    fun setSelectedOffer(offer: OfferObject?) {
        selectedOffer = offer
    }
    private fun openVerifyPinScreen() {
        val userData: UserDataModel? = DataManager.instance.userData
        var msisdn: String? = if (userData != null) userData.msisdn else null
        // A valid number is normalized; otherwise an empty string is sent.
        msisdn = if (Tools.isValidValue(msisdn)) Tools.normalizeMsisdn(msisdn) else ""
        val bundle = Bundle()
        bundle.putString("request_otp_type", VerifyPinActivity.useCaseVasOfferSub)
        bundle.putString("msisdn", msisdn)
        // The screen starts for a result with request code 1010, and request_otp_type marks it as
        // a VAS offer subscription.
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        (activity as MoreServicesActivity).startNewActivityForResult(activity as MoreServicesActivity, VerifyPinActivity::class.java, 1010, bundle)
    }

    // Looks a view up once and keeps it for later calls
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing root view or id returns null without caching, so a later call looks it up
            // again.
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so no cached view outlives the destroyed layout.
        clearViewCache()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only delegates to the superclass.
        super.setUserVisibleHint(isVisibleToUser)
    }
}

/*
 * Shows the user's saved custom bundle offers in a list and turns taps and view-model results into
 * dialogs and subscription requests. initView creates the view model, starts a load and attaches
 * observers to five of its streams: error text, SymeBex result, update status, saved offers and
 * price check. Tapping an offer gathers its validity and attribute values and passes them to a
 * confirm dialog listener. Subscription requests come back through the SymeBex callbacks and are
 * forwarded to viewModel.subscribePackage. A successful price-check result opens a price dialog
 * that holds this fragment as its listener.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.savedoffers

import adapters.SavedOffersAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.appmodels.byob.SavedOffersModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.DashboardIdentifiers
import contract.ActivityContract2
import databinding.FragmentByobSavedOffersBinding
import dialogs.DialogHelper
import listeners.ErrorRetryListener
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference

/**
 * A simple [Fragment] subclass.
 */
class ByobSavedOffersFragment() : BaseFragment<FragmentByobSavedOffersBinding>(), ActivityContract2,
    ErrorRetryListener, SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.SymeBexListener {


    /**
     * Assigned only in initView; until then every viewModel?. call here, including the reload in
     * setUserVisibleHint, does nothing.
     */
    private var viewModel: ByobSavedOffersViewModel? = null
    /**
     * Replaced by a new adapter on each showSavedOffers call.
     */
    private var adapter: SavedOffersAdapter? = null
    /**
     * Looked up on every access; requireView throws if the fragment has no view, and the !! throws
     * if the layout lacks this id.
     */
    private val no_data_found get() = requireView().findViewById<TextView>(R.id.no_data_found)!!
    /**
     * Nullable lookup, so the ?. uses below silently skip binding when the view is gone.
     */
    private val saved_offer_recyclerview get() = view?.findViewById<RecyclerView>(R.id.saved_offer_recyclerview)


    override fun getLayoutId(): Int {
        return R.layout.fragment_byob_saved_offers
    }

    /**
     * Order matters: the view model must exist before it is bound to the layout and before any
     * observer is attached, because every observer is registered through viewModel?..
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this)
            .get(ByobSavedOffersViewModel::class.java)
        binding?.viewModel = viewModel
        binding?.handler = this
        // The load starts before the observers are attached; LiveData gives a newly active
        // observer its latest value, so a result stored before observation is still delivered.
        viewModel?.loadSavedOffers(context as FragmentActivity)
        observeErrorText()
        observeSymeBex()
        observeUpdate()
        observeSavedOffers()
        observePrice()

        // Screen tracking runs off the main thread, only while the activity is alive, and any
        // exception is swallowed so analytics cannot break setup.
        doAsync {
            try {
                if (Tools.instance.isActivityAlive(activity)) {
                    TecAnalytics.trackScreen(AnalyticsEventNames.instance.byobSavedOffers())
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun observeErrorText() {
        // The empty-state text is always switched to the generic message first. Then the two known
        // keys are mapped to localized strings, and any other value is shown verbatim in a retry
        // dialog.
        viewModel?.errorText?.observe(this, Observer<String> {
            if (activity != null)
                no_data_found.text = activity!!.getString(R.string.error_message_for_no_data)
            if (it == AppConstants.networkErrorKey()) {
                showErrorMessage(
                    context?.resources?.getString(R.string.error_msg_network)
                )
            } else if (it == AppConstants.noConnectivityKey()) {
                showErrorMessage(
                    context?.resources?.getString(R.string.error_msg_no_connectivity)
                )
            } else {
                showErrorMessage(
                    it
                )
            }

        })

    }


    private fun observeUpdate() {
        viewModel?.updateStatus?.observe(this, Observer<String> {
            if (activity != null) {
                // Hides the list only for the exact, case-sensitive status "upadted"; any other
                // value, including null, shows it.
                if (Tools.instance.isValidValue(it) && it.equals("upadted")) {
                    saved_offer_recyclerview?.visibility = View.GONE
                } else {
                    saved_offer_recyclerview?.visibility = View.VISIBLE
                }

            }
        })
    }

    private fun observeSavedOffers() {
        viewModel?.savedOffersResponse?.observe(this, Observer<ByobSavedOffersResponse> {
            try {
                if (it != null && it.data != null) {

                    // Each element is round-tripped through Gson (serialized, then parsed) into
                    // SavedOffersModel. A null savedOffer list maps to null, which showSavedOffers
                    // ignores; any parse exception drops this update and leaves the current list.
                    showSavedOffers(it.data?.savedOffer?.map { o -> Gson().fromJson(Gson().toJson(o), SavedOffersModel::class.java) })
                }
            } catch (e: Exception) {

            }
        })

    }

    private fun observePrice() {
        viewModel?.priceCheckResponse?.observe(this,
            Observer<ByobCheckPriceSubscribeResponse> { subscribeResponse ->
                if (context != null && Tools.instance.isActivityAlive(context as Activity)) {
                    // Success opens the price dialog. Otherwise the message is the first non-empty
                    // of msg and responseDesc, and a dialog with status "0" appears only when that
                    // message is valid.
                    if (subscribeResponse != null && Tools.instance.isSuccessResponse(
                            subscribeResponse!!.resultCode,
                            subscribeResponse.responseCode
                        )
                    ) {
                        handleSubscribeResponse(subscribeResponse)
                    } else {
                        var msg: String? = ""
                        msg = Tools.instance
                            .firstNonEmpty(subscribeResponse?.msg, subscribeResponse?.responseDesc)
                        if (Tools.instance.isValidValue(msg)) {
                            showErrorDialog(context as Activity, msg, "0")
                        }
                    }
                }
            })


    }

    private fun observeSymeBex() {
        viewModel?.symeBexResponse?.observe(
            this,
            Observer { symeBex ->
                if (symeBex != null && Tools.instance.isValidValue(symeBex?.msg)) {
                    // The SymeBex message uses status "1", unlike "0" for price failures and "-2"
                    // for load errors; DialogHelper decides what each code changes.
                    showErrorDialog(context!!, symeBex?.msg, "1")
                }
            })
    }

    private fun onSymeBexRecharge() {
        // Picks the first dashboard tile whose identifier is the recharge identifier. Every branch
        // casts the context to ByobCustomOfferActivity, so hosting this fragment elsewhere throws
        // ClassCastException.
        var item: TilesListItem? = null
        val config = AppStateHolder.instance
        if (config?.getDashboardTiles() != null && config?.getDashboardTiles()!!.size > 0) {
            val dashBoardSize: Int? = config?.getDashboardTiles()!!.size
            for (i in 0 until dashBoardSize!!) {
                if (config?.getDashboardTiles()!!.get(i)?.identifier
                    == DashboardIdentifiers.instance.rechargeTileIdentifier()
                ) {
                    item = config?.getDashboardTiles()!!.get(i)
                    break
                }
            }
        }

        // A found tile is opened only if its redirectionType is valid; a found tile without one
        // does nothing, and only a missing tile leads to the fallback recharge screen with
        // argument 1.
        if (item != null) {
            if (Tools.instance.isActivityAlive(this.context as ByobCustomOfferActivity) && Tools.instance.isValidValue(
                    item?.redirectionType
                )
            ) {
                (this.context as ByobCustomOfferActivity).checkRedirectionAndOpenScreen(item)
            }
        } else {
            if (Tools.instance.isActivityAlive(this.context as ByobCustomOfferActivity)) {
                (this.context as ByobCustomOfferActivity).logRechargeEvent(RechargeAnalyticsEvents.instance.symeBexSource())
                (this.context as ByobCustomOfferActivity).goToRechargeOrBillPay(1)
            }
        }
    }

    /**
     * Passes the prepaid balance and the response message to the price dialog. The listener
     * receives the response and this fragment so it can continue the subscription flow.
     */
    private fun handleSubscribeResponse(subscribeResponse: ByobCheckPriceSubscribeResponse?) {
        if (context != null && Tools.instance.isActivityAlive(context as Activity)) {
            var msg: String? = ""
            msg = Tools.instance.firstNonEmpty(subscribeResponse?.msg, subscribeResponse?.responseDesc)
            DialogHelper.instance.showPriceCheckDialog(
                context,
                DataManager.getInstance().userBalance?.prepaidBalance?.balance,
                msg, SavedOffersOkDialogListener(subscribeResponse, this)
            )
        }
    }

    /**
     * Numbers custom bundles from the end of the list, in place. For example, [A "My Custom
     * Bundle", B "Other", C "my custom bundle"] becomes C "my custom bundle 1" and A "My Custom
     * Bundle 2". isOfferCountAdded stops the same objects from being suffixed again on a later
     * call, and a null flag is not treated as false. A null list does nothing at all, while an
     * empty list still binds an empty adapter.
     */
    fun showSavedOffers(savedOffersList: List<SavedOffersModel>?) {
        if (savedOffersList != null) {
            try {
                savedOffersList.size
                if (savedOffersList.size > 0) {
                    var counter = 1
                    var i = savedOffersList.size - 1
                    while (i > -1) {

                        if (Tools.instance.isValidValue(savedOffersList[i]?.offerName)&& savedOffersList[i]?.offerName?. equals(
                                "My Custom Bundle",true)!!&&savedOffersList[i]?.isOfferCountAdded==false) {
                            savedOffersList[i]?.offerName = savedOffersList[i]?.offerName + " " + counter


                            savedOffersList[i]?.isOfferCountAdded = true;
                            counter = counter + 1;
                        }
                        i--
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A fresh adapter and layout manager are set on each call; if the view is gone,
            // nothing is bound but the adapter field is still replaced.
            adapter = SavedOffersAdapter(
                savedOffersList, activity as FragmentActivity, this
            )
            saved_offer_recyclerview?.let {
                it.layoutManager = LinearLayoutManager(activity as FragmentActivity)
            }
            saved_offer_recyclerview?.adapter = adapter
        }

    }


    /**
     * Builds the values for the confirm dialog. Validity is the first space-separated token of
     * validityValue, so "30 Days" gives "30"; a failure leaves "". Missing offerAttributes,
     * attribute models, types or values throw outside the try.
     */
    override fun onSavedOfferClicked(context: Context, savedOfferObject: SavedOffersModel) {

        // Mutable holders handed to the continue listener; each starts as "" and stays so if no
        // attribute matches.
        val selectedMbs = AtomicReference<String?>("")
        val onnetMins = AtomicReference<String?>("")
        val offnetMins = AtomicReference<String?>("")
        val sms = AtomicReference<String?>("")
        val validity = AtomicReference<String?>("")
        try {
            val validityArr = savedOfferObject.validityValue!!.split(" ")
            if (validityArr != null && validityArr.size > 0) {
                validity.set(validityArr[0])
            }
        } catch (ignore: Exception) {
        }

        val savedOffersAttModel = savedOfferObject!!.offerAttributes!!.offerAttributesList
        // Types are matched ignoring case, by exact name or by substring. A later match overwrites
        // an earlier one, and a type that matches several rules fills several slots; for example,
        // a type containing both "Other" and "SMS" sets offnetMins and sms.
        for (i in 0 until savedOffersAttModel!!.size) {
            var type: String? = ""
            val model = savedOffersAttModel!![i]
            type = model!!.type!!

            if (type.equals(INTERNET_TYPE, true) || type.contains(DATA_TYPE, true) || type.contains(
                    INTERNET_TYPE, true
                )
            ) {
                selectedMbs.set(savedOffersAttModel!![i]!!.value!!)

            }
            if (type.equals(ON_NET_MINS_TYPE, true) || type.contains(
                    ON_NET_TYPE, true
                ) || type.contains(JAZZ_TYPE, true) || type.contains(ONNET_TYPE, true)
            ) {
                onnetMins.set(savedOffersAttModel!![i]!!.value!!)
            }
            if (type.equals(OFF_NET_MINS_TYPE, true) || type.contains(
                    OFF_NET_TYPE, true
                ) || type.contains(OTHER_TYPE, true) || type.contains(OFFNET_TYPE, true)
            ) {
                offnetMins.set(savedOffersAttModel!![i]!!.value!!)
            }
            if (type.equals(LOCAL_SMS_TYPE, true) || type.contains(SMS_TYPE, true)) {
                sms.set(savedOffersAttModel!![i]!!.value!!)
            }
        }
        // Validity goes through parseIntSafe, so "" or a non-numeric token does not throw here.
        DialogHelper.instance.showSavedOfferConfirmDialog(
            context,
            Tools.instance.parseIntSafe(validity.get()),
            savedOfferObject!!.price,
            SavedOffersContinueDialogListener(
                savedOfferObject,
                context,
                validity,
                selectedMbs,
                onnetMins,
                offnetMins,
                sms,
                this
            )
        )
    }


    /**
     * The result comes back through the symeBexResponse observer; a null context throws at !! and
     * is only printed.
     */
    override fun onConfirmSymeBexClicked() {
        try {
            viewModel?.getSymeBex(context!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSymeBexRechargeClicked() {
        onSymeBexRecharge()
    }

    /**
     * Refresh and retry both simply reload the list through the view model.
     */
    override fun onRefereshClick(view: View) {
        viewModel?.loadSavedOffers(context as FragmentActivity)
    }

    override fun onRetryClick(view: View) {
        viewModel?.loadSavedOffers(context as FragmentActivity)
    }

    /**
     * Every selected field except nameOfBundle must be non-null. If one is null, the !! throws
     * inside the try and the request is silently skipped.
     */
    override fun requestPackageSubscriptionApi(
        context: Context, offerObjectGobal: OfferObject, progress_bar: View
    ) {
        try {
            viewModel?.subscribePackage(
                context,
                offerObjectGobal.selectedValidity!!,
                offerObjectGobal.selectedMbs!!,
                offerObjectGobal.selectedOnnetMin!!,
                offerObjectGobal.selectedOffnetMin!!,
                offerObjectGobal.selectedSMS!!,
                offerObjectGobal.amount!!,
                offerObjectGobal.nameOfBundle,
                offerObjectGobal.action!!
            )
        } catch (ignored: Exception) {

        }
    }

    /**
     * Same forwarding and same silent skip on a null field, without a progress view.
     */
    override fun requestPackageSubscriptionApiWithoutProgressbar(
        context: Context,
        offerObjectGobal: OfferObject
    ) {
        try {
            viewModel?.subscribePackage(
                context,
                offerObjectGobal.selectedValidity!!,
                offerObjectGobal.selectedMbs!!,
                offerObjectGobal.selectedOnnetMin!!,
                offerObjectGobal.selectedOffnetMin!!,
                offerObjectGobal.selectedSMS!!,
                offerObjectGobal.amount!!,
                offerObjectGobal.nameOfBundle,
                offerObjectGobal.action!!
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reloads whenever the fragment becomes visible to the user; before initView the view model is
     * null and nothing happens.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel?.loadSavedOffers(context as FragmentActivity)
        }
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs
            .showOfferDialog(context, offerObjectGobal, this)
    }

    /**
     * Uses the default status code "0".
     */
    override fun showLowBalanceDialog(context: Context) {
        showErrorDialog(context, resources.getString(R.string.do_not_have_enough_balance))
    }

    /**
     * Shows nothing when the context or the text is null; the listener passed has no constructor
     * arguments.
     */
    private fun showErrorDialog(
        context: Context?,
        errorText: String?,
        statusCode: String? = "0"
    ) {
        if (context != null && errorText != null)
            DialogHelper.instance.showRetryErrorDialog(
                context,
                errorText,
                statusCode,
                SavedOffersEmptyDialogListener(
                ), ""
            )

    }

    /**
     * Anchored on the activity rather than a passed context, with status "-2" and the alternate
     * empty listener.
     */
    private fun showErrorMessage(
        errorText: String?
    ) {
        if (errorText != null)
            DialogHelper.instance.showRetryErrorDialog(
                activity,
                errorText,
                "-2",
                SavedOffersEmptyDialogListenerAlt(
                ), ""
            )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Null until initView has run.
     */
    fun getViewModel(): ByobSavedOffersViewModel? {
        return viewModel
    }

    /**
     * Type keys for onSavedOfferClicked. The "Mins", "Local SMS" and "Internet" keys are compared
     * whole, and the rest also as substrings, always ignoring case.
     */
    companion object {
        private const val INTERNET_TYPE = "Internet"
        private const val DATA_TYPE = "data"
        private const val ON_NET_MINS_TYPE = "On-net Mins"
        private const val JAZZ_TYPE = "Jazz"
        private const val OFF_NET_MINS_TYPE = "Off-net Mins"
        private const val OTHER_TYPE = "Other"
        private const val LOCAL_SMS_TYPE = "Local SMS"
        private const val SMS_TYPE = "SMS"
        private const val OFF_NET_TYPE = "Off-net"
        private const val OFFNET_TYPE = "Offnet"
        private const val ON_NET_TYPE = "On-net"
        private const val ONNET_TYPE = "Onnet"
    }
}

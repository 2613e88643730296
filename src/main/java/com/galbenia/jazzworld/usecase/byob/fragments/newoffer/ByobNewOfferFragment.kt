/*
 * Runs a build-your-own-bundle screen: the user picks a validity and amounts of data, on-net
 * minutes, off-net minutes and SMS, sees a price and subscribes. The init method creates the view
 * model, wires the recycler and the observers, then loads offers. Choices from the adapter come
 * back through incentiveListener, which updates the six selected-value fields and the summary
 * boxes, then asks the view model for a price. The price returns through priceCheckAmount into
 * updatePriceText. A click opens an optional confirm dialog, then the bundle-name dialog, then
 * either a direct subscribe or a balance-eligibility path whose callbacks also end in
 * viewModel.subscribe. The outcome returns through subscribeResponse or errorText.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.newoffer

import adapters.ByobOfferAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bundledialogs.BundleDialog
import bundledialogs.ConfirmDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzHeavyBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.AppConfig
import config.DashboardIdentifiers
import contract.ActivityContract2
import databinding.FragmentByobNewOfferBinding
import dialogs.DialogHelper
import listeners.OfferIncentiveListener
import org.jetbrains.anko.doAsync
import java.util.LinkedHashMap

/**
 * Acts as its own click listener, its own SymeBex subscription callback target and its own SymeBex
 * dialog listener, so every flow outside the screen reports back into this one instance.
 */
class ByobNewOfferFragment : BaseFragment<FragmentByobNewOfferBinding>(),
    ActivityContract2, View.OnClickListener, SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.SymeBexListener {

    /**
     * Set only in init. Until then it is null, which is why every use goes through a safe call.
     */
    var viewModel: ByobNewOfferViewModel?=null
        private set
    private var offerAdapter: ByobOfferAdapter? = null
    /**
     * Each selection is held as a numeric string. The exact string "0" means "not chosen", and
     * every test compares with "0" literally, so a value such as "00" counts as chosen.
     */
    private var selectedMbs = "0"
    private var selectedOnnetMin = "0"
    private var selectedOffnetMin = "0"
    private var selectedSms = "0"
    private var selectedValidity = "0"
    /**
     * Written only by updatePriceText. While it is "0", the subscribe button is styled as disabled
     * and onClick refuses to proceed.
     */
    private var selectedAmount = "0"

    /**
     * Handed to ByobOfferAdapter in setupRecycler. The adapter reports slider or option changes
     * through these two callbacks.
     */
    private var incentiveListener: OfferIncentiveListener = object : OfferIncentiveListener {
        override fun onIncentiveSelected(
            offerIncentiveObject: ByobNewOfferObject,
            progressIndex: Int
        ) {
            // Null lists, null entries and indexes at or past the end are ignored. A valid pick
            // clears the shared subscribing flag before the boxes and price are refreshed.
            offerIncentiveObject.progressList?.let {
                if (it.size > progressIndex) {
                    it[progressIndex]?.let {
                        subscribing = false
                        onIncentiveSelectedTopBoxesUpdate(offerIncentiveObject, progressIndex)
                    }
                }
            }
        }

        override fun onValiditySelected(
            offerValidityObject: ByobNewOfferObject,
            progressIndex: Int
        ) {
            offerValidityObject.progressList?.let {
                if (progressIndex > -1 && progressIndex < it.size) {
                    // A new validity drops every earlier incentive pick back to "0" and hides all
                    // four summary boxes. The user must pick again, and the price stays at "0"
                    // until the next price check.
                    selectedValidity = offerValidityObject.progressList?.get(progressIndex)!!
                    viewModel?.setSelectedValidityIndex(progressIndex)
                    selectedMbs = "0"
                    selectedOnnetMin = "0"
                    selectedOffnetMin = "0"
                    selectedSms = "0"

                    (findViewCached(R.id.child_wrapper_mbs) as LinearLayout?)?.visibility = View.GONE
                    (findViewCached(R.id.child_wrapper_onnet) as LinearLayout?)?.visibility =
                        View.GONE
                    (findViewCached(R.id.child_wrapper_offnet) as LinearLayout?)?.visibility =
                        View.GONE
                    (findViewCached(R.id.child_wrapper_sms) as LinearLayout?)?.visibility = View.GONE

                    // The parsed number is both the plural quantity and the format argument. For
                    // example, "7" selects the plural form for 7 and inserts 7 into it.
                    val validity = Tools.parseIntSafe(selectedValidity)
                    (findViewCached(R.id.custom_validity_value) as JazzBoldTextView?)?.text =
                    context?.resources?.getQuantityString(
                        R.plurals.lbl_small_days, validity, validity
                    )
                    // Sets selectedAmount to "0", which also restyles the subscribe button as
                    // disabled.
                    updatePriceText("0")
                }
            }
        }
    }


    /**
     * These strings are matched against insentiveType in onIncentiveSelectedTopBoxesUpdate. An
     * incentive object whose type equals none of the last four changes no selection.
     */
    companion object {
        val validityKey = "validity"
        val dataKey = "data"
        val onnetKey = "onnet"
        val offnetKey = "offnet"
        val smsKey = "sms"
        /**
         * Shared by every instance because it lives in the companion. It is set true while the
         * bundle-name dialog is open, and set false on name entry, on cancel, on an incentive pick
         * and in init.
         */
        var subscribing = false

    }

    /**
     * Ignores results once the fragment has no context or its activity is no longer alive. A
     * success opens the balance dialog, and any other result shows a message popup.
     */
    private fun observeSubscribeResponse() {
        viewModel?.subscribeResponse?.observe(this, Observer { subscribeResponse ->
            if (context == null || !Tools.isActivityAlive(context as Activity)) {
                return@Observer
            }
            subscribeResponse?.let {
                if (Tools.isSuccessResponse(it.resultCode, it.responseCode)) {
                    showSubscribeResult(it)
                } else {
                    // The popup text is chosen from msg and responseDesc by Tools.firstNonEmpty.
                    // When showPopup gets a null message, it shows nothing.
                    var msg = Tools.firstNonEmpty(it.msg, it.responseDesc)
                    showPopup(context as Activity, msg)
                }
            }
        })
    }

    private fun observePriceCheck() {
        // Values that fail isValidValue are dropped, so the last shown price and button state stay
        // as they were.
        viewModel?.priceCheckAmount?.observe(this, Observer { priceCheckAmount ->
            if (Tools.isValidValue(priceCheckAmount)) {
                updatePriceText(priceCheckAmount)
            }
        })
    }

    private fun observeInsentives() {
        // A null list hides the main layout, the subscribe button and the disclaimer. A non-null
        // list resets the error state and shows them, even when it is empty, and updateAdapter
        // then leaves the rows unchanged.
        viewModel?.insentiveList?.observe(this, Observer { insentiveList ->
            if (insentiveList != null) {
                viewModel?.error_value?.set(AppConstants.ErrorCodes.noError())
                updateAdapter(insentiveList)
                (findViewCached(R.id.parent_wrapper) as ConstraintLayout?)?.visibility = View.VISIBLE
                (findViewCached(R.id.subscribe_button) as JazzButton?)?.visibility = View.VISIBLE
                (findViewCached(R.id.disclaimerbyob_wrapper) as ConstraintLayout?)?.visibility =
                    View.VISIBLE
            } else {
                (findViewCached(R.id.parent_wrapper) as ConstraintLayout?)?.visibility = View.GONE
                (findViewCached(R.id.subscribe_button) as JazzButton?)?.visibility = View.GONE
                (findViewCached(R.id.disclaimerbyob_wrapper) as ConstraintLayout?)?.visibility =
                    View.GONE
            }
        })
    }

    private fun observeSymeBex() {
        // These popups are shown with status code "1", while showPopup otherwise defaults to "0".
        viewModel?.symeBexResponse?.observe(this, Observer { symeBex ->
            if (symeBex != null && Tools.isValidValue(symeBex.msg)) {
                showPopup(context!!, symeBex.msg, "1")
            }
        })
    }

    private fun onIncentiveSelectedTopBoxesUpdate(offerIncentiveObject: ByobNewOfferObject?, progressIndex: Int) {
        // Proceeds only when the index is in range, that entry is non-null and the type is set. If
        // the type matches no key, the when block changes nothing, but the pricing step after it
        // still runs with the current selections.
        if (offerIncentiveObject?.progressList?.let { it.size > progressIndex && it[progressIndex] != null } == true && offerIncentiveObject.insentiveType != null) {
            when (offerIncentiveObject.insentiveType) {
                // Each branch follows the same pattern. It stores the picked value; a non-"0"
                // value fills and shows that category's box with its value, icon and label, and
                // "0" hides the box.
                dataKey -> {
                    selectedMbs = offerIncentiveObject.progressList?.get(progressIndex)!!
                    if (!"0".equals(selectedMbs, ignoreCase = true)) {
                        (findViewCached(R.id.child_wrapper_mbs) as LinearLayout).visibility = View.VISIBLE
                        (findViewCached(R.id.custom_offer_value_mbs) as JazzBoldTextView?)?.text = offerIncentiveObject.progressList?.get(progressIndex)!!
                        (findViewCached(R.id.custom_offer_imageView_mbs) as AppCompatImageView?)?.setImageResource(R.drawable.a_ddata)
                        (findViewCached(R.id.custom_offer_type_mbs) as JazzRegularTextView?)?.text= getString(
                            R.string.data_mb
                        )
                    } else {
                        (findViewCached(R.id.child_wrapper_mbs) as LinearLayout?)?.visibility = View.GONE
                    }
                }
                onnetKey -> {
                    selectedOnnetMin = offerIncentiveObject.progressList?.get(progressIndex)!!
                    if (!"0".equals(
                            selectedOnnetMin,
                            ignoreCase = true
                        )
                    ) {


                        (findViewCached(R.id.child_wrapper_onnet) as LinearLayout).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.custom_offer_value_onnet) as JazzBoldTextView?)?.text =
                            offerIncentiveObject.progressList?.get(progressIndex)!!
                        (findViewCached(R.id.custom_offer_imageView_onnet) as AppCompatImageView?)?.setImageResource(
                            R.drawable.a_dcall
                        )
                        (findViewCached(R.id.custom_offer_type_onnet) as JazzRegularTextView?)?.text =
                            getString(
                                R.string.lbl_jazz_minutes
                            )
                    } else {
                        (findViewCached(R.id.child_wrapper_onnet) as LinearLayout?)?.visibility =
                            View.GONE
                    }
                }
                offnetKey -> {
                    selectedOffnetMin = offerIncentiveObject.progressList?.get(progressIndex)!!
                    if (!"0".equals(
                            selectedOffnetMin,
                            ignoreCase = true
                        )
                    ) {

                        (findViewCached(R.id.child_wrapper_offnet) as LinearLayout).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.custom_offer_value_offnet) as JazzBoldTextView?)?.text =
                            offerIncentiveObject.progressList?.get(progressIndex)!!
                        (findViewCached(R.id.custom_offer_imageView_offnet) as AppCompatImageView?)?.setImageResource(
                            R.drawable.a_dcall
                        )
                        (findViewCached(R.id.custom_offer_type_offnet) as JazzRegularTextView?)?.text =
                            getString(
                                R.string.lbl_other_network_minutes
                            )
                    } else {
                        (findViewCached(R.id.child_wrapper_offnet) as LinearLayout?)?.visibility =
                            View.GONE
                    }
                }
                smsKey -> {
                    selectedSms = offerIncentiveObject.progressList?.get(progressIndex)!!
                    if (!"0".equals(selectedSms, ignoreCase = true)) {
                        (findViewCached(R.id.child_wrapper_sms) as LinearLayout).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.custom_offer_value_sms) as JazzBoldTextView?)?.text =
                            offerIncentiveObject.progressList?.get(progressIndex)!!
                        (findViewCached(R.id.custom_offer_imageView_sms) as AppCompatImageView?)?.setImageResource(
                            R.drawable.a_dsms
                        )
                        (findViewCached(R.id.custom_offer_type_sms) as JazzRegularTextView?)?.text =
                            getString(
                                R.string.sms
                            )
                    } else {
                        (findViewCached(R.id.child_wrapper_sms) as LinearLayout?)?.visibility =
                            View.GONE
                    }
                }
            }
            // When all four incentives are "0", the price resets locally and no request is made.
            // Otherwise the view model is asked to price the bundle with an empty amount and name
            // and the priceCheckType. For example, validity "1" with mbs "500" and the rest "0"
            // sends ("1","500","0","0","0","","",priceCheckType). The answer comes back through
            // priceCheckAmount or errorText.
            if ("0" == selectedMbs && "0" == selectedOnnetMin && "0" == selectedOffnetMin && "0" == selectedSms) {
                updatePriceText("0")
            } else {
                viewModel?.subscribe(
                    context!!, selectedValidity,
                    selectedMbs,
                    selectedOnnetMin,
                    selectedOffnetMin,
                    selectedSms,
                    "",
                    "",
                    ByobCustomOfferActivity.priceCheckType
                )
                // Usage logging runs on a background thread, and any exception is swallowed so it
                // cannot disturb the selection flow.
                doAsync {
                    try {
                        LogEvents.logDataPackUsage(
                            selectedValidity,
                            selectedMbs,
                            selectedOnnetMin,
                            selectedOffnetMin,
                            selectedSms
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Searches the dashboard tiles for the first one whose identifier matches the recharge
     * identifier case-sensitively. If a tile is found and its redirectionType is valid, that
     * tile's screen opens. If a tile is found without a valid redirectionType, nothing happens. If
     * no tile is found, a recharge event is logged and goToRechargeOrBillPay(1) is called. The
     * host must be a ByobCustomOfferActivity, because the context is cast to it.
     */
    private fun handleRechargeRedirect() {
        val dashboardItemsList = AppStateHolder.instance.getDashboardTiles()

        var tilesListItem: TilesListItem? = null

        if (dashboardItemsList != null && dashboardItemsList.size > 0) {
            for (i in dashboardItemsList.indices) {
                if (dashboardItemsList[i]?.identifier.equals(
                        DashboardIdentifiers.instance.rechargeTileIdentifier(),
                        ignoreCase = false
                    )
                ) {
                    // The first match wins, and the loop stops.
                    tilesListItem = dashboardItemsList[i]!!
                    break
                }
            }
        }

        // The cast is evaluated before the liveness check, so a different host type throws here
        // rather than being skipped.
        if (Tools.isActivityAlive(context as ByobCustomOfferActivity)) {
            if (tilesListItem != null) {
                if (Tools.isValidValue(tilesListItem.redirectionType)) {
                    (context as ByobCustomOfferActivity).checkRedirectionAndOpenScreen(
                        tilesListItem
                    )
                }
            } else {
                (context as ByobCustomOfferActivity).logRechargeEvent(
                    RechargeAnalyticsEvents.getRechargeEvent()
                )
                (context as ByobCustomOfferActivity).goToRechargeOrBillPay(1)
            }
        }
    }

    /**
     * Shows the balance dialog with the current prepaid balance and the server message. On OK it
     * flags dashboard refresh, then takes exactly one of three branches: show a pending
     * MessageDialog, return to the dashboard when the screen was opened from the bottom tab, or
     * finish the activity.
     */
    private fun showSubscribeResult(response: ByobCheckPriceSubscribeResponse?) {
        if (context == null || !Tools.isActivityAlive(context as Activity)) {
            return
        }
        val msg = Tools.firstNonEmpty(response?.msg, response?.responseDesc)
        DialogHelper.showBalanceDialog(context, DataManager.instance.userBalance?.prepaidBalance?.balance, msg, object : DialogHelper.OkButtonListener {
            override fun onOkButtonClick() {
                try {
                    // Both refresh flags are set before any navigation, so the next dashboard load
                    // sees them.
                    AppPreferences.getInstance().setRefreshRequired(true)
                    AppPreferences.getInstance().refreshDashboard = true
                    try {

                        // MessageDialog instances built with a false third argument are used here
                        // only to ask hasPendingPopup and hasPendingMessage for the default
                        // subscribe type. If either is true, a two-argument instance is then
                        // constructed for that type.
                        if(Tools.isActivityAlive(activity) && (MessageDialog(activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType(), false).hasPendingPopup(AppConfig.AnalyticsStringsHolder.defaultSubscribeType()) || MessageDialog(activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType(), false).hasPendingMessage(AppConfig.AnalyticsStringsHolder.defaultSubscribeType())))
                        {
                            if(Tools.isActivityAlive(activity))
                            {
                                MessageDialog(activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType())
                            }
                        }
                        else
                        {
                            if(ByobCustomOfferActivity.openFromBottomTab){
                                // A new Handler binds to the current thread's looper. The 1 ms
                                // post makes the navigation run after this click callback has
                                // returned.
                                val handler = Handler()
                                handler.postDelayed({
                                    (context as ByobCustomOfferActivity).goToDynamicDashboard(0)

                                }, 1)
                            }else{
                                if(Tools.isActivityAlive(activity)){
                                    activity?.finish()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } catch (ex: Exception) {
                }
            }
        })
    }


    /**
     * Null or empty lists leave the adapter's current rows untouched. Adapter exceptions are
     * printed rather than propagated.
     */
    private fun updateAdapter(insentiveList: ArrayList<ByobNewOfferObject?>?) {
        if (insentiveList?.isNotEmpty() == true) {
            try {
                offerAdapter?.updateList(insentiveList)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Shows the bundle-name dialog with the current selection and price. Nothing is bought until a
     * name is given, and cancelling keeps the selection.
     */
    private fun startSubscription() {
        subscribing = true
        BundleDialog.showBundleDialog(
            context as Activity,
            selectedValidity,
            selectedMbs,
            selectedOnnetMin,
            selectedOffnetMin,
            selectedSms,
            selectedAmount,
            object : BundleDialog.BundleDialogListener {
                override fun onBundleName(nameOfBundle: String) {
                    subscribing = false
                    // When the balance is unknown (null), the balance comparison is skipped
                    // entirely and the subscribe call below runs directly.
                    val bl1 = DataManager.instance.userBalance?.prepaidBalance?.balance
                    if(bl1!=null){
                        // Not enough balance: offer Jazz Advance instead of subscribing
                        if(Tools.parseLongSafe(DataManager.instance.userBalance?.prepaidBalance?.balance) <  Tools.parseLongSafe(selectedAmount)){
                            if (context != null && Tools.isActivityAlive(context as Activity)) {
                                // Snapshots the selection into an OfferObject, with amount and
                                // price both set to selectedAmount. The SymeBex callbacks then
                                // purchase exactly this snapshot.
                                var offerObject: OfferObject=OfferObject()
                                offerObject.selectedValidity=selectedValidity
                                offerObject.selectedMbs=selectedMbs
                                offerObject.selectedOnnetMin=selectedOnnetMin
                                offerObject.selectedOffnetMin=selectedOffnetMin
                                offerObject.selectedSMS=selectedSms

                                offerObject.amount=selectedAmount
                                offerObject.price=selectedAmount
                                offerObject.nameOfBundle=nameOfBundle
                                offerObject.action=ByobCustomOfferActivity.subType
                                // Passing this routes the eligibility outcome back to
                                // requestPackageSubscriptionApi,
                                // requestPackageSubscriptionApiWithoutProgressbar,
                                // showSymeBexDialog or showLowBalanceDialog.
                                SymeBexChecks.checkSymeBexPackageEligibility(context as Activity, offerObject, this@ByobNewOfferFragment, null, true)
                            }
                            // Returns without the direct subscribe. On this path, purchasing
                            // continues only through the SymeBex callbacks.
                            return
                        }



                    }

                    // The real purchase uses subType and the named bundle, while the price check
                    // uses priceCheckType with an empty amount and name.
                    viewModel?.subscribe(
                        context!!, selectedValidity,
                        selectedMbs,
                        selectedOnnetMin,
                        selectedOffnetMin,
                        selectedSms,
                        selectedAmount,
                        nameOfBundle,
                        ByobCustomOfferActivity.subType
                    )

                }

                // Only the flag is cleared; the selections and the shown price remain.
                override fun CancelButtonClick() {
                    subscribing = false
                }

            })
    }

    /**
     * The button is disabled when the price is "0" or every incentive is "0". This runs in init,
     * where all values are still "0", so the button starts disabled.
     */
    private fun updateSubscribeButton() {
        if ("0" == selectedAmount || (selectedMbs == "0" && selectedOnnetMin == "0" && selectedOffnetMin == "0" && selectedSms == "0")) {
            binding!!.subscribeButton.isClickable = false
            binding!!.subscribeButton.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.slate_Grey,
                    null
                )
            )
            binding!!.subscribeButton.setBackgroundResource(R.drawable.un_subscribe_button)
        } else {
            binding!!.subscribeButton.isClickable = true
            binding!!.subscribeButton.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorWhite,
                    null
                )
            )
            binding!!.subscribeButton.setBackgroundResource(R.drawable.red_square_button)
        }
    }

    private fun observeErrorText() {
        // For example, "Server busy:::price0" shows a "Server busy" popup and then resets the
        // price to "0". A bare "Server busy" only shows the popup.
        viewModel?.errorText?.observe(this, Observer {
            try {
                if (Tools.isValidValue(it)) {
                    // Format: "<error>" optionally followed by ":::price0"
                    val infoList = it?.split(":::")
                    infoList?.let {
                        if (it.isNotEmpty() && it[0] != null) {
                            // The two known codes are swapped for localized network or
                            // connectivity messages. Any other first part is shown verbatim.
                            if (it[0] == AppConstants.networkErrorCode) {
                                showErrorPopup(
                                    context?.resources?.getString(
                                        R.string.error_msg_network
                                    )
                                )
                            } else if (it[0] == AppConstants.noConnectivityErrorCode()) {
                                showErrorPopup(
                                    context?.resources?.getString(
                                        R.string.error_msg_no_connectivity
                                    )
                                )
                            } else {
                                showErrorPopup(it[0])
                            }
                            if (it.size > 1 && it[1] != null && "price0" == it[1]) {
                                updatePriceText("0")
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        })
    }

    /**
     * Starts the adapter on an empty list that loadOffers later fills. It hides all four summary
     * boxes and shows a default validity of "1". It must run before the insentiveList observer
     * delivers, because updateAdapter goes through offerAdapter.
     */
    private fun setupRecycler() {
        val offerList = ArrayList<ByobNewOfferObject?>()
        offerAdapter = ByobOfferAdapter(offerList, activity as FragmentActivity, incentiveListener)
        (findViewCached(R.id.new_offer_recyclerview) as RecyclerView?)?.layoutManager =
            LinearLayoutManager(activity as FragmentActivity)
        (findViewCached(R.id.new_offer_recyclerview) as RecyclerView?)?.adapter = offerAdapter
        (findViewCached(R.id.child_wrapper_mbs) as LinearLayout?)?.visibility = View.GONE
        (findViewCached(R.id.child_wrapper_onnet) as LinearLayout?)?.visibility = View.GONE
        (findViewCached(R.id.child_wrapper_offnet) as LinearLayout?)?.visibility = View.GONE
        (findViewCached(R.id.child_wrapper_sms) as LinearLayout?)?.visibility = View.GONE
        // Only this fragment's field and label are set to "1". The view model's selected validity
        // index is not touched here.
        selectedValidity = "1"
        val validity = Tools.parseIntSafe(selectedValidity)
        (findViewCached(R.id.custom_validity_value) as JazzBoldTextView?)?.text = context?.resources?.getQuantityString(
            R.plurals.lbl_small_days, validity, validity
        )
    }

    /**
     * Returns true only when the selected validity equals one of the two bundle constants and the
     * matching service code appears in the user's current consumption. Any other validity gives
     * false, and onClick then skips the confirm dialog.
     */
    fun isBundleSelected(): Boolean {
        if (Tools.isValidValue(selectedValidity)) {
            // These constants come from utils.AppConstants, not from the imported
            // com.galbenia.jazzworld.utils.AppConstants.
            if (selectedValidity == utils.AppConstants.Byob.primaryBundle) {
                return hasMatchingBundle(utils.AppConstants.Byob.primaryBundleServiceCode)
            } else if (selectedValidity == utils.AppConstants.Byob.secondaryBundle) {
                return hasMatchingBundle(utils.AppConstants.Byob.secondaryBundleServiceCode)
            }
        }
        return false

    }

    /**
     * Scans the call, sms and internet consumption lists in that order and returns true on the
     * first entry whose non-empty serviceCode equals selectedBundle case-sensitively. A missing
     * dashboard or missing lists give false.
     */
    fun hasMatchingBundle(selectedBundle: String?): Boolean {
        val consumption = AppStateHolder.instance.getDashboardData()?.prepaid?.completeUsage?.consumption

        consumption?.call?.let{
            for (i in 0 until it.size)
            {
                if (Tools.isValidValue(it[i]?.serviceCode) && selectedBundle.equals(it[i]?.serviceCode, ignoreCase = false)) {
                    return true
                }
            }

        }

        consumption?.sms?.let{
            for (i in 0 until it.size)
            {
                if (Tools.isValidValue(it[i]?.serviceCode) && selectedBundle.equals(it[i]?.serviceCode, ignoreCase = false)) {
                    return true
                }
            }

        }
        consumption?.internet?.let{
            for (i in 0 until it.size)
            {
                if (Tools.isValidValue(it[i]?.serviceCode) && selectedBundle.equals(it[i]?.serviceCode, ignoreCase = false)) {
                    return true
                }
            }

        }
        return false

    }

    /**
     * An amount that fails isValidValue is ignored entirely. Otherwise it becomes selectedAmount,
     * the label shows the rs_tv string, a space and the amount, and the button style depends only
     * on whether the amount is "0". The incentive values play no part, which is why onClick checks
     * them again.
     */
    fun updatePriceText(amount: String?) {
        if (Tools.isValidValue(amount)) {
            selectedAmount = amount!!

            (findViewCached(R.id.custom_bundle_price) as JazzHeavyBoldTextView?)?.text = context?.getString(R.string.rs_tv)?.let { "$it " + selectedAmount }

            if("0".equals(amount, ignoreCase = true)){
                binding!!.subscribeButton.isClickable = false
                binding!!.subscribeButton.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.slate_Grey,
                        null
                    )
                )
                binding!!.subscribeButton.setBackgroundResource(R.drawable.un_subscribe_button)
            }else{
                binding!!.subscribeButton.isClickable = true
                binding!!.subscribeButton.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorWhite,
                        null
                    )
                )
                binding!!.subscribeButton.setBackgroundResource(R.drawable.red_square_button)
            }
        }
    }

    /**
     * The view model must exist before binding and the observers, and the recycler before the
     * observers. loadOffers comes after the observers are registered so its results reach them.
     */
    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(ByobNewOfferViewModel::class.java)
        binding?.viewModel = viewModel
        binding?.setClickListener(this)
        setupRecycler()
        observeErrorText()
        observeSymeBex()
        observeInsentives()
        observePriceCheck()
        observeSubscribeResponse()
        (findViewCached(R.id.subscribe_button) as JazzButton?)?.setOnClickListener(this)
        // The context is cast to FragmentActivity, so the host must be one.
        viewModel?.loadOffers(context as FragmentActivity?)

        // Screen tracking runs in the background, and its exceptions are ignored.
        doAsync {
            try {
                if (Tools.isActivityAlive(activity)) {
                    TecAnalytics.trackScreen(AnalyticsEvents.byobNewOfferScreen)
                }
            } catch (ex: Exception) {

            }
        }
        // Resets the shared flag and applies the initial disabled button style.
        subscribing = false
        updateSubscribeButton()
    }

    /**
     * Called from onDestroyView so that cached views of a destroyed hierarchy are not returned
     * after the view is recreated.
     */
    fun clearViews() {
        viewCache.clear()
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Looks a view up by id once and keeps it for later calls
    fun findViewCached(id: Int): View? {
        // On a cache miss it looks the id up in the current view and stores only non-null results.
        // Before the view exists or after it is destroyed, it returns null and caches nothing.
        val v = viewCache[id]
        return v ?: view?.findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_byob_new_offer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }


    /**
     * Handles a click from any view the same way. With no price or no incentive chosen, it shows a
     * message. Otherwise it asks for confirmation first if the selected bundle is already active,
     * then starts the subscription.
     */
    override fun onClick(v: View?) {
        if ("0" == selectedAmount || (selectedMbs == "0" && selectedOnnetMin == "0" && selectedOffnetMin == "0" && selectedSms == "0")) {
            showPopup(context!!, resources?.getString(R.string.no_selection_incentives_msg))
        } else {
            if (context != null && Tools.isActivityAlive(context as Activity)) {
                if (isBundleSelected()) {
                    ConfirmDialog.showConfirm(
                        context as Activity,
                        selectedValidity,
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm() {
                                startSubscription()
                            }

                            override fun onCancel() {
                            }
                        })
                } else {
                    startSubscription()
                }
            }
        }

    }

    /**
     * Raised from the SymeBex offer dialog opened in showSymeBexDialog.
     */
    override fun onSymeBexRechargeClicked() {
        handleRechargeRedirect()
    }


    /**
     * The result arrives through the symeBexResponse observer, which shows its message. Failures
     * here are only printed.
     */
    override fun onConfirmSymeBexClicked() {
        try {
            viewModel?.getSymeBex(context!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }



    /**
     * Refresh and retry both reload the offers through the same view model call.
     */
    override fun onRefereshClick(view: View) {
        viewModel?.loadOffers(context as FragmentActivity?)
    }

    override fun onRetryClick(view: View) {
        viewModel?.loadOffers(context as FragmentActivity?)
    }


    /**
     * Called back by SymeBexChecks with the OfferObject built in startSubscription, so the
     * purchase uses that stored selection rather than the current fields.
     */
    override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) {
        // progress_bar is not used. This method makes the same call as the variant without a
        // progress bar, and exceptions are swallowed.
        try {
            viewModel?.subscribe(
                context,
                offerObjectGobal.selectedValidity,
                offerObjectGobal.selectedMbs,
                offerObjectGobal.selectedOnnetMin,
                offerObjectGobal.selectedOffnetMin,
                offerObjectGobal.selectedSMS,
                offerObjectGobal.amount,
                offerObjectGobal.nameOfBundle,
                ByobCustomOfferActivity.subType
            )

        } catch (ignore: Exception) {
        }
    }

    /**
     * Purchases the snapshot from startSubscription with subType. The outcome arrives through
     * subscribeResponse, and exceptions here are ignored.
     */
    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {
        try {
            viewModel?.subscribe(
                context,
                offerObjectGobal.selectedValidity,
                offerObjectGobal.selectedMbs,
                offerObjectGobal.selectedOnnetMin,
                offerObjectGobal.selectedOffnetMin,
                offerObjectGobal.selectedSMS,
                offerObjectGobal.amount,
                offerObjectGobal.nameOfBundle,
                ByobCustomOfferActivity.subType
            )

        } catch (ignore: Exception) {
        }
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {

        // Passes this as the listener, so the dialog's choices return to onSymeBexRechargeClicked
        // or onConfirmSymeBexClicked.
        SymeBexDialogs.showOfferDialog(context,offerObjectGobal, this)
    }

    override fun showLowBalanceDialog(context: Context) {
        // Uses the fragment's resources and the passed context to show the low-balance message.
        showPopup(context, resources.getString(R.string.do_not_have_enough_balance))
    }

    /**
     * Does nothing when the context or message is null. Status code "0" is the default, and
     * SymeBex messages pass "1".
     */
    private fun showPopup(context: Context?, error: String?, popupStatusCode: String? = "0") {
        if (context != null && error != null) {
            DialogHelper.showMessage(context, error, popupStatusCode, NewOfferEmptyDialogListener(), "")
        }
    }

    /**
     * Error popups are shown on the activity with status code "-2" and a separate listener. A null
     * message is skipped.
     */
    private fun showErrorPopup(error: String?) {
        if (error != null) {
            DialogHelper.showMessage(activity, error, "-2", NewOfferEmptyDialogListenerAlt(), "")
        }
    }
}

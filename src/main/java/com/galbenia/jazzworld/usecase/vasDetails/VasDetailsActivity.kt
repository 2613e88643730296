/*
 * Shows the details of one offer handed in through the intent extras and lets the user subscribe
 * to it or unsubscribe from it. Extras are read first: the offer is bound into the views, then the
 * subscribe and unsubscribe buttons are shown or hidden from the offer's flags and the receive
 * type. A subscribe tap goes through a confirm dialog, an eligibility check whose callbacks open
 * PIN verification, and, on an OK result, a view-model action call; an unsubscribe tap skips the
 * eligibility check. Observers on the view model's live data turn success, error, offer-failure
 * and SymeBex replies into dialogs, so they must be attached before any action can answer.
 */
package com.galbenia.jazzworld.usecase.vasDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.vasDetails.vasoverviewitem.VasOverViewItems
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import config.AppConfig
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.VasDetailActivityBinding
import dialogs.DialogHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

class VasDetailsActivity : BaseActivityBottomGrid<VasDetailActivityBinding>(), ActivityContract, VasDetailsListener,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.SymeBexListener {

    /**
     * Created in init; stays null until then, so every use goes through safe calls.
     */
    var mVasDetailsViewModel: VasDetailsViewModel? = null
    /**
     * Starts as an empty offer and is replaced only when the extras carry a parcelable offer under
     * OBJECT_KEY.
     */
    var vasOfferDetailsObject: OfferObject = OfferObject()
    /**
     * Decides which branch updateButtonVisibility takes; overwritten only by a non-null TYPE_KEY
     * extra.
     */
    var receiveType: String = AppConstants.getDefaultReceiveType()
    /**
     * Stays "-" unless the extras carry a non-null source string; it is passed to the offer-view
     * analytics call.
     */
    var sourceForLoggingEvent = "-"

    companion object {
        const val RESULT_VAS_DETAIL  = "result.vas.detail"
        /**
         * The request codes below tell onActivityResult and openVerifyPin whether PIN verification
         * was started for an unsubscribe or for a subscribe.
         */
        const val VAS_DETAIL_RESULT_CODE = 1118
        const val RESULT_CODE_VAS_DETAIL_UNSUB = 1218
        const val RESULT_CODE_VAS_SUB = 1318
        val TYPE_KEY = "type"
        val OBJECT_KEY = "object"
        val OFFER_SUBSCRIBED = "subscribed"
        val VAS_DASHBOARD_TAG = "Dashboard.Vas"
        val SUBSCRIBE_CHECK_EVENT = "Vas.subcribe.check"
        /** The extra under which the offer is handed to this screen. */
        const val OFFER_DATA_KEY = "object"
        /** The result extra: true when the offer was subscribed, false when unsubscribed. */
        @JvmStatic fun subscriptionResultKey(): String = RESULT_VAS_DETAIL
    }


    override fun init(savedInstanceState: Bundle?) {
        mVasDetailsViewModel = ViewModelProviders.of(this).get(VasDetailsViewModel::class.java)
        mDataBinding?.viewModel = mVasDetailsViewModel
        mDataBinding?.vasListener = this
        mDataBinding?.contract = this

        if (intent != null && intent.extras != null) {
            // Extras are read only after the binding and the view model are set up, because
            // reading them already fills views and sets button visibility.
            readIntentExtras(intent.extras!!)
        }

        // Observers are attached once here, after the extras are read, so each later view-model
        // post reaches a dialog.
        setupObservers()
        try{ doAsync {
            if (this@VasDetailsActivity != null) {
                TecAnalytics.trackScreen(AnalyticsEvents.getVasDetailsScreenName())
            }
        } } catch (e: Exception) { }

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * This method read extras which are passed in the intents and performs appropriate actions accordingly.
     * @param intentExtras Extras which are passed in the intents will be saved in this parameter and it is read on basis of
     * key values which are defined as constant.
     */
    private fun readIntentExtras(intentExtras: Bundle) {
        try {
            //check if there is a logging source in the bundle
           if (intentExtras.containsKey(AnalyticsKeys.getSourceKey()) && intentExtras.getString(AnalyticsKeys.getSourceKey()) != null) {
               sourceForLoggingEvent = intentExtras.getString(AnalyticsKeys.getSourceKey())!!
            }

            // The offer is read before the type, so the buttons are first set with an empty tag
            // and the default receiveType. When a type follows, the second call overrides that
            // result.
            if (intentExtras.containsKey(OBJECT_KEY) && intentExtras.getParcelable<OfferObject>(OBJECT_KEY) != null) {
                vasOfferDetailsObject = intentExtras.getParcelable<OfferObject>(OBJECT_KEY)!!
                bindOfferDetails(vasOfferDetailsObject)
                // The empty tag lets the fallback branch of updateButtonVisibility hide the
                // unsubscribe button.
                updateButtonVisibility("")
                try {
                    doAsync {
                        if (this@VasDetailsActivity != null) {
                            TecAnalytics.trackOfferView(sourceForLoggingEvent,vasOfferDetailsObject,false)
                        }
                    }
                } catch (e: Exception) { }
            }

            if (intentExtras.containsKey(TYPE_KEY) && intentExtras.getString(TYPE_KEY) != null) {
                receiveType = intentExtras.getString(TYPE_KEY)!!
                updateButtonVisibility(receiveType)
            }
        } catch (ex: Exception) {
        }
    }

    private fun observeSuccessPopUp() {

        mVasDetailsViewModel?.showSuccessPopUp?.observe(this, object :
                Observer<String> {
            // The status text and the action type are split on the marker. For "Done
            // keyActionTypesubscribe" the status is "Done " and the action is "subscribe". A value
            // without the marker has no second part, so reading index 1 throws.
            override fun onChanged(res: String) {
                // status text and action type arrive joined by "keyActionType"
                val actionType = res!!.split("keyActionType")[1]
                val statusString = res.split("keyActionType")[0]
                // The user's prepaid balance is read through safe calls, so a missing balance
                // object passes null to the dialog.
                DialogHelper.showSuccessDialog(this@VasDetailsActivity, DataManager.getInstance().userBalance?.prepaidBalance?.balance, statusString, actionType,OkButtonListener(actionType, this@VasDetailsActivity))
            }
        })
    }

    private fun setupObservers() {
        observeSuccessPopUp()
        subscribeFailureCase()
        showOfferFailureDialog()
        observerSymeBex()
    }

    /**
     * Inflates one overview row and appends it to the offer details wrapper, so rows show in the
     * order they are called. A row with invalid text is dropped.
     */
    fun addingPoints(overViewPoints: VasOverViewItems){

        val inflater = LayoutInflater.from(this@VasDetailsActivity)
        // Inflated without a parent, so the row gets its layout params only when the bullet branch
        // sets them or when it is added to the wrapper.
        val rowView = inflater?.inflate(R.layout.vas_overview_dynamic_child_views, null)
        val textView = rowView?.findViewById<View>(R.id.overViewText) as TextView
        val bullet = rowView?.findViewById<View>(R.id.overviewBullet) as View
        val parentRL = rowView?.findViewById<View>(R.id.points_wrapper) as RelativeLayout

        if (Tools.isValidValue(overViewPoints.text)) {
            if (overViewPoints.isPoint) {
                bullet.visibility = View.VISIBLE
                val rlParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The margins are raw pixels, so bullet rows get a 35 px top gap whatever the
                // screen density.
                rlParams.setMargins(0, 35, 0, 0)
                parentRL.layoutParams = rlParams
            } else {
                bullet.visibility = View.GONE

            }
            textView.text = overViewPoints.text
            findViewById<LinearLayout>(R.id.offer_details_wrapper)?.addView(rowView)
        }

    }
    /**
     * View initialization and binding the model details
     * @param offerObject Object of VasOffer details.
     */
    private fun bindOfferDetails(offerObject: OfferObject?) {
        // Any exception stops the binding at the failing view and is swallowed, so views set
        // before it keep their values.
        try {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = offerObject?.offerName
            findViewById<JazzBoldTextView>(R.id.price)?.text = getString(R.string.ruppess_tag) + Tools.formatAmountWithCommas(offerObject?.price)

            if (LanguageHelper.isRtlLanguage(this)) {
                // In right-to-left languages the title is prefixed with the code_forward string.
                val offerNameText = getString(R.string.code_forward) + offerObject?.offerName
                findViewById<JazzBoldTextView>(R.id.offer_title)?.text = offerNameText
            } else {
                findViewById<JazzBoldTextView>(R.id.offer_title)?.text = offerObject?.offerName
            }

            // The auto-renew status is only ever made visible here. Its default visibility comes
            // from the layout.
            if (offerObject?.autoRenew.equals(AppConstants.getYesValue())) {
                findViewById<JazzBoldTextView>(R.id.offer_status)?.visibility = View.VISIBLE
            }

            findViewById<JazzRegularTextView>(R.id.offer_description)?.text = offerObject?.shortDescription
            findViewById<JazzBoldTextView>(R.id.price_description)?.text = offerObject?.priceTaxLabel

            findViewById<JazzBoldTextView>(R.id.overview_title)?.text = getString(R.string.overview_title)

            if(Tools.isValidValue(offerObject?.bannerImage)){
                // The banner is loaded only for a valid URL, with p_holder shown until it arrives.
                Tools.loadImageWithPlaceholder(this, offerObject?.bannerImage!!, findViewById<ImageView>(R.id.was_imageView)!!, R.drawable.p_holder)
            }

            if(Tools.isValidValue(offerObject?.overviewText)){
                findViewById<LinearLayout>(R.id.overview_wrapper)?.visibility = View.VISIBLE
                // The overview text is parsed into items. Only items with valid text become rows,
                // and each row is appended through addingPoints.
                val overViewList: List<VasOverViewItems>? = Tools.parseVasOverviewItems(offerObject?.overviewText!!)
                if (overViewList != null && overViewList.isNotEmpty()) {
                    (0 until overViewList.size).forEach {
                        if(Tools.isValidValue(overViewList[it].text)){
                            addingPoints(overViewList[it])
                        }
                    }
                }
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * A null message shows nothing. Without a given code the dialog gets "-2".
     */
    private fun showPopUp(errorMsg: String?, statusCode: String = "-2") {
            errorMsg?.let {
                DialogHelper.showMessageDialog(this@VasDetailsActivity, it, statusCode, DialogCallbackAdapter(), "")
            }
    }

    /**
     *  Update the visibility of the subscribe/unsubscribe button according to the conditions for basic offer and subscribed offers
     * @param receiveTypeTag Receive type tag; when empty, the unsubscribe button is hidden for offers outside the subscribed and dashboard cases.
     */
    private fun updateButtonVisibility(receiveTypeTag: String) {

        // The base rule comes from the offer's own flags: each button is visible only when its
        // check equals the yes value. The branches below then refine that for the receive type.
        if (vasOfferDetailsObject != null) {

            /** Subscribe button is shown when the offer's subscribe button check equals the yes value. */
            if (vasOfferDetailsObject.subscribeButtonCheck != null && vasOfferDetailsObject.subscribeButtonCheck.equals(AppConstants.getYesValue())) {
                findViewById<Button>(R.id.subscribe_button)?.visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.subscribe_button)?.visibility = View.GONE
            }

            /** Unsubscribe button is shown when the offer's unsubscribe button check equals the yes value. */
            if (vasOfferDetailsObject.unsubscribeButtonCheck != null && vasOfferDetailsObject.unsubscribeButtonCheck.equals(AppConstants.getYesValue())) {
                findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.GONE
            }

        }

        // Branches on the receiveType field, compared case-insensitively, while the parameter is
        // used only for the empty check below. For example, with a type of "Subscribed" and
        // isReSubscribable set to yes, the subscribe button shows and is relabelled as renew.
        if (Tools.isValidValue(receiveType) && receiveType.equals(OFFER_SUBSCRIBED, ignoreCase = true)) {
            /** For subscribed offers the subscribe (renew) button is shown only when the offer is re-subscribable. */
            if (vasOfferDetailsObject.isReSubscribable != null && vasOfferDetailsObject.isReSubscribable.equals(AppConstants.getYesValue())) {
                findViewById<Button>(R.id.subscribe_button)?.visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.subscribe_button)?.visibility = View.GONE

            }

            /** For subscribed offers the unsubscribe button also requires the offer to be eligible. */
            if (vasOfferDetailsObject.unsubscribeButtonCheck != null && vasOfferDetailsObject.unsubscribeButtonCheck.equals(AppConstants.getYesValue())) {
                // Here the unsubscribe button needs both the yes flag and Tools.isOfferEligible. A
                // flagged but ineligible offer gets it hidden.
                val unsubscribeButtonVisible = if (Tools.isOfferEligible(vasOfferDetailsObject)) {
                    true
                } else {
                    false
                }
                findViewById<Button>(R.id.unsubscribe_button)?.visibility = if (unsubscribeButtonVisible) View.VISIBLE else View.GONE

            } else {
                findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.GONE

            }
            findViewById<Button>(R.id.subscribe_button)?.text = getString(R.string.renew_button)
        } else {
            // For the dashboard tag only the label changes; visibility stays as set by the offer
            // flags above.
            if (Tools.isValidValue(receiveType) && receiveType.equals(VAS_DASHBOARD_TAG, ignoreCase = true)) {
                findViewById<Button>(R.id.subscribe_button)?.text = getString(R.string.subscribe)

            } else {
                findViewById<Button>(R.id.subscribe_button)?.text = getString(R.string.subscribe)

                // In the fallback branch the subscribe button can only be hidden here, never
                // shown, when Tools.canShowOffer rejects the offer.
                if(!Tools.canShowOffer(vasOfferDetailsObject)) {
                    findViewById<Button>(R.id.subscribe_button)?.visibility = View.GONE
                }
                if (receiveTypeTag.isEmpty()) {
                    findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.GONE

                }
            }
        }
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onSubscribeClick(view: View) {
        val subscribeOfferObject: OfferObject?
        subscribeOfferObject = vasOfferDetailsObject
        // The confirm dialog opens only when the offer has both a price and a validity value;
        // otherwise the tap does nothing.
        if (subscribeOfferObject != null && subscribeOfferObject.price != null && subscribeOfferObject.validityValue != null) {
            DialogHelper.showSubscribeDialog(this, subscribeOfferObject, object : DialogHelper.DialogButtonListener {
                override fun CancelButtonClick() {

                }

                override fun ContinueButtonClick() {
                    try {
                        // The eligibility check answers through this activity's
                        // SymeBexPackageSubscription callbacks. Those open PIN verification, show
                        // the SymeBex offer dialog or show the low balance popup.
                        SymeBexChecks.checkSymeBexPackageEligibility(this@VasDetailsActivity, vasOfferDetailsObject, this@VasDetailsActivity, null)
                    } catch (ex: Exception) {
                    }
                }
            })
        }
    }

    /**
     * The context, offer and progress bar given by the check are not used. PIN verification always
     * runs for a subscribe, and the stored offer is used later in onActivityResult.
     */
    override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) {
        try {
            openVerifyPin(RESULT_CODE_VAS_SUB)
        } catch (ex: Exception) {
        }
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {
        try {
            openVerifyPin(RESULT_CODE_VAS_SUB)
        } catch (ex: Exception) {
        }
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this@VasDetailsActivity)
    }

    override fun showLowBalanceDialog(context: Context) {
        mVasDetailsViewModel?.showPopUp(context, resources.getString(R.string.do_not_have_enough_balance))
    }

    /**
     * Starts PIN verification for a result, so the chosen action runs only after onActivityResult
     * gets RESULT_OK with the same code.
     */
    private fun openVerifyPin(requestCode: Int) {
        val userData: UserDataModel? = DataManager.getInstance()?.userData
        val number: String? = userData?.msisdn
        var msisdn = ""
        // A missing or invalid number leaves msisdn empty instead of null.
        if (Tools.isValidValue(number)) msisdn = Tools.normalizeMsisdn(number)
        val bundle = Bundle()
        // Only the two VAS request codes set an OTP type. Any other code sends the bundle without
        // one.
        if (requestCode == RESULT_CODE_VAS_DETAIL_UNSUB) {
            bundle.putString("request_otp_type", VerifyPinActivity.useCaseVasOfferUnsub)
        } else if (requestCode == RESULT_CODE_VAS_SUB) {
            bundle.putString("request_otp_type", VerifyPinActivity.useCaseVasOfferSub)
        }
        bundle.putString("msisdn", msisdn)
        // Passes 1 under the back button key to the PIN screen.
        bundle.putInt(getBackButtonKey(), 1)
        startNewActivityForResult(this@VasDetailsActivity, VerifyPinActivity::class.java, requestCode, bundle)
    }

    override fun onConfirmSymeBexClicked() {
        // Asks the view model for a SymeBex reply, which comes back through observerSymeBex.
        mVasDetailsViewModel?.getSymeBex(this)
    }

    override fun onSymeBexRechargeClicked() {
        rechargeFunction()
    }

    private fun observerSymeBex() {
        mVasDetailsViewModel?.symeBexResponse?.observe(this, object : Observer<SymeBexResponse?> {
            override fun onChanged(response: SymeBexResponse?) {
                response?.let {
                    if (it != null) {
                        // A reply with an invalid message shows nothing. A valid one is shown with
                        // status "1".
                        if (!Tools.isValidValue(it.msg)) {
                        } else {
                            showPopUp(it.msg, "1")
                        }
                    }
                }
            }
        })
    }

    /**
     * Redirecting the user to the recharge screen
     */
    private fun rechargeFunction() {
        // Takes the first dashboard tile whose identifier matches the recharge identifier, if
        // tiles are loaded.
        var tile: TilesListItem? = null
        if (AppStateHolder.getInstance().getDashboardTiles() != null && AppStateHolder.getInstance().getDashboardTiles()?.size!! > 0) {
            for (i in 0 until AppStateHolder.getInstance().getDashboardTiles()?.size!!) {
                if (AppStateHolder.getInstance().getDashboardTiles()?.get(i)?.identifier.equals(DashboardIdentifiers.getRechargeIdentifier())) {
                    tile = AppStateHolder.getInstance().getDashboardTiles()!![i]
                    break
                }
            }
        }
        // Navigation happens only while the activity is alive. A recharge tile is followed only
        // when its redirection type is valid; a tile without one leads nowhere, and when no tile
        // matches, the recharge event is logged and the recharge or bill-pay screen opens with 1.
        if (Tools.isActivityAlive(this@VasDetailsActivity)){
            if (tile != null) {
                if (Tools.isValidValue(tile.redirectionType)) {
                    checkRedirectionAndOpenScreen(tile)
                }
            } else {
                logRechargeEvent(RechargeAnalyticsEvents.getRechargeEventName())
                goToRechargeOrBillPay(1)
            }
        }
    }

    private fun showOfferFailureDialog() {
        mVasDetailsViewModel?.offerFailure?.observe(this, object : Observer<OfferObject> {
            override fun onChanged(offerObject: OfferObject) {
                // An offer posted as a failure is shown again in the SymeBex offer dialog, with
                // this activity as its listener.
                SymeBexDialogs.showOfferDialog(this@VasDetailsActivity, offerObject, this@VasDetailsActivity)
            }
        })
    }

    private fun subscribeFailureCase() {
        mVasDetailsViewModel?.errorText?.observe(this, object : Observer<String?> {
            override fun onChanged(errorText: String?) {
                errorText?.let {
                    // The two known error markers are swapped for localized network and
                    // connectivity messages. Any other text is shown as it arrives.
                    when {
                        it.equals(AppConstants.getNetworkErrorText()) -> showPopUp(resources.getString(R.string.error_msg_network))
                        it.equals(AppConstants.getNoConnectivityText()) -> showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                        else -> showPopUp(it)
                    }
                }
            }
        })
    }

    override fun onUnsubscribeClick(view: View) {
        val unSubscribeOfferObject: OfferObject?
        unSubscribeOfferObject = vasOfferDetailsObject
        // Same guard as subscribing: the unsubscribe dialog opens only when price and validity are
        // both present. Continuing skips the eligibility check and goes straight to PIN
        // verification.
        if (unSubscribeOfferObject != null && unSubscribeOfferObject.price != null && unSubscribeOfferObject.validityValue != null) DialogHelper.showUnsubscribeDialog(this, unSubscribeOfferObject?.price, unSubscribeOfferObject?.validityValue, "0", object : DialogHelper.DialogButtonListener {
            override fun CancelButtonClick() {

            }

            override fun ContinueButtonClick() {
                try {
                    openVerifyPin(RESULT_CODE_VAS_DETAIL_UNSUB)
                } catch (ex: Exception) {
                }
            }
        },)
    }

    override fun onResume() {
        super.onResume()
        // Logs the item view on every resume, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { TecAnalytics.logViewItem(vasOfferDetailsObject) }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled PIN screen does nothing. Only RESULT_OK with one of the two VAS request
        // codes starts the matching action on the stored offer.
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_VAS_DETAIL_UNSUB) {
                mVasDetailsViewModel?.processVasAction(this@VasDetailsActivity, vasOfferDetailsObject, "unsubscribe")
            } else if (requestCode == RESULT_CODE_VAS_SUB) {
                try {
                    mVasDetailsViewModel?.processVasAction(this@VasDetailsActivity, vasOfferDetailsObject, "subscribe")
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Decides after an action whether to close the screen or show a message dialog. It closes when
     * the last action was not a subscribe, when no action was recorded, or when any step throws.
     */
    fun callingOffersSubscriptionTriggers(){
        var actionPressed = AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
        try {
            if (Tools.isValidValue(mVasDetailsViewModel?.actionTypeForTrigger)) {
                if (mVasDetailsViewModel?.actionTypeForTrigger?.equals("subscribe", ignoreCase = true)!!) {
                    // If the trigger offer or its product type is null, the forced unwrap throws
                    // and the catch below finishes the activity.
                    val isVas: Boolean = mVasDetailsViewModel?.offerDetailsObjectForTrigger?.productType?.equals("vas", ignoreCase = true)!!
                    if (isVas) {
                        actionPressed = AppConfig.AnalyticsStringsHolder.vasSubscribeType()
                    }
                    // The screen closes at once when there is neither a pending popup nor a
                    // pending message for the action type. Otherwise it stays open for the dialog.
                    if (!MessageDialog(this@VasDetailsActivity, actionPressed, false).hasPendingPopup(actionPressed) && !MessageDialog(this@VasDetailsActivity, actionPressed, false).hasPendingMessage(actionPressed)) {
                        finish()
                        return
                    }
                    if (Tools.isActivityAlive(this@VasDetailsActivity)) {
                        MessageDialog(this@VasDetailsActivity, actionPressed)
                    }
                    return
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } catch (ignored: Exception) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }
    override fun setLayout() {
        // The layout must hold every id looked up in this class; views that are missing are
        // skipped through the safe calls.
        setContentView(R.layout.vas_detail_activity)
    }
}

/*
 * Shows the details of one offer passed in the launching intent and lets the user subscribe,
 * unsubscribe, or toggle it as a favourite. init creates the view model, reads the extras into
 * fields and fills the views, then attaches click handlers and LiveData observers. The click
 * handlers are companion functions that take the activity as a parameter. User actions go to
 * OfferDetailsViewModel, and its LiveData results come back to the observers here, which show
 * toasts, popups or success dialogs, rewrite the cached favourite lists, and set the activity
 * result. A subscribe request first passes through the SymeBexChecks eligibility check, which
 * calls back into the SymeBexPackageSubscription methods this activity implements.
 */
package com.galbenia.jazzworld.usecase.offerDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import org.jetbrains.anko.doAsync

import bindings.OffersDetailsBinding
import config.AppConfig
import contract.ActivityContract
import locale.LanguageHelper
import dialogs.DialogHelper
import cache.CacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.utils.AppStateHolder
import config.DashboardIdentifiers

/**
 * Implements SymeBexPackageSubscription so the eligibility check can call back to run the
 * subscription or show a dialog, and SymeBexListener so the offer dialog's confirm and recharge
 * buttons land here.
 */
class OfferDetailsActivity : BaseActivityBottomGrid<OffersDetailsBinding>(), ActivityContract, SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.SymeBexListener {
    /**
     * Set by setDataToViews to the offer it displays. The favourite and unfavourite handlers read
     * the offer id from this field, not from offerDetailsObject.
     */
    var offerDetaisGlobal :OfferObject? =null
    /**
     * Parcelable offer read from the OFFER_OBJECT extra. The subscribe, unsubscribe, eligibility
     * and analytics calls use it; when it is null, setDataToViews is never called.
     */
    var offerDetailsObject: OfferObject? = null
    /**
     * True while the terms and conditions text is expanded; toggleTermsAndConditions flips it on
     * each tap of the wrapper.
     */
    var closeWrapper = false
    var offerDeatilsDetailsViewModel: OfferDetailsViewModel? = null
    /**
     * Records the last favourite request (SET_FAVOURITE or SET_UNFAVOURITE) so
     * subscribeFailureCase knows which icon swap to undo when the request fails.
     */
    var actionStatus = " "
    /**
     * Becomes "1" when a non-blank KEY_DASHBOARD extra is present. It is passed as the last
     * argument of every subscribe request; unsubscribe passes "" instead.
     */
    var isFromDashBoardRecommendedOffer = "0"
    var sourceForLoggingEvent = "-"
    var fragmentName: String = ""
    /**
     * Stays -1 unless the caller passes ITEM_POSITION; it is echoed back in the result intent so
     * the caller can find the list row.
     */
    var itemPosition: Int = -1
    var itemOfferID: String = ""
    var isfromDashBoard: String = AppConstants.recommendedValue()
    /**
     * Screen name handed to the confirm dialog shown to non-Jazz logins. It stays empty unless
     * KEY_FOR_NON_JAZZ_DIALOG_EVENTS is passed and read without an earlier failure in
     * readIntentExtras.
     */
    var eventScreenNameForNonJazzDialog: String = ""


    companion object {
        const val FRAGMENT_NAME: String = "fragment_name"
        const val ITEM_POSITION: String = "item_position"
        const val KEY_FOR_NON_JAZZ_DIALOG_EVENTS: String = "key.for.non.jazz.dialog.events"

        /**
         * Runs the view logger for a regular offer through anko doAsync with no error handler.
         * setDataToViews calls it from a 200 ms delayed post, so it does not run during the
         * initial bind.
         */
        private fun showDataAfterDelay(activity: OfferDetailsActivity, offerDetails: OfferObject) {
            try {
                activity.doAsync(null, OfferDetailsOfferViewLogger(activity, offerDetails))
            } catch (e: Exception) {

            }
        }
        private fun showDataAfterDelayRecommended(activity: OfferDetailsActivity, offerDetails: OfferObject) {
            try {
                activity.doAsync(null, OfferDetailsRecommendedOfferViewLogger(activity, offerDetails))
            } catch (e: Exception) {

            }
        }

        private fun initAsync(activity: OfferDetailsActivity) {
            try {
                activity.doAsync {
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Swaps between two layouts. When collapsed (closeWrapper false), it hides the close
         * arrows and shows the expand arrows plus the terms text. When expanded, it reverses those
         * three visibilities. The flag is updated last in each branch.
         */
        private fun toggleTermsAndConditions(activity: OfferDetailsActivity, it: View) {
            if (!activity.closeWrapper) {
                activity.findViewById<RelativeLayout>(R.id.close_arrows_wrapper)?.visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.expand_arrows_wrapper)?.visibility = View.VISIBLE
                activity.findViewById<JazzRegularTextView>(R.id.terms_and_condition_text)?.visibility = View.VISIBLE
                activity.closeWrapper = true
            } else {
                activity.findViewById<RelativeLayout>(R.id.expand_arrows_wrapper)?.visibility = View.GONE
                activity.findViewById<JazzRegularTextView>(R.id.terms_and_condition_text)?.visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.close_arrows_wrapper)?.visibility = View.VISIBLE
                activity.closeWrapper = false
            }
        }
        /**
         * Non-Jazz logins get only the confirm dialog and never reach the subscribe dialog. For
         * others, pressing Continue with a non-null offer starts the eligibility check; Cancel
         * does nothing.
         */
        private fun onSubscribeClicked(activity: OfferDetailsActivity, it: View) {
            if (DataManager.instance.isNonJazzLogin()) {
                Tools.instance.showConfirmDialog(activity, activity.eventScreenNameForNonJazzDialog, false)
            }
            else {
                DialogHelper.showSubscribeDialog(activity, activity.offerDetailsObject, object : DialogHelper.DialogButtonListener {
                    override fun ContinueButtonClick() {
                        if (activity.offerDetailsObject != null) {
                            // Subscription goes through the Jazz Advance eligibility check. That
                            // check calls back into requestPackageSubscriptionApi,
                            // showSymeBexDialog or showLowBalanceDialog on this activity.
                            SymeBexChecks.checkSymeBexPackageEligibility(activity, activity.offerDetailsObject!!, activity, null)
                        }
                    }

                    override fun CancelButtonClick() {
                    }
                })

            }
        }
        /**
         * Shows the unsubscribe confirmation with the offer's price and validity, either of which
         * may be null. On Continue, it asks the view model for an "unsubscribe" request with an
         * empty recommendation flag. The result returns through the same success and error
         * LiveData as subscribe.
         */
        private fun onUnsubscribeClicked(activity: OfferDetailsActivity, it: View) {
            DialogHelper.showUnsubscribeDialog(activity, activity.offerDetailsObject?.price, activity.offerDetailsObject?.validityValue, "0", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                    try {
                        activity.offerDeatilsDetailsViewModel?.requestOfferSubscription(activity, activity.offerDetailsObject, "unsubscribe", "")
                    } catch (e: Exception) {

                    }
                }

                override fun CancelButtonClick() {
                }
            })
        }
        /**
         * favourite_imageView is the icon shown when the offer is already a favourite (see
         * setDataToViews), so tapping it sends SET_UNFAVOURITE. The icons are swapped before the
         * request, and subscribeFailureCase swaps them back if the request fails.
         */
        private fun onFavouriteClicked(activity: OfferDetailsActivity, it: View) {
            if (DataManager.instance.isNonJazzLogin()) {
                Tools.instance.showConfirmDialog(activity, activity.eventScreenNameForNonJazzDialog, false)
            }
            else{
                activity.findViewById<ImageView>(R.id.favourite_imageView)?.visibility = View.GONE
                activity.findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.VISIBLE
                // The request is skipped silently when the view model, the displayed offer or its
                // id is missing. In that case the icons stay swapped and actionStatus keeps its
                // previous value.
                if (activity.offerDeatilsDetailsViewModel != null && activity.offerDetaisGlobal != null && activity.offerDetaisGlobal!!.offerId != null) {
                    activity.offerDeatilsDetailsViewModel?.requestFavouriteList(activity, activity.offerDetaisGlobal!!.offerId!!, FavouriteUnFavouriteApi.SET_UNFAVOURITE)
                    activity.actionStatus = FavouriteUnFavouriteApi.SET_UNFAVOURITE
                }
            }
        }
        /**
         * Mirror of onFavouriteClicked. Tapping the not-favourite icon shows the favourite icon
         * right away and sends SET_FAVOURITE for the displayed offer id.
         */
        private fun onUnfavouriteClicked(activity: OfferDetailsActivity, it: View) {
            if (DataManager.instance.isNonJazzLogin()) {
                Tools.instance.showConfirmDialog(activity, activity.eventScreenNameForNonJazzDialog, false)
            }
            else{
                activity.findViewById<ImageView>(R.id.favourite_imageView)?.visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.GONE
                if (activity.offerDeatilsDetailsViewModel != null && activity.offerDetaisGlobal != null && activity.offerDetaisGlobal!!.offerId != null) {
                    activity.offerDeatilsDetailsViewModel?.requestFavouriteList(activity, activity.offerDetaisGlobal!!.offerId!!, FavouriteUnFavouriteApi.SET_FAVOURITE)
                    activity.actionStatus = FavouriteUnFavouriteApi.SET_FAVOURITE
                }
            }
        }

        /**
         * Keys and values of the result intent built in observeFavouriteResponse. The caller sees
         * RESULT = "true" together with the fragment name, item position and offer id.
         */
        const val RESULT: String = "result"
        const val UPDATE_VALUE: String = "true"
        const val RESULT_CODE = 100
        const val OFFER_TYPE = "type"
        const val OFFER_OBJECT = "offer_object"
        const val ITEM_OFFER_ID ="item_offer_id"
        const val KEY_IS_FROM_DASHBOARD = "1"
        const val KEY_DASHBOARD = "key.dashboard"
        const val KEY_IS_RECOMMEND_OFFER_SUBSCRIBE = "key.is.recommended"
    }

    /**
     * Finishes the screen after a subscription unless a message is still queued for that
     * subscription type. Any action type other than "subscribe", or any exception (including a
     * null product type hitting the !!), also just calls finish().
     */
    fun callingOffersSubscriptionTriggers() {
        val defaultType = AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
        try {
            // The action type and the offer used here are the view model's copies from the last
            // request, not offerDetailsObject.
            if (Tools.instance.isValidValue(offerDeatilsDetailsViewModel?.actionTypeForTrigger) && offerDeatilsDetailsViewModel?.actionTypeForTrigger!!.equals("subscribe", true)) {
                // Example: productType "VAS" matches case-insensitively and selects the VAS
                // subscribe type; any other non-null value selects the default type.
                val subscribeType = if (offerDeatilsDetailsViewModel?.offerDetailsObjectForTrigger?.productType?.equals("vas", true)!!) {
                    AppConfig.AnalyticsStringsHolder.vasSubscribeType()
                } else {
                    defaultType
                }
                // Two throwaway MessageDialog instances, each built with false as the third
                // argument, only answer whether a popup or a message is pending for the type. When
                // neither is pending, the activity finishes at once.
                if (MessageDialog(this@OfferDetailsActivity, subscribeType, false).hasPendingPopup(subscribeType).not() && MessageDialog(this@OfferDetailsActivity, subscribeType, false).hasPendingMessage(subscribeType).not()) {
                    finish()
                    return
                }
                // Otherwise a MessageDialog is built with the constructor's default third
                // argument, and only while the activity is still alive; the activity is not
                // finished on this path.
                if (Tools.instance.isActivityAlive(this@OfferDetailsActivity)) {
                    MessageDialog(this@OfferDetailsActivity, subscribeType)
                }
            } else finish()
        }
        catch (e: Exception) {
            // Any exception falls back to closing the screen.
            finish()
        }
    }

    /**
     * Copies the launch extras into fields. A key that is present but holds a null string makes
     * its !! throw, and the catch then skips every later step, including setDataToViews and the
     * non-Jazz screen name.
     */
    private fun readIntentExtras(it: Bundle) {
        // Read outside the try, so offerDetailsObject is set even if a later extra fails.
        offerDetailsObject = it.getParcelable(OFFER_OBJECT)

        try {
            // Sets the analytics source only when the deeplink dashboard key is present; otherwise
            // it keeps the "-" default.
            if (it.containsKey(DeeplinkSourceKeys.instance.dashboardKey())) sourceForLoggingEvent = it.getString(DeeplinkSourceKeys.instance.dashboardKey())!!
            if (it.containsKey(FRAGMENT_NAME)) {
                fragmentName = it.getString(FRAGMENT_NAME)!!
            }
            if (it.containsKey(ITEM_POSITION)) {
                itemPosition = it.getInt(ITEM_POSITION).toInt()
            }
            if (it.containsKey(KEY_DASHBOARD)) {
                isfromDashBoard = it.getString(KEY_DASHBOARD)!!
                // Any value that isValidValue accepts marks the visit as coming from the dashboard
                // recommendation; the flag stays "0" otherwise.
                if (Tools.instance.isValidValue(isfromDashBoard)) isFromDashBoardRecommendedOffer = "1"
            }
            // The views are filled here, before the click listeners and observers are attached in
            // init.
            offerDetailsObject?.let { setDataToViews(it) }
            // This key is read after setDataToViews, so an exception thrown inside that call
            // cannot reach it, because setDataToViews catches its own exceptions.
            if (it.containsKey(KEY_FOR_NON_JAZZ_DIALOG_EVENTS)) {
                eventScreenNameForNonJazzDialog = it.getString(KEY_FOR_NON_JAZZ_DIALOG_EVENTS)!!
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Handles the favourite API reply. On an accepted code, it stores the server's favourite id
     * list in preferences, copies the same list into both caches, and returns RESULT_OK to the
     * caller. On any other code, it shows the message in a popup.
     */
    private fun observeFavouriteResponse() {
        offerDeatilsDetailsViewModel?.favouriteResponseData?.observe(this, Observer {
            it?.let {

                val msgToShow = Tools.instance.firstNonEmpty(it.msg, it.responseDesc)
                val success = it.resultCode.equals("00", true)
                // Accepted codes: resultCode "00", "102", "103" or "104", or responseCode "4000",
                // "102", "103" or "104". Example: resultCode "103" is accepted but not toasted.
                if (success || it.resultCode.equals("102", true) || it.resultCode.equals("103", true) || it.resultCode.equals("104", true) || it.responseCode.equals("4000", true) || it.responseCode.equals("102", true) || it.responseCode.equals("103", true) || it.responseCode.equals("104", true)) {
                    // Only the plain success codes ("00" result or "4000" response) show a toast,
                    // and only when msg or responseDesc gives a valid text.
                    if (Tools.instance.isValidValue(msgToShow) && (it.resultCode.equals("00", true) || it.responseCode.equals("4000", true))) {
                        DialogHelper.DialogUtilsHolder.showToast(msgToShow!!, this@OfferDetailsActivity)
                    }
                    // The caches are rewritten from the list read back from preferences, so the
                    // offers cache, the package widget cache and preferences all hold the same
                    // ids.
                    if (it.data?.favouriteOffers != null) {
                        AppPreferences.instance.saveFavouriteOffers(it.data?.favouriteOffers?.let { ids -> ArrayList(ids) })
                        updateSavedFavouritesListInCache(AppPreferences.instance.getFavouriteOfferIds())
                        updateSavedFavouritesListPackageWidgetInCache(AppPreferences.instance.getFavouriteOfferIds())
                    }
                    // setResult is called on every accepted reply, not just the last one; the
                    // caller gets the values current when the screen closes.
                    val returnIntent = Intent()
                    returnIntent.putExtra(RESULT, UPDATE_VALUE)
                    returnIntent.putExtra(FRAGMENT_NAME, fragmentName)
                    returnIntent.putExtra(ITEM_POSITION, itemPosition)
                    returnIntent.putExtra(ITEM_OFFER_ID, itemOfferID)
                    setResult(RESULT_OK, returnIntent)
                } else showPopUp(msgToShow)
            }
        })
    }

    /**
     * Shows the message from the getSymeBex request, started by onConfirmSymeBexClicked, with
     * status code "1". Replies with no valid message show nothing.
     */
    private fun observerSymeBex() {
        offerDeatilsDetailsViewModel?.symeBexResponse?.observe(this, Observer {
            it?.let {
                if (Tools.instance.isValidValue(it.msg)) {
                    showPopUp(it.msg, "1")
                }
            }
        })

    }

    /**
     * Attaches the favourite, error, offer-failure and success-message observers. init adds the
     * success-popup and SymeBex observers separately, right after this call.
     */
    private fun setupObservers() {
        observeFavouriteResponse()
        subscribeFailureCase()
        showOfferFailureDialog()
        observeSuccessMessage()
    }

    /**
     * Opens recharge for the offer dialog's recharge button. It looks for the dashboard tile whose
     * identifier matches the recharge tile and, if found, follows that tile's own redirection.
     */
    private fun rechargeFunction() {
        var rechargeTileObject: TilesListItem? = null
        val listOfTiles = AppStateHolder.getInstance().getDashboardTiles()
        if (null != listOfTiles && listOfTiles.size > 0) {
            val rechargeIdentifier = DashboardIdentifiers.instance.rechargeTileIdentifier()
            // Linear scan that stops at the first tile with a matching identifier; a null entry
            // never matches.
            for (i in 0 until listOfTiles.size) {
                if (listOfTiles[i]?.identifier == rechargeIdentifier) {
                    rechargeTileObject = listOfTiles[i]
                    break
                }
            }
        }
        // Nothing happens once the activity is finishing or destroyed.
        if (Tools.instance.isActivityAlive(this)) {
            if (rechargeTileObject != null) {
                // A matching tile without a valid redirectionType does nothing at all; it does not
                // fall through to the default recharge path.
                if (Tools.instance.isValidValue(rechargeTileObject.redirectionType)) checkRedirectionAndOpenScreen(rechargeTileObject)
            } else {
                // With no tiles or no matching tile, it logs the recharge event and opens recharge
                // with argument 1.
                logRechargeEvent(RechargeAnalyticsEvents.instance.rechargeEvent())
                goToRechargeOrBillPay(1)
            }
        }
    }

    /**
     * Handles every error text from the view model. It first undoes the optimistic icon swap of
     * the last favourite action, then maps the two known error keys to localised messages and
     * shows any other text as it is.
     */
    private fun subscribeFailureCase() {
        offerDeatilsDetailsViewModel?.errorText?.observe(this, Observer { Text ->
            if (actionStatus == FavouriteUnFavouriteApi.SET_FAVOURITE) {
                // Here actionStatus is SET_FAVOURITE, so the failed request came from the
                // not-favourite icon, and the not-favourite icon is shown again.
                findViewById<ImageView>(R.id.favourite_imageView)?.visibility = View.GONE
                findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.VISIBLE
            } else if (actionStatus == FavouriteUnFavouriteApi.SET_UNFAVOURITE) {
                findViewById<ImageView>(R.id.favourite_imageView)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.GONE
            }
            // Both keys are compared case-sensitively; an unmatched text, including a null one,
            // goes to showPopUp, which ignores null.
            if (Text.equals(AppConstants.networkErrorKey(), false))
                showPopUp(resources?.getString(R.string.error_msg_network))
            else if (Text.equals(AppConstants.noConnectivityKey())) {
                showPopUp(resources?.getString(R.string.error_msg_no_connectivity))
            } else {
                showPopUp(Text)
            }
        })
    }

    /**
     * Success path that closes with OkSubscriptionListener. The payload must hold "keyActionType"
     * between the message and the action type. Example: "Done keyActionTypesubscribe" splits into
     * "Done " and "subscribe". Without the separator, splits[1] throws.
     */
    private fun subscribeForSuccessPopUp() {
        offerDeatilsDetailsViewModel?.showSuccessPopUp?.observe(this, Observer {
            // When the screen was opened from a list fragment, both offer list caches are
            // overwritten with null so that list reloads from the network.
            if (Tools.instance.isValidValue(fragmentName)) {
                CacheManager.save(this@OfferDetailsActivity, null, OfferData::class.java, "key_offers")
                CacheManager.save(this@OfferDetailsActivity, null, OfferData::class.java, "key_recommended_offers")
            }
            // Unlike observeSuccessMessage, a null value here throws on !!.
            val splits = it!!.split("keyActionType")
            DialogHelper.showSuccessPopup(this@OfferDetailsActivity, DataManager.instance.getUserBalance()?.prepaidBalance?.balance, splits[0], splits[1], OkSubscriptionListener(this@OfferDetailsActivity))
        })
    }

    /**
     * The view model emits an offer here, and the SymeBex offer dialog is shown for it with this
     * activity as the listener for its confirm and recharge buttons.
     */
    private fun showOfferFailureDialog() {
        offerDeatilsDetailsViewModel?.offerFailure?.observe(this, Observer {
            SymeBexDialogs.showOfferDialog(this@OfferDetailsActivity, it!!, this@OfferDetailsActivity)
        })
    }

    /**
     * Same cache reset and payload split as subscribeForSuccessPopUp, but a null message is
     * skipped, and the popup closes through OkExitListener instead.
     */
    private fun observeSuccessMessage() {
        offerDeatilsDetailsViewModel?.successMessage?.observe(this, Observer {
            if (Tools.instance.isValidValue(fragmentName)) {
                CacheManager.save(this@OfferDetailsActivity, null, OfferData::class.java, "key_offers")
                CacheManager.save(this@OfferDetailsActivity, null, OfferData::class.java, "key_recommended_offers")
            }
            it?.let { message ->
                val splits = message.split("keyActionType")
                // The user's prepaid balance is shown in the popup; it is null when no balance is
                // loaded.
                DialogHelper.showSuccessPopup(this@OfferDetailsActivity, DataManager.instance.getUserBalance()?.prepaidBalance?.balance, splits[0], splits[1], OkExitListener(this@OfferDetailsActivity))
            }
        })
    }

    /**
     * Binds one offer to the layout. It sets the title and price, overview, terms, subscribe and
     * unsubscribe buttons, banner and attribute tiles, then the favourite icons, and schedules the
     * view-logging call. Any exception stops the binding at that point and leaves the remaining
     * views unchanged.
     */
    private fun setDataToViews(offerDetails: OfferObject) {
        try {
            // Stored first so the favourite handlers have the offer even if a later step throws.
            offerDetaisGlobal=offerDetails
            if (Tools.instance.isValidValue(offerDetails.offerName)) {
                findViewById<RelativeLayout>(R.id.offer_name_statue_wrapper)?.visibility = View.VISIBLE
                if (Tools.instance.isValidValue(offerDetaisGlobal?.offerId)) itemOfferID = offerDetaisGlobal?.offerId.toString()
                // For right-to-left languages, the code_forward string is put before the name in
                // both the header and the toolbar title.
                if (LanguageHelper.isRtlLanguage(this)) {
                    val title = getString(R.string.code_forward) + offerDetails.offerName
                    findViewById<JazzBoldTextView>(R.id.offer_name)?.text = title
                    findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = title
                } else {
                    findViewById<JazzBoldTextView>(R.id.offer_name)?.text = offerDetails.offerName
                    findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = offerDetails.offerName

                }
            }
            findViewById<JazzBoldTextView>(R.id.validity)?.text = offerDetails.validityValue
            findViewById<JazzBoldTextView>(R.id.offer_description)?.text = getString(R.string.validity)
            findViewById<JazzBoldTextView>(R.id.overview_title)?.text = getString(R.string.overview_title)

            // Price is formatted with thousands separators by formatAmountWithCommas and shown
            // only when valid; otherwise price_wrapper keeps its layout visibility.
            if (Tools.instance.isValidValue(offerDetails.price)) {
                findViewById<RelativeLayout>(R.id.price_wrapper)?.visibility = View.VISIBLE
                findViewById<JazzBoldTextView>(R.id.price)?.text = Tools.instance.formatAmountWithCommas(offerDetails.price)
            }
            if (Tools.instance.isValidValue(offerDetails.priceTaxLabel)) findViewById<JazzBoldTextView>(R.id.price_description)?.text = offerDetails.priceTaxLabel
            // The overview is shown only for a valid text. In right-to-left languages it is
            // prefixed with U+200F, the Unicode right-to-left mark, so the paragraph direction
            // starts right-to-left.
            if (offerDetails.overviewText != null && Tools.instance.isValidValue(offerDetails.overviewText)) {
                if (LanguageHelper.isRtlLanguage(this)) {
                    val overview = "\u200F" + offerDetails.overviewText
                    findViewById<JazzRegularTextView>(R.id.overview_description)?.text = overview
                } else findViewById<JazzRegularTextView>(R.id.overview_description)?.text = offerDetails.overviewText
                findViewById<JazzRegularTextView>(R.id.overview_description)?.visibility = View.VISIBLE
                findViewById<JazzBoldTextView>(R.id.overview_title)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.overview_wrapper)?.visibility = View.VISIBLE
            } else {
                findViewById<JazzRegularTextView>(R.id.overview_description)?.visibility = View.GONE
                findViewById<JazzBoldTextView>(R.id.overview_title)?.visibility = View.GONE
            }
            // The terms wrapper, which also acts as the toggle button, is made INVISIBLE rather
            // than GONE when there is no text, so it keeps its space.
            if (!offerDetails.termsAndConditionsText.isNullOrEmpty()) {
                findViewById<JazzRegularTextView>(R.id.terms_and_condition_text)?.text = offerDetails.termsAndConditionsText
                findViewById<JazzBoldTextView>(R.id.terms_and_condition_title)?.text = getString(R.string.terms_conditions_title)
                findViewById<RelativeLayout>(R.id.terms_and_condition_wrapper)?.visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.terms_and_condition_wrapper)?.visibility = View.INVISIBLE
            }
            // Branches on the OFFER_TYPE extra. An already subscribed offer shows Renew and hides
            // the favourite control. Any other offer shows Subscribe and the favourite control and
            // never shows unsubscribe.
            if (hasSubscribedType()) {
                findViewById<Button>(R.id.subscribe_button)?.text = getString(R.string.renew_button)
                findViewById<RelativeLayout>(R.id.favoutie_view)?.visibility = View.INVISIBLE
                // Subscribe or Renew is visible only when subscribeButtonCheck is exactly "1";
                // null or any other value hides it.
                if (!(offerDetails.subscribeButtonCheck != null && offerDetails.subscribeButtonCheck.equals("1", false))) {
                    findViewById<Button>(R.id.subscribe_button)?.visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.subscribe_button)?.visibility = View.VISIBLE
                }
                // Unsubscribe also needs isOfferEligible on the intent's offer. Example:
                // unsubscribeButtonCheck "1" with an ineligible offer hides the button.
                if (offerDetails.unsubscribeButtonCheck != null && offerDetails.unsubscribeButtonCheck.equals("1", false) && offerDetailsObject != null && Tools.instance.isOfferEligible(offerDetailsObject!!)) {
                    findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.GONE
                }
            } else {
                findViewById<Button>(R.id.subscribe_button)?.text = getString(R.string.subscribe)
                findViewById<RelativeLayout>(R.id.favoutie_view)?.visibility = View.VISIBLE
                findViewById<Button>(R.id.unsubscribe_button)?.visibility = View.GONE
                if (offerDetails.subscribeButtonCheck != null && offerDetails.subscribeButtonCheck.equals("1", false)) {
                    findViewById<Button>(R.id.subscribe_button)?.visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.subscribe_button)?.visibility = View.GONE
                }
            }
            // The banner loads with the p_holder placeholder; the !! on offer_imageView means a
            // layout without that view ends the binding here.
            if (Tools.instance.isValidValue(offerDetails.bannerImage)) Tools.instance.loadImageWithPlaceholder(this@OfferDetailsActivity, offerDetails.bannerImage!!, findViewById<ImageView>(R.id.offer_imageView)!!, R.drawable.p_holder)
            offerDetails.offerAttributes?.let {
                offerDetails.offerAttributes?.offerAttributesList?.let {
                    for (i in 0 until it.size) {
                        // Each child is added with width 0 and weight 1, and weightSum equals the
                        // attribute count, so the tiles share the row equally. Example: three
                        // attributes give weightSum 3 and a third of the width each.
                        findViewById<LinearLayout>(R.id.offer_dynamic_views)?.weightSum = it.size.toFloat()
                        val view = LayoutInflater.from(this).inflate(R.layout.dynamic_offer_views_child, null)
                        val childIcon = view.findViewById<ImageView>(R.id.offer_icon)!!
                        val offerValue = view.findViewById<TextView>(R.id.offer_value)!!
                        val offerType = view.findViewById<TextView>(R.id.offer_type)!!
                        childIcon.setImageResource(getImageResourceForUnit(it[i]?.unit))
                        // the value text is only filled when the user type is known
                        if (DataManager.instance.getUserData()?.type != null) {
                            // A subscribed user of the matching type whose value exceeds
                            // thresholdLimit, both compared as numbers, sees the unlimited label.
                            // Example: value "50000" with threshold "10000" shows it; "5000" shows
                            // "5000".
                            if (DataManager.instance.getUserData()?.type!!.equals(AppConstants.userTypeValue(), true) && hasSubscribedType() && it[i]?.value != null && it[i]?.thresholdLimit != null && Tools.instance.toDoubleOrZero(it[i]?.value) > Tools.instance.toDoubleOrZero(it[i]?.thresholdLimit)) {
                                offerValue.text = getString(R.string.lbl_unlimited)
                            } else {
                                offerValue.text = it[i]?.value
                            }
                        }
                        offerType.text = it[i]?.unit
                        // The same layout parameters are used for every child.
                        val lParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                        findViewById<LinearLayout>(R.id.offer_dynamic_views)?.addView(view, lParams)
                    }
                }
            }
            // A recommended offer logs through the recommended logger and has both favourite
            // controls hidden. Any other offer logs through the regular logger and shows the icon
            // that matches the saved favourites.
            if (Tools.instance.isValidValue(offerDetails.isRecommended) && offerDetails.isRecommended?.equals(AppConstants.recommendedValue(), true) == true) {
                // Handler() without a looper binds to the calling thread, here the main thread,
                // and runs the logger 200 ms later.
                Handler().postDelayed({ showDataAfterDelayRecommended(this, offerDetails) }, 200)
                findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.favoutie_view)?.visibility = View.INVISIBLE
            } else {
                Handler().postDelayed({ showDataAfterDelay(this, offerDetails) }, 200)
                // containsOfferId decides the icon: an offer already in the favourites shows
                // favourite_imageView, otherwise unfavourite_imageView.
                if (Tools.instance.containsOfferId(offerDetails.offerId)) {
                    findViewById<ImageView>(R.id.favourite_imageView)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.favourite_imageView)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.unfavourite_imageView)?.visibility = View.VISIBLE
                }
            }
        }
        catch (e: Exception) {
        }
    }

    /**
     * Maps an attribute unit to one of three icons, matching case-insensitively against the call,
     * data and SMS unit constants. A null or unknown unit gets the SMS icon.
     */
    private fun getImageResourceForUnit(unit: String?): Int {
        val iconsArray = ArrayList<Int>()
        iconsArray.add(R.drawable.a_dcall)
        iconsArray.add(R.drawable.a_ddata)
        iconsArray.add(R.drawable.a_dsms)
        when {
            unit.equals(AppConstants.callUnit(), true) || unit.equals(AppConstants.callUnitAlt(), true) -> return iconsArray[0]
            unit.equals(AppConstants.dataUnit(), true) || unit.equals(AppConstants.dataUnitAlt(), true) || unit.equals(AppConstants.dataUnitThird(), true) -> return iconsArray[1]
            unit.equals(AppConstants.smsUnit(), true) -> return iconsArray[2]
        }
        // Fallback for units that match no branch.
        return iconsArray[2]
    }

    override fun setLayout() {
        setContentView(R.layout.offers_details_activity)
    }

    /**
     * Setup order matters: the view model must exist before the binding, the extras, the click
     * handlers and the observers use it.
     */
    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes.
        offerDeatilsDetailsViewModel = ViewModelProviders.of(this).get(OfferDetailsViewModel::class.java)
        // The lifecycle owner lets LiveData used in the binding layout refresh the views while the
        // activity is active.
        mDataBinding?.setViewModel(offerDeatilsDetailsViewModel)
        mDataBinding?.setLifecycleOwner(this)
        // rechargeFunction reads the current tiles from the dashboard state (AppStateHolder).
        // Extras are read after the view model exists; the listeners and observers are attached
        // afterward.
        if (this.intent?.extras != null) readIntentExtras(this.intent?.extras!!)
        // The whole terms wrapper, not just the arrow, toggles the text.
        findViewById<RelativeLayout>(R.id.terms_and_condition_wrapper)?.setOnClickListener { toggleTermsAndConditions(this@OfferDetailsActivity, it) }
        findViewById<Button>(R.id.subscribe_button)?.setOnClickListener { onSubscribeClicked(this@OfferDetailsActivity, it) }
        findViewById<Button>(R.id.unsubscribe_button)?.setOnClickListener { onUnsubscribeClicked(this@OfferDetailsActivity, it) }
        findViewById<ImageView>(R.id.favourite_imageView)?.setOnClickListener { onFavouriteClicked(this@OfferDetailsActivity, it) }
        findViewById<ImageView>(R.id.unfavourite_imageView)?.setOnClickListener { onUnfavouriteClicked(this@OfferDetailsActivity, it) }
        // Observers are attached after the extras are read; LiveData still delivers any value
        // already set when the activity becomes active.
        setupObservers()
        subscribeForSuccessPopUp()
        observerSymeBex()
        Handler().postDelayed({ initAsync(this) }, 200)
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Logs an item view on the IO dispatcher on every resume, including returns from dialogs or
     * other screens; a null offer is passed on as it is.
     */
    override fun onResume() {
        super.onResume()
        // lifecycleScope cancels this job when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            TecAnalytics.instance.logViewItem(offerDetailsObject)
        }
    }


    /**
     * Callback from the eligibility check when the subscription may go ahead. The context and
     * progress bar arguments are not used; the request always goes through this activity's view
     * model with the dashboard flag.
     */
    override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) {


        try {
            // Exceptions from the request are caught and dropped without feedback to the user.
            offerDeatilsDetailsViewModel?.requestOfferSubscription(this, offerObjectGobal, "subscribe", isFromDashBoardRecommendedOffer)
        }
        catch (e: Exception) {

        }
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {

        try {
            offerDeatilsDetailsViewModel?.requestOfferSubscription(this, offerObjectGobal, "subscribe", isFromDashBoardRecommendedOffer)
        }
        catch (e: Exception) {

        }
    }

    /**
     * Shows the SymeBex offer dialog for the checked offer; its buttons call back into
     * onConfirmSymeBexClicked or onSymeBexRechargeClicked.
     */
    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this@OfferDetailsActivity)
    }

    /**
     * The low-balance message is shown by the view model, not by this activity's showPopUp.
     */
    override fun showLowBalanceDialog(context: Context) {
        offerDeatilsDetailsViewModel?.showPopUp(context, resources.getString(R.string.do_not_have_enough_balance))
    }

    /**
     * The reply to this request arrives in observerSymeBex.
     */
    override fun onConfirmSymeBexClicked() {
        offerDeatilsDetailsViewModel?.getSymeBex(this)
    }

    /**
     * The dialog's recharge button reuses the dashboard recharge lookup.
     */
    override fun onSymeBexRechargeClicked() {
        rechargeFunction()
    }

    /**
     * Rewrites the favourite ids inside the cached offers list so the offers screen shows the new
     * state without a reload. Nothing is saved when no cached data is loaded.
     */
    fun updateSavedFavouritesListInCache(favouritesOfferList: ArrayList<String>?) {

            // Loads with the offers cache time and 0 as the last argument; a null holder or null
            // data skips the update.
            val cacheDataHolder = CacheManager.load(
                application, OfferData::class.java, "key_offers",
                CacheUtils.CacheTime.CACHE_TIME_OFFERS, 0
            )
            if (cacheDataHolder?.data != null) {
                val offers = cacheDataHolder?.data as OfferData
                // The list must not be null: the !! throws here, and this method has no try.
                offers.favouriteOffers = favouritesOfferList!!
                CacheManager.save(application, offers, OfferData::class.java, "key_offers")
            }

    }

    /**
     * Same update as updateSavedFavouritesListInCache, but for the cached package widget data; any
     * exception, including a null list, is caught.
     */
    fun updateSavedFavouritesListPackageWidgetInCache(favouritesOfferList: ArrayList<String>?) {
        try {
            val cacheDataHolder = CacheManager.load(
                this, PackageResponseData::class.java, "key_dynamic_widget_packages",
                CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES, 0
            )
            if (cacheDataHolder?.data != null) {
                val offers = cacheDataHolder?.data as PackageResponseData
                // Only the favourite ids are replaced; the rest of the cached widget data is saved
                // back as loaded.
                offers.favouriteOffers = favouritesOfferList!!
                CacheManager.save(this@OfferDetailsActivity, offers, PackageResponseData::class.java, "key_dynamic_widget_packages")
            }
        }
        catch (e: Exception) {
        }
    }

    /**
     * Shows a popup with status code "-2" unless a code is given; a null message shows nothing.
     */
    private fun showPopUp(error: String?, popupStatusCode: String = "-2") {
        error?.let {
            DialogHelper.showPopupDialog(this, it, popupStatusCode, EmptyDialogListener(), "")
        }
    }

    /**
     * True only when the OFFER_TYPE extra is exactly "subscribed" (case-sensitive); a missing
     * extras bundle, missing key or null value gives false.
     */
    private fun hasSubscribedType(): Boolean {
        return this.intent?.extras != null && this.intent?.extras?.containsKey(OFFER_TYPE)!! && this.intent?.extras?.getString(OFFER_TYPE) != null && this.intent?.extras?.getString(OFFER_TYPE)!!.equals("subscribed", false)
    }

}

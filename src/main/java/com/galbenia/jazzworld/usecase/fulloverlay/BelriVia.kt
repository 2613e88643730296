/*
 * Shows a full-screen promotional overlay from a FullOverlayListItem as a single AlertDialog held
 * in object-level state, and routes its call-to-action button to one of several destinations: a
 * deeplink, an in-app or zero-rated web page, the dialer, or an offer flow. The offer flow fetches
 * offer details and then shows a subscribe dialog. For recommended offers it runs a balance check
 * before the recommended-subscription call; for other offers it runs a package eligibility check
 * before the standard subscribe call. The nested listener classes take each API result, hide the
 * overlay's loaderView, show a result or error message, and dismiss the overlay, sometimes after a
 * 3-second delay. Every step reads the shared dialog and dialogView fields when it runs, so a
 * later showOverlayDialog call changes which overlay these callbacks act on.
 */
package com.galbenia.jazzworld.usecase.fulloverlay

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.RedirectionEvents
import com.galbenia.jazzworld.analytics.ScreenTypes
import com.galbenia.jazzworld.analytics.SessionInfo
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.InAppModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.liberary.glide.GlideImageHttpsUrl
import com.galbenia.jazzworld.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.usecase.BaseActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import config.DashboardIdentifiers


import org.jetbrains.anko.doAsync
import android.app.Dialog
import android.os.Handler
import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.AppConfig
import com.galbenia.jazzworld.usecase.dailyreward.NoOpDialogListener
import dialogs.DialogHelper

/**
 * Stateless apart from the two fields below, so at most one overlay is tracked at a time across
 * the whole process.
 */
object BelriVia {
    /**
     * The overlay currently tracked. The dismiss listener set in showOverlayDialog clears it, so
     * after dismissal every dialog?.dismiss() in this object does nothing until a new overlay is
     * created.
     */
    private var dialog: android.app.AlertDialog? = null
    /**
     * The inflated overlay layout. Async listeners use it to toggle loaderView; once it is cleared
     * on dismiss, those toggles do nothing through the safe calls.
     */
    private var dialogView: View? = null

    /**
     * Lets other classes check or close the current overlay without touching the private field.
     */
    fun getDialog(): android.app.AlertDialog? = dialog
    fun getDialogView(): View? = dialogView

    /**
     * Builds and shows the overlay. The previous overlay is closed first, then styled views and
     * click handlers are bound, then the dialog is shown, and only after a successful show is the
     * shown event logged on a background thread. fullOverlayItemMatching is the stored entry that
     * gets flagged when the CTA is pressed; if it is null, nothing is flagged.
     */
    fun showOverlayDialog(
        context: Activity?,
        fullOverlayListItem: FullOverlayListItem,
        fullOverlayItemMatching: FullOverlayItem?
    ) {
        // A null host means there is no window to attach the dialog to, so nothing is shown or
        // logged.
        if (context == null) {
            return
        }
        try {
            // Closes the overlay that is still showing so only one is on screen. The empty catch
            // keeps a failed dismiss from blocking the new overlay.
            if (dialog != null && dialog?.isShowing != null) {

                if (dialog?.isShowing!!) {
                    dialog?.dismiss()
                }
            }
        } catch (ee: Exception) {

        }

        try {
            // Inflated with a null parent; the dialog supplies the window and layout params once
            // setView is called.
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_full_overlay, null)

            dialog = android.app.AlertDialog.Builder(context).create()
            dialog?.setView(dialogView)
            // Back-press and outside touch close the overlay. That runs the same dismiss listener
            // but sends no close-button log.
            dialog?.setCancelable(true)
            // createdDialog captures this instance so its dismiss listener can tell whether the
            // field still refers to it.
            val createdDialog = dialog
            dialog?.setOnDismissListener {
                if (dialog === createdDialog) {
                    dialog = null
                    dialogView = null
                }
            }
            val tools = Tools
            // Each text and colour is applied only when its value passes isValidValue; otherwise
            // the layout's own text or colour stays.
            if (tools.isValidValue(fullOverlayListItem.headingText)) {
                dialogView?.findViewById<JazzBoldTextView>(R.id.fulloverlay_title)?.text = fullOverlayListItem.headingText

            }
            if (tools.isValidValue(fullOverlayListItem.headingTextColor)) {
                dialogView?.findViewById<JazzBoldTextView>(R.id.fulloverlay_title)?.setTextColor(Color.parseColor(fullOverlayListItem.headingTextColor?.trim()))

            }
            if (tools.isValidValue(fullOverlayListItem.descriptionText)) {
                dialogView?.findViewById<JazzRegularTextView>(R.id.fulloverlay_message)?.text = fullOverlayListItem.descriptionText

            }

            if (tools.isValidValue(fullOverlayListItem.descriptionTextColor)) {
                dialogView?.findViewById<JazzRegularTextView>(R.id.fulloverlay_message)?.setTextColor(Color.parseColor(fullOverlayListItem.descriptionTextColor?.trim()))

            }

            if (tools.isValidValue(fullOverlayListItem.closeButtonUrl)) {
                val cross_icon_link = fullOverlayListItem.closeButtonUrl!!

                // Loads the remote close icon, with ic_cross as the placeholder. The !! on
                // findViewById throws if the view is missing, which also aborts the overlay
                // through the outer catch.
                tools.loadImageWithPlaceholder(context, cross_icon_link, dialogView?.findViewById<AppCompatImageView>(R.id.fullOverlay_cross_image)!!, R.drawable.ic_cross)
            }
            if (tools.isValidValue(fullOverlayListItem.imageBanner)) {
                // Wrapped in its own try, so a failing banner load still lets the rest of the
                // dialog build and show. p_holder is the placeholder image.
                try {
                    val bannerImage = fullOverlayListItem.imageBanner!!
                    val imageoverlay = dialogView?.findViewById<AppCompatImageView>(R.id.fullOverlay_image)!!
                    GlideImageHttpsUrl(context, bannerImage, imageoverlay, R.drawable.p_holder).loadImage()
                } catch (e: Exception) {

                }

            }

            // The CTA wrapper is visible only when there is CTA text. Without text it is GONE,
            // although the text and background colours below are still applied to the hidden
            // button.
            if (tools.isValidValue(fullOverlayListItem.ctabuttonText)) {
                dialogView?.findViewById<JazzBoldTextView>(R.id.full_overlay_button)?.text = fullOverlayListItem.ctabuttonText
                dialogView?.findViewById<LinearLayout>(R.id.full_overlay_button_wrapper)?.visibility = View.VISIBLE

            }
            else{
                dialogView?.findViewById<LinearLayout>(R.id.full_overlay_button_wrapper)?.visibility = View.GONE
            }

            if (tools.isValidValue(fullOverlayListItem.ctabuttonTextColor)) {
                dialogView?.findViewById<JazzBoldTextView>(R.id.full_overlay_button)?.setTextColor(Color.parseColor(fullOverlayListItem.ctabuttonTextColor?.trim()))

            }
            if (tools.isValidValue(fullOverlayListItem.ctabuttonBackgroundColor)) {
                dialogView?.findViewById<JazzBoldTextView>(R.id.full_overlay_button)?.setBackgroundColor(Color.parseColor(fullOverlayListItem.ctabuttonBackgroundColor?.trim()))

            }

            // The close icon logs the item on a background thread and dismisses right away,
            // without waiting for the log.
            dialogView?.findViewById<AppCompatImageView>(R.id.fullOverlay_cross_image)?.setOnClickListener {
                try {
                    doAsync {
                        LogEvents.logOverlayItemBasic(fullOverlayListItem)
                    }

                    dialog?.dismiss()
                } catch (e: Exception) {

                }

            }
            // The CTA runs redirection and CTA flagging first, then logging and the dismiss
            // decision. Each half has its own try, so a redirection failure still logs and closes
            // the overlay.
            dialogView?.findViewById<JazzBoldTextView>(R.id.full_overlay_button)?.setOnClickListener {

                try {
                    // Passes the local dialogView captured at creation, not a field read later.
                    buildItemDetailsRedirection(context, fullOverlayListItem, dialogView)
                    if (fullOverlayItemMatching != null) {
                        // Flags the stored overlay entry, so later code reading isCTRPressed from
                        // IslamicSettingsStore can tell that this overlay's CTA was used.
                        markCtaPressed(context, fullOverlayItemMatching)

                    }

                } catch (e: Exception) {

                }
                try {
                    doAsync {
                        LogEvents.logOverlayItemBasic(fullOverlayListItem)
                    }

                    val tool = Tools
                    // With no redirection type, the overlay closes at once. Offer, offer-id and
                    // deeplink types leave it open, because those branches dismiss it themselves:
                    // the offer flows keep it up so loaderView can show progress. Every other type
                    // closes it here.
                    if (!tool.isValidValue(fullOverlayListItem.redirectionType)) {
                        dialog?.dismiss()
                    } else if (tool.isValidValue(fullOverlayListItem.redirectionType)) {
                        // Offer and deeplink redirections manage the dialog themselves
                        if (fullOverlayListItem.redirectionType != AppConstants.ItemActionTypes.getActionOffer() && fullOverlayListItem.redirectionType != AppConstants.ItemActionTypes.getActionOfferId() && fullOverlayListItem.redirectionType != AppConstants.ItemActionTypes.getActionDeeplink()) {
                            dialog?.dismiss()
                        }
                    }
                } catch (e: Exception) {

                }

            }

            // Showing is the last step of the try, so any error while binding views means the
            // dialog is never shown.
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips the shown-event log, so only overlays that were actually
            // displayed are logged.
            return
        }

        try {
            // doAsync with a null exception handler runs BelriViaOverlayShownLogger off the main
            // thread.
            doAsync(null, BelriViaOverlayShownLogger(fullOverlayListItem))
        } catch (e: Exception) {

        }

    }

    /**
     * Marks the stored overlay entries whose conditions and id both equal the pressed item's, then
     * saves the list back. Example: stored entries (id 7, conditions c) and (id 8, conditions c)
     * with pressed item (id 7, conditions c) → only the first gets isCTRPressed = true. An empty
     * or null stored list skips both the loop and the save.
     */
    private fun markCtaPressed(context: Activity?, fullOverlayListItem: FullOverlayItem) {
        try {
            val mylist = IslamicSettingsStore.getFullOverlayList(context)
            if (mylist != null && mylist.size > 0) {

                val sizeOfList = mylist.size
                for (i in 0 until sizeOfList) {

                    val tool = Tools
                    // This check depends only on the pressed item, so it gives the same answer on
                    // every iteration. If it fails, no entry is marked.
                    if (tool.isValidValue(fullOverlayListItem.conditions) && tool.isValidValue(fullOverlayListItem.id)) {
                        if (tool.isValidValue(mylist.get(i)?.conditions)) {
                            if (mylist.get(i)?.conditions?.equals(fullOverlayListItem.conditions)!!) {
                                if (mylist.get(i)?.id?.equals(fullOverlayListItem.id)!!) {
                                    mylist.get(i).isCTRPressed = true
                                }
                            }
                        }

                    }

                }
                // The list is copied into a new ArrayList and saved only when the item has valid
                // conditions, which is the same condition under which anything could have been
                // marked.
                val updatedlist = ArrayList(mylist)
                if (Tools.isValidValue(fullOverlayListItem.conditions)) {
                    IslamicSettingsStore.saveFullOverlayList(context, updatedlist)
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Converts the overlay item into a BannerRedirection so handleRedirection can be shared with
     * banner-style redirections. Only fields that pass isValidValue are copied; the rest keep
     * BannerRedirection's defaults.
     */
    private fun buildItemDetailsRedirection(context: Activity?, itemDetail: FullOverlayListItem?, dialogView: View?) {

        val redirectionItem = BannerRedirection()
        val toolsInstance = Tools
        if (toolsInstance.isValidValue(itemDetail?.deeplinkIdentifier)) {
            redirectionItem.deeplinkIdentifier = itemDetail?.deeplinkIdentifier
        }
        if (toolsInstance.isValidValue(itemDetail?.zeroRateDescription)) {
            redirectionItem.zeroRateDescription = itemDetail?.zeroRateDescription
        }
        if (toolsInstance.isValidValue(itemDetail?.isZeroRated)) {
            redirectionItem.isZeroRated = itemDetail?.isZeroRated
        }
        if (toolsInstance.isValidValue(itemDetail?.pageTitle)) {
            redirectionItem.pageTitle = itemDetail?.pageTitle
        }
        if (toolsInstance.isValidValue(itemDetail?.webUrl)) {
            redirectionItem.webUrl = itemDetail?.webUrl
        }
        if (toolsInstance.isValidValue(itemDetail?.redirectionType)) {
            redirectionItem.redirectionType = itemDetail?.redirectionType
        }
        if (toolsInstance.isValidValue(itemDetail?.dialerCode)) {
            redirectionItem.dialerCode = itemDetail?.dialerCode
        }
        // toggleIdentifier is always set to "-", whatever the item holds.
        redirectionItem.toggleIdentifier = "-"
        try {
            // The item's redirectionType is passed as the category value. If it is null, !! throws
            // and the empty catch means no redirection happens at all.
            handleRedirection(context, redirectionItem, itemDetail?.redirectionType!!, itemDetail)

        } catch (e: Exception) {

        }


    }

    /**
     * Dispatches on bannerRedirection.redirectionType. It returns early unless both that type and
     * redirectionCategoryValue pass isValidValue, so neither the closure log nor any branch runs
     * without a type.
     */
    fun handleRedirection(activity: Activity?, bannerRedirection: BannerRedirection, redirectionCategoryValue: String?, fullOverlayListItem: FullOverlayListItem?) {
        val tools = Tools
        if (!tools.isValidValue(bannerRedirection.redirectionType) ||
                !tools.isValidValue(redirectionCategoryValue)) return

        val appConstants = AppConstants.ItemActionTypes
        try{
            // The screen-closure event is logged on a background thread before the branch runs,
            // including for the none type.
            doAsync(null, BelriViaRedirectionScreenClosure(fullOverlayListItem))
        }catch (e:Exception){

        }
        when (bannerRedirection.redirectionType) {
            // The none action does nothing here; the CTA handler closes the overlay afterwards.
            appConstants.getActionNone() -> {
            }
            appConstants.getActionDeeplink() -> {
                val tool = Tools
                // A deeplink is handled by the host activity's processOnDeeplinkResult, which
                // requires the host to be a BaseActivityBottomGrid. The overlay is dismissed on
                // both branches, because the CTA handler leaves deeplinks open.
                if (tool.isActivityAlive(activity) && tool.isValidValue(bannerRedirection.deeplinkIdentifier)) {
                    (activity as BaseActivityBottomGrid<*>).processOnDeeplinkResult(
                        SearchData(bannerRedirection.deeplinkIdentifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                        ScreenTypes.getDeeplinkScreenType())

                    try {
                        dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
            // For web URLs, an isZeroRated value equal to "0" (ignoring case) first shows a
            // confirmation dialog through openZeroRatedUrl. Any other value opens the in-app web
            // view directly. Game links are routed to the games deeplink in both cases.
            appConstants.getActionWebUrl() -> {
                val tool = Tools
                if (tool.isValidValue(redirectionCategoryValue) && tool.isValidValue(bannerRedirection.isZeroRated)

                        && bannerRedirection.isZeroRated.equals("0", true)
                        && tool.isValidValue(bannerRedirection.webUrl)) {

                    // The substring test ignores case, but getQueryParameter("g") is
                    // case-sensitive. A link containing games?G therefore passes this test, finds
                    // no g parameter, and falls through to the zero-rated confirmation.
                    if (bannerRedirection.webUrl?.contains("games?g", true)!!) {
                        try {
                            val url = Uri.parse(bannerRedirection.webUrl)
                            // Example: a webUrl whose query is g=chess gives gameName "chess",
                            // which sends the user to the games screen instead of a web page.
                            val gameName = url.getQueryParameter("g")

                            if (tool.isValidValue(gameName)) {
                                // gameUrlGlobal must be set before processOnDeeplinkResult,
                                // because the games route is built from the keyword "games" alone
                                // and the full link travels only through this static field.
                                BaseActivityBottomGrid.gameUrlGlobal = bannerRedirection.webUrl!!
                                (activity as BaseActivityBottomGrid<*>).processOnDeeplinkResult(
                                    SearchData("games", "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                                    ScreenTypes.getDeeplinkScreenType(), 1)

                            } else {
                                openZeroRatedUrl(activity, bannerRedirection, redirectionCategoryValue!!, RedirectionEvents.getRedirectionEvent(), bannerRedirection.webUrl!!)
                            }
                        } catch (e: Exception) {
                            // A parse or cast failure falls back to the same confirmation dialog
                            // as a non-game link.
                            e.printStackTrace()
                            openZeroRatedUrl(activity, bannerRedirection, redirectionCategoryValue!!, RedirectionEvents.getRedirectionEvent(), bannerRedirection.webUrl!!)
                        }
                        return
                    }
                    openZeroRatedUrl(activity, bannerRedirection, redirectionCategoryValue!!, RedirectionEvents.getRedirectionEvent(), bannerRedirection.webUrl!!)
                    return
                } else {
                    if (tool.isValidValue(bannerRedirection.webUrl)) {

                        // Same game detection as the zero-rated branch. Non-game or failed links
                        // open InAppWebViewActivity instead of a confirmation dialog.
                        if (bannerRedirection.webUrl?.contains("games?g", true)!!) {

                            try {
                                val url = Uri.parse(bannerRedirection.webUrl)
                                val gameName = url.getQueryParameter("g")
                                if (tool.isValidValue(gameName)) {
                                    BaseActivityBottomGrid.gameUrlGlobal = bannerRedirection.webUrl!!
                                    (activity as BaseActivityBottomGrid<*>).processOnDeeplinkResult(
                                        SearchData("games", "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                                        ScreenTypes.getDeeplinkScreenType(), 1)

                                } else {
                                    openInAppWebView(activity, bannerRedirection)
                                    val urlEvent = RedirectionEvents.getRedirectionEvent()
                                    if (tool.isValidValue(bannerRedirection.webUrl)) {
                                        bannerRedirection.webUrl!!
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                openInAppWebView(activity, bannerRedirection)
                                val urlEvent = RedirectionEvents.getRedirectionEvent()
                                if (Tools.isValidValue(bannerRedirection.webUrl)) {
                                    bannerRedirection.webUrl!!
                                }
                            }
                            return
                        }
                    }
                    // Reached for links that do not contain games?g. openInAppWebView itself
                    // ignores a missing URL or a dead activity.
                    openInAppWebView(activity, bannerRedirection)
                    val urlEvent = RedirectionEvents.getRedirectionEvent()
                    if (tool.isValidValue(bannerRedirection.webUrl)) {
                        bannerRedirection.webUrl!!
                    }
                }
            }
            // Dials only when dialerCode is valid; otherwise this branch does nothing.
            appConstants.getActionDialer() -> {
                val tool = Tools
                if (tool.isValidValue(bannerRedirection.dialerCode)) {
                    tool.dialNumber(activity, bannerRedirection.dialerCode)
                    val urlEvent = RedirectionEvents.getDialerEvent()
                    if (tool.isValidValue(bannerRedirection.dialerCode)) {
                        bannerRedirection.dialerCode!!
                    }
                }
            }
            // A zero-rated item with isZeroRated "0" and a URL goes through a confirmation dialog;
            // this requires the host to be a BaseActivity. Otherwise, with a live activity and a
            // URL, it is opened with Tools.openUrl instead of the in-app web view.
            appConstants.getActionZeroRated() -> {
                val tool = Tools
                if (tool.isValidValue(redirectionCategoryValue) && tool.isValidValue(bannerRedirection.isZeroRated)
                        && bannerRedirection.isZeroRated.equals("0", true)
                        && tool.isValidValue(bannerRedirection.webUrl)) {

                    openZeroRatedWebUrl(activity as BaseActivity<*>,
                        bannerRedirection, redirectionCategoryValue!!, RedirectionEvents.getRedirectionEvent(),
                        bannerRedirection.webUrl!!)

                    return
                } else if (tool.isActivityAlive(activity) && tool.isValidValue(bannerRedirection.webUrl)) {
                    tool.openUrl(activity, bannerRedirection.webUrl)
                    val urlEvent = RedirectionEvents.getRedirectionEvent()
                    if (tool.isValidValue(bannerRedirection.webUrl)) {
                        bannerRedirection.webUrl!!
                    }
                }

            }
            // Both the offer-id and offer types fetch details using the item's offerID and pass
            // the getActionOffer() type. Without an offerID the overlay, which the CTA handler
            // left open, is dismissed here.
            appConstants.getActionOfferId() -> {

                if (Tools.isValidValue(fullOverlayListItem?.offerID)) {
                    fetchOfferDetails(activity, fullOverlayListItem?.offerID!!, appConstants.getActionOffer())
                } else {
                    try {
                        dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
            appConstants.getActionOffer() -> {

                if (Tools.isValidValue(fullOverlayListItem?.offerID)) {
                    fetchOfferDetails(activity, fullOverlayListItem?.offerID!!, appConstants.getActionOffer())
                } else {
                    try {
                        dialog?.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Shows loaderView inside the overlay and requests the offer details.
     * OfferDetailsResultListener continues the flow with offerType. A dead activity or invalid id
     * closes the overlay instead, so it is not left waiting.
     */
    private fun fetchOfferDetails(context: Activity?, offerIdentifier: String, offerType: String) {
        val tools = Tools
        if (!tools.isActivityAlive(context) ||
                !tools.isValidValue(offerIdentifier)) {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            return
        }

        try {
            dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.VISIBLE
        } catch (exp: Exception) {
        }

        OfferDetailsApi.requestOfferDetails(
            context!!,
            offerIdentifier,
            SessionInfo.getMsisdn(),
            OfferDetailsResultListener(offerType, context))

    }

    /**
     * Continues an offer purchase after its details arrive. Recommended offers get a subscribe
     * dialog wired to the balance check and the recommended-subscription API. All others get one
     * wired to the package eligibility check and the standard subscribe API. Missing data or host
     * closes the overlay.
     */
    internal fun processOfferPurchase(context: Activity?, offerDetailsObject: OfferObject?) {
        val localContext = context
        if (offerDetailsObject == null || localContext == null) {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
            }
            return
        }
        try {
            // Mutates the shared offer object: a null or empty price becomes "0", so later
            // null-price checks in subscribeOffer and BalanceCheckButtonListener pass.
            if (offerDetailsObject.price.isNullOrEmpty()) {
                offerDetailsObject.price = "0"
            }

            if (offerDetailsObject.isRecommended != null &&
                offerDetailsObject.isRecommended.equals(AppConstants.recommendedValue(), true)
            ) {
                try {
                    DialogHelper.showSubscribeDialog(localContext, offerDetailsObject, BalanceCheckButtonListener(offerDetailsObject, localContext))

                    return

                } catch (e: Exception) {
                    // If the recommended dialog fails, this returns instead of falling back to the
                    // standard subscribe dialog.
                    return
                }
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
            return
        }

        try {

            DialogHelper.showSubscribeDialog(localContext, offerDetailsObject, SymeBexButtonListener(localContext, offerDetailsObject))
        } catch (e: Exception) {
        }
    }

    /**
     * Opens recharge for a live host that must be a BaseActivityBottomGrid. If a dashboard tile
     * has the recharge identifier, that tile's own redirection is used. Without such a tile, the
     * recharge event is logged and goToRechargeOrBillPay(1) runs. A matching tile with an invalid
     * redirectionType opens nothing.
     */
    internal fun openRechargeScreen(context: Activity?) {
        try {
            val tools = Tools
            if (tools.isActivityAlive(context)) {
                val rechargigType = 1
                var moreTileObj: TilesListItem? = null
                if (AppStateHolder.instance.getDashboardTiles() != null && AppStateHolder.instance.getDashboardTiles()!!.size > 0) {
                    for (i in 0 until AppStateHolder.instance.getDashboardTiles()!!.size) {
                        val tilesList22 = AppStateHolder.instance.getDashboardTiles()
                        // String?.equals returns false for a null identifier, so tiles without an
                        // identifier are skipped instead of throwing.
                        if (tilesList22?.get(i)?.identifier.equals(DashboardIdentifiers.getRechargeIdentifier())) {
                            moreTileObj = AppStateHolder.instance.getDashboardTiles()?.get(i)!!
                            // Stops at the first matching tile, so later duplicates are ignored.
                            break
                        }
                    }
                }
                val redirectionInterface: BaseActivityBottomGrid<*> = context as BaseActivityBottomGrid<*>
                if (moreTileObj == null) {
                    redirectionInterface.logRechargeEvent(RechargeAnalyticsEvents.getRechargeEvent())
                    redirectionInterface.goToRechargeOrBillPay(rechargigType)
                } else if (Tools.isValidValue(moreTileObj.redirectionType)) {
                    redirectionInterface.checkRedirectionAndOpenScreen(moreTileObj)
                }
            }
        } catch (exp: Exception) {
        }

    }

    /**
     * Opens InAppWebViewActivity with an InAppModel of page title and URL. The extra key
     * "inApp_object" must match what that activity reads.
     */
    internal fun openInAppWebView(context: Activity?, redirectionItem: BannerRedirection) {
        try {


            if (Tools.isActivityAlive(context) && Tools.isValidValue(redirectionItem.webUrl)) {
                val bundle = Bundle()
                val inAppModel = InAppModel(redirectionItem.pageTitle, redirectionItem.webUrl)
                bundle.putParcelable("inApp_object", inAppModel)
                com.galbenia.jazzworld.usecase.Starts.startNewActivity(context!!, InAppWebViewActivity::class.java, bundle)

            }
        } catch (e: Exception) {

        }
    }

    internal fun showErrorPopup(context: Context?, errorString: String?) {
        val localContext = context
        // Shows nothing when either the host or the text is null.
        if (localContext == null || errorString == null) {
            return
        }
        DialogHelper.showErrorDialog(localContext, errorString, "0", NoOpDialogListener(), "")
    }

    /**
     * Asks for confirmation with the zero-rate description before any navigation. The real
     * redirect is left to ShowRedirectDialogListener, which receives all the arguments. Calls in
     * this object pass the redirection event value as url and the link as webUrl.
     */
    fun openZeroRatedUrl(activity: Activity?, bannerRedirection: BannerRedirection, redirectionCategoryValue: String, url: String, webUrl: String) {

        if (Tools.isActivityAlive(activity)) {
            DialogHelper.showConfirmationDialog(activity, "", bannerRedirection.zeroRateDescription, AppConstants.getDefaultLabel(), ShowRedirectDialogListener(activity, bannerRedirection, redirectionCategoryValue, url, webUrl))
        }
    }


    /**
     * Same confirmation as openZeroRatedUrl, but it also requires a valid webUrl and hands the
     * choice to RedirectWebUrlDialogListener.
     */
    fun openZeroRatedWebUrl(activity: Activity?, bannerRedirection: BannerRedirection, redirectionCategoryValue: String, url: String, webUrl: String) {

        if (Tools.isActivityAlive(activity) && Tools.isValidValue(bannerRedirection.webUrl)) {
            DialogHelper.showConfirmationDialog(activity, "", bannerRedirection.zeroRateDescription, AppConstants.getDefaultLabel(), RedirectWebUrlDialogListener(activity, bannerRedirection, redirectionCategoryValue, url, webUrl))
        }

    }

    /**
     * Sends a standard subscribe or unsubscribe request for the offer, with
     * SubscribeResultListener handling the result. Any missing required offer field closes the
     * overlay instead of sending a partial request.
     */
    fun subscribeOffer(context: Activity?, offerDetailsObject: OfferObject, actionType: String) {


        try {
            if (offerDetailsObject.serviceGroup == null ||
                offerDetailsObject.serviceCode == null ||
                offerDetailsObject.productCode == null ||
                offerDetailsObject.productType == null ||
                offerDetailsObject.price == null ||
                offerDetailsObject.offerId == null ||
                offerDetailsObject.price == null) {

                try {
                    dialog?.dismiss()
                } catch (exp: Exception) {
                }
                return
            }


            try {
                // loaderView is shown before the host check, and SubscribeResultListener hides it
                // again on every result path.
                dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.VISIBLE
            } catch (exp: Exception) {
            }
            if (context == null) {
                return
            }

            // actionType is passed to both the API and the listener, so the result dialog is
            // labelled with the same action.
            SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(context, AnalyticsKeys.getMsisdnKey(),
                offerDetailsObject, actionType, SessionInfo.getMsisdn(),
                SubscribeResultListener(context, actionType))

        } catch (exp: Exception) {

        }

    }

    /**
     * Sends a recommended-offer subscription and shows the loader while it runs. Unlike
     * subscribeOffer, a null host or a missing price, offerCode, treatmentCode or offerName
     * returns without closing the overlay. isFromDashBoard is passed straight to the API; calls in
     * this object pass "0".
     */
    fun subscribeRecommendedOffer(context: Activity?, offerDetailsObject: OfferObject, actionType: String, isFromDashBoard: String) {
        try {
            if (context == null ||
                offerDetailsObject.price == null ||
                offerDetailsObject.offerCode == null ||
                offerDetailsObject.treatmentCode == null ||
                offerDetailsObject.offerName == null) {

                return

            }
            try {
                dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.VISIBLE
            } catch (exp: Exception) {
            }

            val sessionInfo = SessionInfo
            // The session msisdn is passed twice, in both of the API's msisdn positions.
            RecommendedSubscriptionApi.requestRecommendedSubscription(context, sessionInfo.getMsisdn(), offerDetailsObject,
                isFromDashBoard, sessionInfo.getMsisdn(),
               RecommendedSubscriptionListener(actionType, context))

        } catch (exp: Exception) { }
    }

    fun fetchSymeBex(activity: Activity?) {

        try {
            // A null activity makes !! throw; the empty catch turns that into no request.
            RequestGetSymeBex.getSymeBexApiCall(activity!!, SessionInfo.getMsisdn(), SymeBexApiCallback(activity))

        } catch (exp: Exception) {
        }


    }


    /**
     * Recommended Subscription Offer Listener
     */
    private class RecommendedSubscriptionListener(
        private val subscribeType: String?,
        private val activity: Activity?
    )
        : RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener{
        /**
         * After a successful recommended subscription, this hides the loader and shows the result
         * with the current prepaid balance. Pressing OK sets both dashboard refresh flags so the
         * dashboard reloads. The overlay is closed 3 seconds later whether or not OK is pressed.
         */
        override fun onSubscriptionSuccess(successMessage: String) {
            try {
                BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            DialogHelper.showSubscriptionResultDialog(activity, DataManager.instance.userBalance?.prepaidBalance?.balance, successMessage, subscribeType, object : DialogHelper.OkButtonListener {
                override fun onOkButtonClick() {
                    AppPreferences.getInstance().refreshDashboard = true
                    AppPreferences.getInstance().setDashboardRefreshPending(true)
                }
            })
            // Handler() with no argument binds to the calling thread's Looper, so this callback
            // must arrive on a Looper thread such as the main thread. The delayed block reads
            // BelriVia.dialog when it runs, so it closes whichever overlay is current at that
            // moment.
            Handler().postDelayed({
                try {
                    BelriVia.dialog?.dismiss()
                }catch(e : Exception){}
            }, 3000L)
        }

        /**
         * On failure, the loader is hidden and a message is shown. A failure equal to the
         * network-error text (ignoring case) is replaced by the localised network message; any
         * other text is shown as received. The overlay is closed immediately, not after a delay.
         */
        override fun onSubscriptionSuccessFailure(failureMessage: String) {
            try {
                BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            if(activity != null && failureMessage.equals(AppConstants.getNetworkErrorText(), ignoreCase = true))
                DialogHelper.showMessageDialog(activity, 3000, activity?.getString(R.string.error_msg_network)!!, object : DialogHelper.DismissCallback {})
            else
                if (activity != null) {
                    DialogHelper.showMessageDialog(activity, 3000, failureMessage, object : DialogHelper.DismissCallback {})
                }
            try {
                BelriVia.dialog?.dismiss()
            } catch (e: Exception){}
        }
    }

    private class SubscribeResultListener(
        private val activity: Activity,
        private val subscribeType: String?
    ): SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener{
        /**
         * On success, the message is the first non-empty of msg and responseDesc. With neither, no
         * result dialog appears, but the overlay still closes after 3 seconds.
         */
        override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
            try {
                BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            val successMessage =
                Tools.firstNonEmpty(result?.msg,result?.responseDesc)
            if (activity != null && successMessage != null) {
                DialogHelper.showSubscriptionResultDialog(activity, DataManager.instance.userBalance?.prepaidBalance?.balance, successMessage, subscribeType, object : DialogHelper.OkButtonListener {
                    override fun onOkButtonClick() {
                        AppPreferences.getInstance().refreshDashboard = true
                        AppPreferences.getInstance().setDashboardRefreshPending(true)
                        try {
                            BelriVia.dialog?.dismiss()
                        } catch (e: Exception){}
                    }
                })
            }
            Handler().postDelayed({
                try {
                    BelriVia.dialog?.dismiss()
                }catch(e : Exception){}
            }, 3000L)
        }

        override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
            try {
                BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            // Same network-text substitution as the recommended listener, followed by an immediate
            // dismiss.
            if (failureMessage.equals(AppConstants.getNetworkErrorText(), ignoreCase = true)) {
                DialogHelper.showMessageDialog(activity, 3000, activity.getString(R.string.error_msg_network)!!, object : DialogHelper.DismissCallback {})
            } else {
                DialogHelper.showMessageDialog(activity, 3000, failureMessage, object : DialogHelper.DismissCallback {})
            }
            try {
                BelriVia.dialog?.dismiss()
            } catch (e: Exception){}
        }

        /**
         * When the subscribe call reports an offer instead of a plain error, the loader is hidden
         * and the offer dialog is shown. The overlay stays open. Confirming starts a SymeBex
         * fetch; choosing recharge opens the recharge screen.
         */
        override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
            BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            SymeBexDialogs.showOfferDialog(activity, offerData, object :
                SymeBexDialogs.SymeBexListener {
                override fun onConfirmSymeBexClicked() {
                    BelriVia.fetchSymeBex(activity)
                }

                override fun onSymeBexRechargeClicked() {
                    BelriVia.openRechargeScreen(activity)
                }

            })
        }
    }

    /**
     * Offer Details Listeners
     */
    private class OfferDetailsResultListener(
        private val subscribeType: String?,
        private val activity: Activity?
    )
        : OfferDetailsApi.OnOfferDetailsListener {
        /**
         * On a successful response, the offer data is wrapped in a SearchData of the offer-data
         * type, keyed by offerId. If subscribeType equals offerDeeplinkType(), it is routed
         * through the host's deeplink handling and the overlay is closed. Otherwise, including
         * when subscribeType is invalid, the purchase flow continues over the overlay. A
         * non-success response shows the first non-empty message and closes the overlay.
         */
        override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse) {
            try {
                if (Tools.isSuccessResponse(result.resultCode, result.responseCode)) {
                    var exploreResponseData = SearchData()
                    exploreResponseData.data = result.data
                    exploreResponseData.searchType = AppConfig.SEARCH_TYPE_OFFER_DATA
                    exploreResponseData.searchKeyword = result.data?.offerId

                    if (Tools.isValidValue(subscribeType)) {
                        // The == comparison goes through equals, and the !! can only throw if
                        // subscribeType is null; isValidValue has been checked just before.
                        if (subscribeType?.equals(AppConstants.ItemActionTypes.offerDeeplinkType())!!) {
                            (activity as BaseActivityBottomGrid<*>).processOnDeeplinkResult(
                                exploreResponseData,
                                DeeplinkSourceKeys.deeplinkScreen())
                            BelriVia.dialog?.dismiss()
                        } else {
                            //Offer purchase process
                            BelriVia.processOfferPurchase(activity, result.data)
                        }
                    }
                    else {
                        //Offer purchase process
                        BelriVia.processOfferPurchase(activity, result.data)
                    }
                }
                else {
                    //Show error message
                    val msg  =
                        Tools.firstNonEmpty(result.msg,result.responseDesc)

                    if (Tools.isActivityAlive(activity) && Tools.isValidValue(msg))
                        // A message is shown only for a live host with a valid text, but the
                        // overlay is closed in either case.
                        DialogHelper.showMessageDialog(activity, 3000, msg!!, object : DialogHelper.DismissCallback {})
                    BelriVia.dialog?.dismiss()
                }
            } catch (ex: Exception) {
            }
            // On every success-handler path, the loader is hidden only after 3 seconds, so it
            // remains behind the purchase dialog for that time.
            Handler().postDelayed({
                hideLoader()
            }, 3000L)
        }

        private fun hideLoader() {
            try {
                BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
        }

        /**
         * A transport failure hides the loader, shows the network message and closes the overlay.
         * An errorCode of -1 shows the plain message. Any other code appends error_code_foramt
         * formatted with it; for example, code 500 adds that template filled with 500.
         */
        override fun onOfferDetailsListenerFailure(errorCode: Int): Unit {
            try {
                BelriVia.dialogView?.findViewById<View>(R.id.loaderView)?.visibility = View.GONE
            } catch (e: Exception){}
            try {
                //Show error message and close the dialog
                if (Tools.isActivityAlive(activity)) {
                    if (errorCode != -1) DialogHelper.showMessageDialog(activity, 3000, activity!!.getString(R.string.error_msg_network) + activity.getString(R.string.error_code_foramt, errorCode), object : DialogHelper.DismissCallback {})
                    else DialogHelper.showMessageDialog(activity, 3000, activity!!.getString(R.string.error_msg_network), object : DialogHelper.DismissCallback {})
                }
                BelriVia.dialog?.dismiss()
            } catch (ex: Exception) { }
        }

    }

    private class SymeBexButtonListener(
        private val activity: Activity?,
        private val offer: OfferObject
    ) : DialogHelper.DialogButtonListener {
        /**
         * Cancelling the standard subscribe dialog closes the overlay as well.
         */
        override fun CancelButtonClick() {
            try {
                BelriVia.dialog?.dismiss()
            } catch (e: Exception){}
        }

        /**
         * Continue runs the package eligibility check for this offer. SymeBexPackageCallback then
         * decides between subscribing, the offer dialog and the low-balance popup. A null activity
         * makes !! throw, and the catch turns that into no check.
         */
        override fun ContinueButtonClick() {
            try {
                SymeBexChecks.checkSymeBexPackageEligibility(activity!!, offer, SymeBexPackageCallback(activity, offer), null)
            } catch (e: Exception){}
        }

        private class SymeBexPackageCallback(
            private val activity: Activity?,
            private val offer: OfferObject
        ) : SymeBexChecks.SymeBexPackageSubscription {
            /**
             * Both subscription callbacks ignore the passed context, offer and progress bar, and
             * subscribe with the activity and offer captured when the dialog was built.
             */
            override fun requestPackageSubscriptionApi(
                context : Context,
                offerObjectGobal: OfferObject,
                progress_bar : View
            ) {
                //API call here
                BelriVia.subscribeOffer(activity, offer, "subscribe")
            }

            override fun requestPackageSubscriptionApiWithoutProgressbar(
                context : Context,
                offerObjectGobal: OfferObject
            ) {
                BelriVia.subscribeOffer(activity, offer, "subscribe")
            }

            /**
             * Unlike the subscribe paths, this one uses the offer supplied by the eligibility
             * check.
             */
            override fun showSymeBexDialog(
                context: Context,
                offerObjectGobal: OfferObject
            ) {
                SymeBexDialogs.showOfferDialog(
                    context,
                    offerObjectGobal,
                    SymeBexDialogCallback(activity)
                )
            }

            /**
             * Shows the low-balance text through showErrorPopup, using the check's context rather
             * than the captured activity.
             */
            override fun showLowBalanceDialog(context: Context) {
                BelriVia.showErrorPopup(context, context.resources.getString(R.string.do_not_have_enough_balance))
            }

            /**
             * Same two actions as the offer dialog in SubscribeResultListener: confirming fetches
             * SymeBex, and recharge opens the recharge screen.
             */
            private class SymeBexDialogCallback(
                private val activity: Activity?
            ) : SymeBexDialogs.SymeBexListener {
                override fun onConfirmSymeBexClicked() {
                    BelriVia.fetchSymeBex(activity)
                }

                override fun onSymeBexRechargeClicked() {
                    BelriVia.openRechargeScreen(activity)
                }
            }
        }
    }

    private class BalanceCheckButtonListener(
        private val offer: OfferObject,
        private val activity: Activity?
    ) : DialogHelper.DialogButtonListener {
        /**
         * The balance is checked only when the user type equals userTypeValue() (ignoring case)
         * and both balance and price are present. Example: balance "50" and price "100" give 50 <
         * 100, so the low-balance popup is shown and nothing is sent. Equal values, or other user
         * types, go on to subscribeRecommendedOffer with "subscribe" and "0".
         */
        override fun ContinueButtonClick() {
            try {
                if (DataManager.instance.getUserData()?.type.equals(AppConstants.userTypeValue(), ignoreCase = true)) {
                    // Both strings are converted with Tools.toFloatOrMinusOne before comparing.
                    if (DataManager.instance.userBalance?.prepaidBalance?.balance != null && offer.price != null && Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.prepaidBalance?.balance) < Tools.toFloatOrMinusOne(offer.price)) {
                        BelriVia.showErrorPopup(activity, activity?.getString(R.string.do_not_have_enough_balance))
                        return
                    }
                }
                BelriVia.subscribeRecommendedOffer(activity, offer, "subscribe", "0")
            } catch (e: Exception){}
        }

        /**
         * Cancelling the recommended subscribe dialog closes the overlay too.
         */
        override fun CancelButtonClick() {
            try {
                BelriVia.dialog?.dismiss()
            } catch (e: Exception){}
        }

    }
}

/*
 * Routes taps on dashboard tiles, carousel widgets, overlays and stored deep links to a screen, a
 * dialog or an external action, and clears user state on logout. The entry points
 * redirectionScreen and handlePendingRedirection lead into processOnDeepLinkResult, which tries a
 * stored menu tile first, then a self-care tile, then a fallback keyed on the redirect type. Most
 * navigation paths end in screenNavigate, which passes a closure to a click throttle. Outcomes
 * reach the UI through shared flows (login, offer and OTP events) and state flows for popups,
 * which are written here and by helper closures that receive this view model. The pending deep
 * link saved in AppPreferences is cleared after each routing attempt, so a stored link is used
 * once.
 */
package com.galbenia.jazzworld.presentation.ui.main

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.facebook.login.LoginManager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.forceupdate.ForceUpdateResponse
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.appmodels.miniapp.MiniappDashboard
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.LogoutApi
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.dialog.fulloverlay.BelriVia
import com.galbenia.jazzworld.presentation.dialog.fulloverlay.FullOverlayPopUpState
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.web.GalroNiaPopupData
import com.galbenia.jazzworld.presentation.dialog.popups.guest.GuestPopupState
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import com.galbenia.jazzworld.shared.analytics.CardKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.LoginEvents
import com.galbenia.jazzworld.shared.analytics.LogoutEvents
import com.galbenia.jazzworld.shared.analytics.OfferSources
import com.galbenia.jazzworld.shared.analytics.OtpSources
import com.galbenia.jazzworld.analytics.TecAnalytics
import app.util.AppLogger
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import d3.LaunchNotificationState
import navigation.NavRoutes
import g2.OfferStore
import x2.AppUpdateInfo
import x2.InappUpdateState
import events.BillDetailEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference

/**
 * Abstract, so it is only created through subclasses. All coroutines here run in viewModelScope
 * and are cancelled when the view model is cleared.
 */
abstract class AppSharedViewModel : ViewModel() {

    /**
     * Receives tiles whose loa marks them as needing login (see handleTileClick). A
     * MutableSharedFlow with no replay drops an emission if no collector is active at that moment.
     */
    private val _loginEvents = MutableSharedFlow<TilesListItem>()
    val loginEvents: SharedFlow<TilesListItem> = _loginEvents
    /**
     * Receives offers taken from the payload of an offer-type deep link. It follows the same
     * no-replay rule, so an offer emitted before the UI collects is lost.
     */
    private val _offerEvents = MutableSharedFlow<OfferObject>()
    val offerEvents: SharedFlow<OfferObject> = _offerEvents
    /**
     * Both flows are public and mutable, so any holder can emit into them. Their element type is
     * Any, so collectors must check the runtime type of each value.
     */
    val navigationEvents = MutableSharedFlow<Any>()
    val overlayEvents = MutableSharedFlow<Any>()
    /**
     * Set by redirectionScreen before it dispatches, and by setLastTilesListItemAction. Only this
     * class can assign it.
     */
    var lastTilesListItem: TilesListItem? = null
        private set
    /**
     * Holds the redirection that the fallback path is handling. isPendingDataMatch reads its
     * target, so handleDeepLinkFallback must assign it before that check. It starts as a default
     * LaunchNotificationState.
     */
    private var pendingRedirection: LaunchNotificationState? = LaunchNotificationState()

    /**
     * Consumes the deferred deep link saved in AppPreferences. If the link is missing, or its
     * target or redirect type is empty, it is discarded. Otherwise resolveOfferDeepLink may route
     * it, start an API call, or return a state that is then routed with isMenuClick true. For
     * example, an offer link whose target is in OfferStore is routed immediately. An offer link
     * not found there triggers the offer detail request and returns null, so nothing more is
     * routed here.
     */
    fun handlePendingRedirection(
        context: Context,
        navController: NavHostController
    ) {
        val deferredValue = AppPreferences.getInstance().retrievePendingDeffered()
        // The precondition is that both target and redirectType pass Tools.hasValue. A half-filled
        // link is cleared rather than kept for a later attempt.
        if (deferredValue == null || !hasDeepLinkTarget(deferredValue)) {
            AppPreferences.getInstance().storePendingDeferred(null)
            return
        }
        // A null result means resolveOfferDeepLink has already handled the link (deeper-link
        // routing or the offer detail request), so only a non-null result goes on to
        // processOnDeepLinkResult.
        val deeplinkItem = resolveOfferDeepLink(context, deferredValue, navController)
        deeplinkItem?.let { item ->
            processOnDeepLinkResult(
                navController,
                item,
                OfferSources.deepLink(),
                1,
                true,
            )
        }
        // Cleared on this path too, even though processOnDeepLinkResult also clears it, because
        // the null-result path never reaches that method.
        AppPreferences.getInstance().storePendingDeferred(null)
    }

    /**
     * Opens the confirmation popup by writing galroNiaState with localized title and button text.
     * The tile travels as the popup's data and the category as redirectionCategoryValue, so the
     * popup's handler can act on the tile. A null zeroRatedPageDescription becomes empty text.
     */
    fun showConfirmationDialog(
        tilesListItemRec: TilesListItem,
        redirectionCategoryValue: String,
        url: String,
        webUrl: String,
        isCarouselClick: Boolean,
        context: Activity
    ) {
        showGalroNia(
            GalroNiaPopupData(
                title = context.getString(R.string.confirmation),
                description = tilesListItemRec.zeroRatedPageDescription ?: "",
                positiveText = context.getString(R.string.confirm),
                negativeText = context.getString(R.string.cancel),
                redirectionCategoryValue = redirectionCategoryValue,
                data = tilesListItemRec,
                isOpen = true
            )

        )
    }

    /**
     * Overlay popup state. It is public and mutable, and it is replaced as a whole by
     * setFullBottomOverlayPopup.
     */
    val _fullOverlayState = MutableStateFlow(FullOverlayPopUpState())
    val fullOverlayStateFlow: StateFlow<FullOverlayPopUpState> = _fullOverlayState

    /**
     * Carries disclaimer data for the tile being opened. showDialogIfShowDisclaimer writes a
     * reduced copy of the tile, and resetTilesListItem puts back an empty item.
     */
    private val _tilesListItemFlow = MutableStateFlow(TilesListItem())
    val tilesListItemFlow: StateFlow<TilesListItem> = _tilesListItemFlow

    /**
     * Hands the identifier to BelriVia together with two callbacks. A click on an overlay item
     * launches AppFullOverlayDelayedShower in viewModelScope with both overlay values. A bottom
     * overlay result is merged into the current state with copy, which keeps the other fields and
     * sets isOpen to true.
     */
    fun checkAndShowFullBottomOverlay(
        context: Context,
        identifier: String,
    ) {
        BelriVia(
            context,
            identifier,
            onClick = { fullOverlayListItem, fullOverlayItem ->
                viewModelScope.launch(
                    block = AppFullOverlayDelayedShower(
                        this@AppSharedViewModel,
                        fullOverlayListItem,
                        fullOverlayItem
                    )
                )
            },
            setFullBottomOverlayPopup = {
                setFullBottomOverlayPopup(
                    _fullOverlayState.value.copy(isOpen = true, bottomOverlay = it)
                )
            }
        )
    }

    /**
     * Guest popup state, written by showGuestPopup and showGuestSwitchPopup.
     */
    val guestPopupState = MutableStateFlow(GuestPopupState())

    /**
     * Confirmation popup state, written by showGalroNia.
     */
    val galroNiaState = MutableStateFlow(GalroNiaPopupData())

    /**
     * Success dialog state. It is public and mutable, and successStateFlow is its read-only view.
     */
    val _successState = MutableStateFlow(SuccessDialogData())
    val successStateFlow: StateFlow<SuccessDialogData> = _successState

    /**
     * In-app update state, starting at InappUpdateState.Idle.
     */
    val idleState = MutableStateFlow<InappUpdateState>(InappUpdateState.Idle)

    /**
     * Shared by every screenNavigate call, so navigation requests from all tiles pass through one
     * ThrottleFirst instance built with 300L.
     */
    private val clickThrottle = ThrottleFirst(300L)

    /**
     * Returns false for every tile, so the checks in handleNonJazzTile and handleTileClick that
     * call it never stop navigation.
     */
    private fun isRedirectionBlocked(tilesListItem: TilesListItem): Boolean {
        return false
    }

    /**
     * Acts on a redirection already approved by isPendingDataMatch. A screen-type redirection with
     * a target navigates to that target, and an offer-type one publishes its payload. The
     * screen-type comparison is case-sensitive, unlike the ignore-case checks in
     * resolveOfferDeepLink.
     */
    private fun handleDeepLinkAction(
        tilesListItemRec: LaunchNotificationState?,
        navController: NavHostController
    ) {
        if (tilesListItemRec == null) return
        if (tilesListItemRec.target != null && tilesListItemRec.redirectType != null &&
            tilesListItemRec.redirectType.equals(NavRoutes.screenRedirectType(), ignoreCase = false)
        ) {
            screenNavigate(navController, tilesListItemRec.target)

        } else if (tilesListItemRec.redirectType == NavRoutes.offerRedirectType()) {
            handleOfferCatalogListing(tilesListItemRec)
        } else if (tilesListItemRec.redirectType == NavRoutes.msisdnRedirectType()) {
        } else if (tilesListItemRec.redirectType == NavRoutes.deeperLinkRedirectType()) {
        } else if (tilesListItemRec.redirectType == NavRoutes.rechargeRedirectType() ||
            tilesListItemRec.redirectType == NavRoutes.rechargeOtherRedirectType() ||
            tilesListItemRec.redirectType == NavRoutes.billPaymentRedirectType() ||
            tilesListItemRec.redirectType == NavRoutes.pelviNoRedirectType() ||
            tilesListItemRec.redirectType == NavRoutes.loadTransferRedirectType()
        ) {
        } else if (tilesListItemRec.redirectType == NavRoutes.bproPaymentRedirectType()) {
        }
    }

    /**
     * The payload must be an OfferObject. Any other type throws ClassCastException, which is
     * caught and logged, and nothing is emitted. The emit runs in a launched coroutine, so it
     * happens after this method returns.
     */
    private fun handleOfferCatalogListing(tilesListItemRec: LaunchNotificationState) {
        try {
            if (tilesListItemRec.payload != null) {
                val offerData = tilesListItemRec.payload as OfferObject
                viewModelScope.launch {
                    _offerEvents.emit(offerData)
                }

            }
        } catch (ex: Exception) {
            AppLogger.error("Exception", ex.message ?: "")
        }
    }

    /**
     * OTP screen data, replaced as a whole by setOtpUiData.
     */
    private val _otpState = MutableStateFlow( OtpUiData())
    val otpFlow: StateFlow<OtpUiData> = _otpState

    /**
     * OTP request progress events. With replay 0, a Loading event emitted before the screen
     * collects is not delivered later.
     */
    private val _otpRequestEvents = MutableSharedFlow<BillDetailEvent>(replay = 0)
    val otpRequestEventsFlow: SharedFlow<BillDetailEvent> = _otpRequestEvents

    /**
     * Use case of the most recent OTP request. It is set inside the launched coroutine, before the
     * API call starts.
     */
    private val _useCaseState = MutableStateFlow("")
    val useCaseFlow: StateFlow<String> = _useCaseState

    private fun handleSuffixRedirect(
        suffixVal: String?,
        redirectionCategoryValue: String
    ) {

    }

    /**
     * Emits Loading first so the UI can show progress, records the use case, and then asks
     * GenerateOTPApi for an OTP. The number is first passed through
     * Tools.normalizePakistaniNumber, and the OTP source comes from OtpSources. The listener is
     * bound to this view model so the response comes back here.
     */
    fun requestToGenerateOTPNew(
        context: Context,
        msisdn: String,
        useCase: String,
        callingScreen: String,
        facebookID: String = ""
    ) {
        viewModelScope.launch {
            _otpRequestEvents.emit(BillDetailEvent.Loading)
            _useCaseState.value = useCase

            GenerateOTPApi.requestGenerateOTP(
                context,
                Tools.normalizePakistaniNumber(msisdn),
                useCase,
                facebookID,
                OtpSources.generateOtp(),
                AppSharedGenerateOtpListener(this@AppSharedViewModel)

            )
        }
    }

    /**
     * Runs result handling inside viewModelScope through a closure that receives the response,
     * which may be null, and this view model. It is internal so that listener classes in the same
     * module can call it.
     */
    internal fun resultForGenerateOTPNew(response : VerifyNumberResponse?) {
        viewModelScope.launch(block = AppSharedViewModelResultForGenerateOTPNewClosure(response, this))
    }

    /**
     * Picks one route in a fixed order. First, a stored tile whose deeplinkIdentifier matches the
     * target ignoring case goes to handleCarouselMenuItem. Otherwise, if the tile is self-care or
     * mini-app TV, it goes to handleWebUrlTile. Otherwise the fallback runs. isNeedToAdd maps 0 to
     * 0 and any other value to 1, so 5 becomes 1. The menu callback can then turn that 1 into 0
     * when a menu click matches a menu-option tile.
     */
    fun processOnDeepLinkResult(
        navController: NavHostController,
        tilesListItemRec: LaunchNotificationState?,
        offerDetailPageSource: String,
        isNeedToAdd: Int = 1,
        isMenuClick: Boolean = false,
        tilesListItem: TilesListItem? = TilesListItem(),
        isCarouselCall: Boolean = false) {
        // shared with the menu tile callback, which may change it
        val ios = AtomicReference<Int?>(if (isNeedToAdd == 0) 0 else 1)

        // The closure holds the same AtomicReference, so a value set during the search is what the
        // when branches below read.
        val tilesListItemMenu = findTileByIdentifier(
            tilesListItemRec?.target,
            isMenuClick,
            AppSharedViewModelProcessOnDeepLinkResultTilesListItemMenuClosure(ios)
        )
        when {
            tilesListItemMenu != null -> handleCarouselMenuItem(navController,tilesListItemMenu, ios.get()!!, isCarouselCall)
            isSelfCareDeeplink(tilesListItem) -> handleWebUrlTile(navController, tilesListItem, ios.get()!!, isCarouselCall)
            else -> handleDeepLinkFallback(navController, tilesListItemRec, tilesListItem, ios.get()!!, isCarouselCall)
        }

        // The stored pending link is cleared on every call, including calls that start from
        // redirectionScreen or handleGamesTile rather than from handlePendingRedirection.
        AppPreferences.getInstance().storePendingDeferred(null)
    }

    /**
     * True only when both target and redirectType pass Tools.hasValue. A null item gives false.
     */
    private fun hasDeepLinkTarget(deeplinkItem: LaunchNotificationState?): Boolean {
        return Tools.hasValue(deeplinkItem?.target) && Tools.hasValue(deeplinkItem?.redirectType)
    }

    /**
     * Checks the redirect type ignoring case. For an offer, the target is looked up in OfferStore:
     * a hit returns the stored redirection, and a miss requests offer details under the deep-link
     * screen name and returns null. A deeper-link type is routed right away and returns null, so
     * the caller does no second routing. A bpro payment type returns a new state, and any other
     * type comes back unchanged.
     */
    private fun resolveOfferDeepLink(
        context : Context,
        deeplinkItem: LaunchNotificationState?,
        navController: NavHostController
    ): LaunchNotificationState? {
        return when {
            deeplinkItem?.redirectType.equals(NavRoutes.offerRedirectType(), true) -> {
                // The !! relies on the caller having already checked the target with
                // Tools.hasValue.
                OfferStore.findOfferRedirection(
                    deeplinkItem?.target!!
                ) ?: run {
                    callingOfferDetailApi(
                        navController,
                        context,
                        deeplinkItem?.target ?: "",
                        NavRoutes.deepLinkScreenName()
                    )
                    null
                }
            }
            deeplinkItem?.redirectType.equals(NavRoutes.deeperLinkRedirectType(), true) -> {
                processOnDeepLinkResult(
                    navController,
                    deeplinkItem,
                    OfferSources.deepLink(),
                    1,
                    true,
                )
                null
            }
            deeplinkItem?.redirectType.equals(NavRoutes.bproPaymentRedirectType(), true) -> {
                // Returns a new state built from empty strings and the bpro redirect type, in
                // place of the incoming one, so its original target is not carried forward.
                LaunchNotificationState("", "", NavRoutes.bproPaymentRedirectType(), null)
            }
            else -> deeplinkItem
        }
    }

    /**
     * Scans the tile list that AppPreferences.retrieve() returns, in order, and returns the first
     * tile whose deeplinkIdentifier matches ignoring case. An empty identifier, or a null or empty
     * list, gives null. retrieve() is called again for each access, so the list must keep its size
     * while the loop runs. onMenuTileFound(0) is called only for menu clicks on a tile whose
     * showingOption equals the menu option (case-sensitive), and it runs before the tile is
     * returned.
     */
    private fun findTileByIdentifier(
        identifier: String?,
        isMenuClick: Boolean,
        onMenuTileFound: (Int) -> Unit
    ) : TilesListItem? {
        if (Tools.hasValue(identifier)) {
            val humanError1Arr = AppPreferences.getInstance().retrieve()
            if (humanError1Arr != null && humanError1Arr.isNotEmpty()) {
                for (i in humanError1Arr.indices) {
                    // Null entries are skipped, so a list with a null in the middle is still
                    // searched past it.
                    if (AppPreferences.getInstance().retrieve()!![i] != null) {
                        val menuTileItem = AppPreferences.getInstance().retrieve()!![i]
                        if (identifier.equals(menuTileItem?.deeplinkIdentifier, true)) {
                            val matchedTile = AppPreferences.getInstance().retrieve()!![i]
                            if (isMenuClick && matchedTile?.showingOption.equals(
                                    UserTypes.ShowingOptions.menuOption()
                                )
                            ) {
                                onMenuTileFound(0)
                            }
                            return matchedTile
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * True when the identifier equals the self-care key or the mini-app TV key, ignoring case. A
     * null tile or an empty identifier gives false.
     */
    private fun isSelfCareDeeplink(tilesListItemRec: TilesListItem?): Boolean {
        return tilesListItemRec?.let {
            Tools.hasValue(it.deeplinkIdentifier) &&
                    (it.deeplinkIdentifier.equals(NavRoutes.selfCareKey(), true) ||
                            it.deeplinkIdentifier.equals(NavRoutes.miniAppJazzTvKey(), true))
        } ?: false
    }

    /**
     * Called only for self-care or mini-app TV tiles. The tile is routed through
     * handleDeepLinkClick only when its webUrl is not empty; otherwise nothing happens.
     */
    private fun handleWebUrlTile(
        navController : NavHostController,
        tilesListItemRec: TilesListItem?,
        iOs: Int,
        isCarouselCall: Boolean
    ) {
        AppLogger.debug(
            "TAG_CAROUSAL_CLICKED",
            "processOnDeepLinkResult: elseIf tilesListItemRec= $tilesListItemRec"
        )
        if (!tilesListItemRec?.webUrl.isNullOrEmpty()) {
            handleDeepLinkClick(navController = navController, tilesListItemRec!!, iOs, isCarouselCall)
        }
    }

    /**
     * Routes the tile found in stored preferences, not the tile the caller passed in, so the
     * stored tile's fields decide the outcome.
     */
    private fun handleCarouselMenuItem(
        navController: NavHostController,
        tilesListItemMenu: TilesListItem,
        iOs: Int,
        isCarouselCall: Boolean
    ) {
        AppLogger.debug(
            "TAG_CAROUSAL_CLICKED",
            "processOnDeepLinkResult: if tilesListItemMenu != null $tilesListItemMenu"
        )
        handleDeepLinkClick(navController = navController,tilesListItemMenu, iOs, isCarouselCall)
    }

    /**
     * Splits on the login type held by DataManager. Non-Jazz logins go through the access-key
     * checks in handleNonJazzTile, which does not take iOs. All other users go to handleTileClick.
     */
    private fun handleDeepLinkClick(
        navController : NavHostController,
        tilesListItemRec: TilesListItem,
        iOs: Int,
        isCarouselCall: Boolean
    ) {
        if (DataManager.getInstance().isNonJazzLogin) {
            handleNonJazzTile(navController = navController, tilesListItemRec, isCarouselCall)
        } else {
            handleTileClick(navController = navController, tilesListItemRec, iOs, isCarouselCall)
        }
    }

    /**
     * Records the redirection in pendingRedirection before anything else, because
     * isPendingDataMatch reads its target. Then it tries the redirect-type route, then the tile's
     * identifier, and does nothing if neither applies. Any exception is logged and stops the
     * routing.
     */
    private fun handleDeepLinkFallback(
        navController: NavHostController,
        tilesListItemRec: LaunchNotificationState?,
        tilesListItem: TilesListItem?,
        iOs: Int,
        isCarouselCall: Boolean
    ) {
        AppLogger.debug(
            "TAG_CAROUSAL_CLICKED",
            "processOnDeepLinkResult: else tilesListItemMenu != null $tilesListItem"
        )
        pendingRedirection = tilesListItemRec
        try {
            when {
                // For example, an offer redirect type always matches and goes to
                // handleDeepLinkAction. A screen-type link whose target contains
                // NavRoutes.servicesTargetKey() also matches. A link with a null target and some
                // other type falls through to the tile check.
                Tools.hasValue(tilesListItemRec?.redirectType) &&
                        isPendingDataMatch(tilesListItemRec?.redirectType) -> {
                    handleDeepLinkAction(tilesListItemRec, navController)
                }
                tilesListItem != null && Tools.hasValue(tilesListItem.deeplinkIdentifier) -> {
                    AppLogger.debug(
                        "TAG_CAROUSAL_CLICKED",
                        "processOnDeepLinkResult: else if tilesListItemRec != null $tilesListItem"
                    )
                    handleDeepLinkClick(navController = navController, tilesListItem, iOs, isCarouselCall)
                }
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Logs only when doEventLog is true. Exceptions from LogEvents are swallowed so they do not
     * propagate into the navigation that called this.
     */
    private fun logRedirectionEvent(
        doEventLog: Boolean,
        redirectionCategoryValue: String,
        identifierType: String,
        identifierTypeValue: String,
        identifier: String?
    ) {
        if (doEventLog) {
            try {
                LogEvents.logCardEvent(redirectionCategoryValue, identifierType, identifierTypeValue, identifier)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Main entry point for tile taps. It returns early for a null tile, an empty redirectionType
     * or an empty category. Otherwise it records lastTilesListItem, dispatches on the redirection
     * type, and logs a card event if the tap came from a carousel. The default tilesListItemRec is
     * built from the tile argument's deeplinkIdentifier with the screen redirect type.
     */
    fun redirectionScreen(
        navController: NavHostController,
        context: Activity,
        redirectionCategoryValue: String = CardKeys.defaultCategory(),
        iOs: Int = 1,
        isCarouselClick: Boolean = false,
        tilesListItem: TilesListItem? = TilesListItem(),
        tilesListItemRec: LaunchNotificationState? = LaunchNotificationState(tilesListItem?.deeplinkIdentifier, "", "", NavRoutes.screenRedirectType()),
    ) {
        AppLogger.debug("TAG_REDIR", "redirectionScreen deeplinkIdentifier: ${tilesListItem?.deeplinkIdentifier}")
        AppLogger.debug("TAG_REDIR", "redirectionScreen tilesListItem?.redirectionType: ${tilesListItem?.redirectionType}")

        if (tilesListItem == null || !Tools.hasValue(tilesListItem.redirectionType) || !Tools.hasValue(redirectionCategoryValue)) return

        var cardType = ""
        var cardTypeValue = ""

        // Assigned before dispatch, so it is updated even when no branch matches the redirection
        // type.
        lastTilesListItem = tilesListItem

        when (tilesListItem.redirectionType) {
            // For non-Jazz logins, only the login-required event is logged. For other users, this
            // branch just fills the card fields for logging.
            UserTypes.RedirectionTypes.account() -> {
                cardType = CardKeys.loginType()
                cardTypeValue = CardKeys.loginValue()
                if (DataManager.getInstance().isNonJazzLogin) {
                    showLoginRequiredDialog()
                }
            }

            UserTypes.RedirectionTypes.deeplink() -> {
                // Without an identifier nothing is routed, and the card type and value stay empty
                // in the logged event.
                if (Tools.hasValue(tilesListItem.deeplinkIdentifier)) {
                    cardType = CardKeys.deeplinkType()
                    cardTypeValue = tilesListItem.deeplinkIdentifier!!
                    // iOs becomes isNeedToAdd and isMenuClick is false, so the menu-option
                    // callback in findTileByIdentifier cannot fire from this path.
                    processOnDeepLinkResult(navController, tilesListItemRec, OfferSources.deepLink(), iOs, false, tilesListItem, isCarouselClick)
                }
            }

            UserTypes.RedirectionTypes.web() -> {
                // Navigation or the confirmation popup happens before the card fields are filled.
                // A tile without a webUrl is logged with the URL type and an empty value.
                handleWebRedirection(
                    navController = navController,
                    tilesListItem = tilesListItem,
                    redirectionCategoryValue = redirectionCategoryValue,
                    isCarouselClick = isCarouselClick,
                    context = context
                )
                cardType = CardKeys.urlType()
                if (Tools.hasValue(tilesListItem.webUrl)) {
                    cardTypeValue = tilesListItem.webUrl!!
                }
            }

            // The dialer, browser, SMS and sub-tile branches leave cardType and cardTypeValue
            // empty, so a carousel event for them is logged with empty type and value.
            UserTypes.RedirectionTypes.dialer() -> handleDialerTile(context, tilesListItem)
            UserTypes.RedirectionTypes.browser() -> handleZeroRatedTile(context, tilesListItem)
            UserTypes.RedirectionTypes.sms() -> handleSmsTile(context, tilesListItem)
            // Both sub-tile types share one handler, which receives the tile's actual type.
            UserTypes.RedirectionTypes.subTile(), UserTypes.RedirectionTypes.subTileAlternate() -> handleSubTileRedirect(tilesListItem, tilesListItem.redirectionType!!)
        }

        // The event's identifier is the tile's toggleIdentifier, not its deeplinkIdentifier.
        logRedirectionEvent(
            doEventLog = isCarouselClick,
            redirectionCategoryValue = redirectionCategoryValue,
            identifierType = cardType,
            identifierTypeValue = cardTypeValue,
            identifier = tilesListItem.toggleIdentifier
        )
    }

    /**
     * Prefers webUrl over deeplinkUrl and does nothing if neither has a value. The route is
     * webViewRoute/url/name/flag, so each part must stay a single path segment.
     */
    fun navigateToWebOrDeeplink(tilesListItemRec : TilesListItem, navController: NavHostController, isCarouselClick: Boolean) {
        val webUrl = tilesListItemRec.webUrl
        val deeplinkUrl = tilesListItemRec.deeplinkUrl
        // Falls back to two spaces rather than an empty string, which would leave an empty route
        // segment; the name is URL-encoded so that it stays a single route segment.
        val tileName = Uri.encode(tilesListItemRec.tileName ?: "  ")

        if (Tools.hasValue(webUrl)) {
            val encodedUrl = URLEncoder.encode(webUrl, "UTF-8")
            navController.navigate("${NavRoutes.webViewRoute()}/${encodedUrl}/$tileName/$isCarouselClick")
        } else if (Tools.hasValue(deeplinkUrl)) {
            val encodedUrl = URLEncoder.encode(deeplinkUrl, "UTF-8")
            navController.navigate("${NavRoutes.webViewRoute()}/${encodedUrl}/$tileName/$isCarouselClick")
        }
    }

    /**
     * The order of checks decides the outcome. A zero-rated tile with a URL gets the confirmation
     * popup. Identifiers on the ignore list do nothing. Game or partner tiles go to
     * handleGamesTile, and everything else opens the web view. So a zero-rated tile that also has
     * a partnerId gets the popup, not the game path.
     */
    private fun handleWebRedirection(
        navController: NavHostController,
        tilesListItem: TilesListItem,
        redirectionCategoryValue: String,
        isCarouselClick: Boolean,
        context: Activity,
    ) {
        when {
            isZeroRatedWithUrl(tilesListItem) -> {
                showConfirmationDialog(
                    tilesListItemRec = tilesListItem,
                    redirectionCategoryValue = redirectionCategoryValue,
                    url = CardKeys.urlType(),
                    webUrl = tilesListItem.webUrl!!,
                    isCarouselClick = isCarouselClick,
                    context
                )
            }

            isIgnoredDeeplink(tilesListItem) -> {
                // do nothing
            }

            isGamesUrlOrPartner(tilesListItem) -> {
                handleGamesTile(tilesListItem, navController)
            }

            else -> {
                navigateToWebOrDeeplink(tilesListItem, navController, isCarouselClick)
            }
        }
    }

    fun trackZeroRatedRedirect(
        tilesListItemRec: TilesListItem,
        redirectionCategoryValue: String,
        url: String,
        webUrl: String
    ) {
    }

    private fun isGamesUrlOrPartner(tilesListItem: TilesListItem
    ) : Boolean {
        // check with webUrl
        if (Tools.hasValue(tilesListItem.webUrl)) {
            val webUrl = tilesListItem.webUrl
            if (webUrl?.contains("games?g", ignoreCase = true) == true) {
                return true
            }
        }
        // check with partnerId
        if (Tools.hasValue(tilesListItem.partnerId)) {
            return true
        }
        return false
    }

    /**
     * Reads the "g" query parameter from webUrl. If there is neither a game value nor a partnerId,
     * the web view opens instead. For example, ".../games?gx=1" passes isGamesUrlOrPartner but has
     * no "g" parameter. Otherwise it routes a screen-type "games" deep link carrying the tile.
     * Parse errors are logged and also fall back to the web view. Both fallbacks pass
     * isCarouselClick false.
     */
    private fun handleGamesTile(tilesListItem: TilesListItem, navController: NavHostController) {
        try {
            val uri = Uri.parse(tilesListItem.webUrl)
            val game = uri.getQueryParameter("g")

            if (!Tools.hasValue(game) && !Tools.hasValue(tilesListItem.partnerId)) {
                navigateToWebOrDeeplink(tilesListItem, navController, isCarouselClick = false)
            } else {
                processOnDeepLinkResult(
                    navController,
                    LaunchNotificationState("games", "", "", NavRoutes.screenRedirectType()),
                    OfferSources.deepLink(),
                    isNeedToAdd = 1,
                    isMenuClick = false,
                    tilesListItem = tilesListItem
                )
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
            navigateToWebOrDeeplink(tilesListItem, navController, isCarouselClick = false)
        }
    }

    /**
     * Requires isZeroRated to be exactly the string "0" and webUrl to have a value. Any other
     * isZeroRated text counts as not zero-rated.
     */
    private fun isZeroRatedWithUrl(tilesListItem: TilesListItem) : Boolean {
        return Tools.hasValue(tilesListItem.isZeroRated) && tilesListItem.isZeroRated == "0" && Tools.hasValue(tilesListItem.webUrl)
    }

    /**
     * The whole identifier must equal one of the routes, ignoring case. It is not a substring
     * test; for example, an identifier that only starts with the self-care route is not ignored.
     */
    private fun isIgnoredDeeplink(tilesListItem: TilesListItem ) : Boolean {
        val ignoreScreens = setOf(
            NavRoutes.selfCareRoute(),
            NavRoutes.miniAppJazzTvRoute(),
            NavRoutes.externalWebRoute(),
            NavRoutes.inAppBrowserRoute(),
            NavRoutes.embeddedWebRoute()
        )
        return tilesListItem.deeplinkIdentifier?.containsIgnoringCase(ignoreScreens) ?: false
    }

    /**
     * True when any candidate equals the receiver ignoring case. An empty set gives false.
     */
    private fun String.containsIgnoringCase(candidates: Set<String>): Boolean {
        return candidates.any { it.equals(this, ignoreCase = true) }
    }

    /**
     * Exact, case-sensitive comparison against the listed access keys. A matching identifier
     * causes non-Jazz users to get the login-required event instead of navigation.
     */
    private fun isSpecialDeeplink(deeplinkIdentifier : String) : Boolean {
        return listOf(
            NavRoutes.loginOnlyKey(),
            NavRoutes.memberOnlyKey(),
            NavRoutes.subscriberOnlyKey(),
            NavRoutes.ownerOnlyKey(),
            NavRoutes.verifiedOnlyKey(),
            NavRoutes.simOnlyKey(),
            NavRoutes.jazzOnlyKey(),
            NavRoutes.postLoginKey(),
            NavRoutes.privateScreenKey()
        ).any { it == deeplinkIdentifier }
    }

    /**
     * Nothing happens when dialerCode is empty.
     */
    private fun handleDialerTile(context : Activity, tilesListItem: TilesListItem) {
        if (Tools.hasValue(tilesListItem.dialerCode)) {
            Tools.openDialer(context, tilesListItem.dialerCode)
        }
    }

    /**
     * Used for the browser redirection type. A zero-rated tile, meaning isZeroRated is "0" and a
     * URL is present, goes to trackZeroRatedRedirect with the default category and URL type.
     * Otherwise a tile with a URL is opened with Tools.openInBrowser.
     */
    private fun handleZeroRatedTile(context : Activity, tilesListItem: TilesListItem) {
        if (Tools.hasValue(tilesListItem.isZeroRated) && tilesListItem.isZeroRated == "0" && Tools.hasValue(tilesListItem.webUrl)) {
            trackZeroRatedRedirect(
                tilesListItem,
                CardKeys.defaultCategory(),
                CardKeys.urlType(),
                tilesListItem.webUrl!!
            )
        } else if (Tools.hasValue(tilesListItem.webUrl)) {
            Tools.openInBrowser(context, tilesListItem.webUrl)
        }
    }

    /**
     * Both the recipient and the body must have values; if either is missing, nothing is sent.
     */
    private fun handleSmsTile(context : Activity, tilesListItem: TilesListItem) {
        if (Tools.hasValue(tilesListItem.smsRecepeint) && Tools.hasValue(tilesListItem.smsBody)) {
            Tools.sendSms(context, tilesListItem.smsRecepeint!!, tilesListItem.smsBody!!)
        }
    }

    /**
     * Takes the text after the last underscore as the suffix, for example "menu_games" gives
     * "games" and "a_b_c" gives "c". An identifier with no underscore causes nothing to happen.
     */
    private fun handleSubTileRedirect(tilesListItem: TilesListItem?, redirectionType: String) {

        if (Tools.hasValue(tilesListItem?.deeplinkIdentifier) && tilesListItem?.deeplinkIdentifier!!.contains("_")) {
            val suffixVal = tilesListItem.deeplinkIdentifier!!.substringAfterLast("_")
            handleSuffixRedirect(suffixVal, redirectionType)
        }
    }

    /**
     * Builds a new TilesListItem and copies only the redirection, identifier and disclaimer fields
     * that have values. This copy becomes the disclaimer flow's value. A null tile leaves the flow
     * unchanged.
     */
    fun showDialogIfShowDisclaimer(tilesListItem: TilesListItem?, iOs: Int = 0) {
        var disclaimertilesListItem = TilesListItem()
        if (tilesListItem != null) {
            if (Tools.hasValue(tilesListItem.redirectionType)) {
                disclaimertilesListItem.redirectionType = tilesListItem.redirectionType
            }
            if (Tools.hasValue(tilesListItem.deeplinkIdentifier)) {
                disclaimertilesListItem.deeplinkIdentifier =
                    tilesListItem.deeplinkIdentifier
            }
            if (Tools.hasValue(tilesListItem.disclaimerTitle)) {
                disclaimertilesListItem.disclaimerTitle = tilesListItem.disclaimerTitle
            }
            if (Tools.hasValue(tilesListItem.disclaimerDescription)) {
                disclaimertilesListItem.disclaimerDescription =
                    tilesListItem.disclaimerDescription
            }
            if (Tools.hasValue(tilesListItem.disclaimerPositiveButton)) {
                disclaimertilesListItem.disclaimerPositiveButton =
                    tilesListItem.disclaimerPositiveButton
            }
            if (Tools.hasValue(tilesListItem.disclaimerNegativeButton)) {
                disclaimertilesListItem.disclaimerNegativeButton =
                    tilesListItem.disclaimerNegativeButton
            }
            // Any value in isDisclaimerShow sets the flag, whereas handleTileClick enters this
            // path only for UserTypes.disclaimerShowValue().
            if (Tools.hasValue(tilesListItem.isDisclaimerShow)) {
                disclaimertilesListItem.showDisclaimerDialog = true
            }


            _tilesListItemFlow.value = disclaimertilesListItem
        }
    }

    /**
     * The else branch tests whether the target contains each key as a substring. For example, a
     * screen-type link whose target contains NavRoutes.rewardsTargetKey() matches, and a null
     * target never matches.
     */
    private fun isPendingDataMatch(redirectionType: String?): Boolean {
        return when (redirectionType) {
            // These types always match; for the rest, the decision depends on the target of the
            // redirection being handled (pendingRedirection), not on its tile.
            NavRoutes.offerRedirectType(),
            NavRoutes.msisdnRedirectType(),
            NavRoutes.deeperLinkRedirectType() -> true

            else ->
                pendingRedirection?.target?.contains(NavRoutes.offersTargetKey()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.rechargeRedirectType()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.rechargeOtherRedirectType()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.packagesTargetKey()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.bundlesTargetKey()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.rewardsTargetKey()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.billPaymentRedirectType()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.pelviNoRedirectType()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.loadTransferRedirectType()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.servicesTargetKey()) == true ||
                        pendingRedirection?.target?.contains(NavRoutes.accountTargetKey()) == true
        }
    }

    /**
     * Puts back an empty TilesListItem, which clears the disclaimer data in tilesListItemFlow.
     */
    fun resetTilesListItem(tilesListItem: TilesListItem) {
        _tilesListItemFlow.value = TilesListItem()
    }

    /**
     * Replaces the whole overlay state; callers that want to keep fields must copy the current
     * value, as checkAndShowFullBottomOverlay does.
     */
    fun setFullBottomOverlayPopup(fullBottomOverlayPopUpOpenCloseAndDataModel: FullOverlayPopUpState) {
        _fullOverlayState.value = fullBottomOverlayPopUpOpenCloseAndDataModel
    }

    fun showGuestPopup(popupData: GuestPopupState) {
        guestPopupState.value = popupData
    }

    /**
     * Logs the login-required event through Tools.logEvent with a null first argument.
     */
    fun showLoginRequiredDialog() {
        Tools.logEvent(null, LoginEvents.loginRequired(), true)
    }

    fun setOtpUiData(otpUiData: OtpUiData) {
        _otpState.value = otpUiData
    }

    fun showGalroNia(galroNiaData: GalroNiaPopupData) {
        galroNiaState.value = galroNiaData
    }

    fun showSuccessDialog(successData: SuccessDialogData) {
        _successState.value = successData
    }

    /**
     * Lets callers set or clear the last tile, including setting it to null, without going through
     * redirectionScreen.
     */
    fun setLastTilesListItemAction(tilesListItem: TilesListItem?){
        lastTilesListItem = tilesListItem
    }

    /**
     * Used for non-Jazz logins. Identifiers on the access-key list produce only the login-required
     * event, and other identifiers navigate. A null tile or an empty identifier does nothing.
     */
    private fun handleNonJazzTile(navController : NavHostController, tilesListItem: TilesListItem?, isCarouselClick: Boolean) {
        tilesListItem?.let {
            if (Tools.hasValue(it.deeplinkIdentifier)) {
                if (isSpecialDeeplink(it.deeplinkIdentifier!!)) {
                    showLoginRequiredDialog()
                } else if (!isRedirectionBlocked(it)) {
                    screenNavigate(navController, it.deeplinkIdentifier!!, it, isCarouselClick)
                }
            }
        }
    }

    /**
     * Checks run in priority order: disclaimer, then login-level access, then navigation. For
     * example, a tile marked for a disclaimer that also has a login loa gets only the disclaimer.
     * A tile with none of these does nothing.
     */
    private fun handleTileClick(navController: NavHostController, tilesListItem: TilesListItem, iOs: Int, isCarouselClick: Boolean) {
        when {
            tilesListItem.isDisclaimerShow == UserTypes.disclaimerShowValue() -> {
                showDialogIfShowDisclaimer(tilesListItem, iOs)
            }

            // The emit runs in a launched coroutine, and the login flow is started by whoever
            // collects loginEvents.
            Tools.hasValue(tilesListItem.loa) && tilesListItem.loa.equals(UserTypes.loaLoginValue(), true) -> {
                viewModelScope.launch {
                    _loginEvents.emit(tilesListItem)
                }
            }

            Tools.hasValue(tilesListItem.deeplinkIdentifier) && !isRedirectionBlocked(tilesListItem) -> {
                screenNavigate(navController,tilesListItem.deeplinkIdentifier!!,
                    tilesListItem, isCarouselClick)
            }
        }
    }

    /**
     * Captures all arguments in AppSharedViewModelScreenNavigateClosure and hands it to the shared
     * clickThrottle with viewModelScope. The navigation itself runs inside that closure, not in
     * this method. An exception thrown while scheduling is printed and the navigation is dropped.
     */
    fun screenNavigate(
        navController: NavHostController,
        targetDeeplink: String?,
        tilesListItemP: TilesListItem? = null,
        carousalCall: Boolean = false,
        isCalledFromMenu: Boolean = false,
        horoscopeItemTitle: String = "SIMOSA"
    ) {
        try {
            clickThrottle.debounce(
                viewModelScope,
                AppSharedViewModelScreenNavigateClosure(
                    targetDeeplink,
                    navController,
                    carousalCall,
                    isCalledFromMenu,
                    horoscopeItemTitle,
                    tilesListItemP,
                    this
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills the tile's empty title, URL and params from the matching mini-app entry, changing the
     * caller's object in place. For mini-app TV tiles, tileName then overwrites the page title.
     * The tile is stored in AppPreferences before navigating to selfCareRoute followed by the
     * isCalledFromMenu flag.
     */
    internal fun navigateSelfCare(tilesListItem: TilesListItem?, navController: NavHostController, isCalledFromMenu: Boolean) {
        if (tilesListItem == null) return
        val miniappDashboard = if (Tools.hasValue(tilesListItem.deeplinkIdentifier))
            findMiniappDashboard(tilesListItem.deeplinkIdentifier) else null
        if (Tools.hasValue(miniappDashboard?.pageTitle) && !Tools.hasValue(tilesListItem.zeroRatedPageTitle)) {
            tilesListItem.zeroRatedPageTitle = miniappDashboard?.pageTitle
        }
        if (Tools.hasValue(miniappDashboard?.mainUrl) && !Tools.hasValue(tilesListItem.webUrl)) {
            tilesListItem.webUrl = miniappDashboard?.mainUrl
        }
        if (Tools.hasValue(miniappDashboard?.params) && !Tools.hasValue(tilesListItem.deeplinkParams)) {
            tilesListItem.deeplinkParams = miniappDashboard?.params
        }
        // Unlike the fills above, this overwrites a zeroRatedPageTitle that already has a value.
        if (Tools.hasValue(tilesListItem.deeplinkIdentifier) &&
            tilesListItem.deeplinkIdentifier.equals(NavRoutes.miniAppJazzTvKey(), ignoreCase = true) &&
            Tools.hasValue(tilesListItem.tileName))
                tilesListItem.zeroRatedPageTitle = tilesListItem.tileName

        AppPreferences.getInstance().storeTilesListItem(tilesListItem)
        navController.navigate(NavRoutes.selfCareRoute() + "/" + isCalledFromMenu)
    }

    /**
     * Applies the same enrichment as navigateSelfCare, but logs and navigates to the mini-app TV
     * route instead of the self-care route.
     */
    fun navigateSelfCareAction(tilesListItem: TilesListItem?, navController: NavHostController, isCalledFromMenu: Boolean) {
        if (tilesListItem == null) return
        val miniappDashboard = if (Tools.hasValue(tilesListItem.deeplinkIdentifier))
            findMiniappDashboard(tilesListItem.deeplinkIdentifier) else null
        if (Tools.hasValue(miniappDashboard?.pageTitle) && !Tools.hasValue(tilesListItem.zeroRatedPageTitle)) {
            tilesListItem.zeroRatedPageTitle = miniappDashboard?.pageTitle
        }
        if (Tools.hasValue(miniappDashboard?.mainUrl) && !Tools.hasValue(tilesListItem.webUrl)) {
            tilesListItem.webUrl = miniappDashboard?.mainUrl
        }
        if (Tools.hasValue(miniappDashboard?.params) && !Tools.hasValue(tilesListItem.deeplinkParams)) {
            tilesListItem.deeplinkParams = miniappDashboard?.params
        }
        if (Tools.hasValue(tilesListItem.deeplinkIdentifier) &&
            tilesListItem.deeplinkIdentifier.equals(NavRoutes.miniAppJazzTvKey(), ignoreCase = true) &&
            Tools.hasValue(tilesListItem.tileName))
                tilesListItem.zeroRatedPageTitle = tilesListItem.tileName

        AppLogger.debug("TAG_CAROUSAL_CLICKED", "selfCareNavigate: navigate KEY_MINI_APP_JAZZTV ")
        AppPreferences.getInstance().storeTilesListItem(tilesListItem)
        navController.navigate(NavRoutes.miniAppJazzTvRoute() + "/" + isCalledFromMenu)

    }

    /**
     * Returns the first miniAppsList entry whose appIdentifier equals action ignoring case. An
     * empty action, a missing login model or an empty list gives null. The login model is read
     * again for each access in the loop.
     */
    private fun findMiniappDashboard(action: String?): MiniappDashboard? {
        if ((AppPreferences.getInstance().retrieveLoginModelResponse()?.appConfigurations?.miniAppsList?.size ?: 0) > 0) {
            for (i in 0 until (AppPreferences.getInstance().retrieveLoginModelResponse()?.appConfigurations?.miniAppsList?.size ?: 0)) {
                if (Tools.hasValue(action) && Tools.hasValue(AppPreferences.getInstance()
                        .retrieveLoginModelResponse()?.appConfigurations?.miniAppsList?.get(i)?.appIdentifier) && action != null && action.equals(
                        AppPreferences.getInstance()
                            .retrieveLoginModelResponse()?.appConfigurations?.miniAppsList?.get(i)?.appIdentifier, ignoreCase = true)
                ) {
                    return AppPreferences.getInstance()
                        .retrieveLoginModelResponse()?.appConfigurations?.miniAppsList?.get(i)
                }
            }
        }
        return null
    }
    
    /**
     * Copies text fields only when they have values, and the nullable game, params and deeplinkUrl
     * fields only when they are non-null. title becomes tileName, while pageTitle and
     * pageDescription become the zero-rated title and description. A null model gives an empty
     * item.
     */
    fun widgetToTilesListItem(widgetCarousalModel: WidgetCarousalModel?) : TilesListItem {
        val item: TilesListItem = TilesListItem()
        if (Tools.hasValue(widgetCarousalModel?.deeplinkIdentifier)) {
            item.deeplinkIdentifier = widgetCarousalModel?.deeplinkIdentifier
        }
        if (Tools.hasValue(widgetCarousalModel?.pageDescription)) {
            item.zeroRatedPageDescription = widgetCarousalModel?.pageDescription
        }
        if (Tools.hasValue(widgetCarousalModel?.isZeroRated)) {
            item.isZeroRated = widgetCarousalModel?.isZeroRated
        }
        if (Tools.hasValue(widgetCarousalModel?.pageTitle)) {
            item.zeroRatedPageTitle = widgetCarousalModel?.pageTitle
        }
        if (Tools.hasValue(widgetCarousalModel?.webUrl)) {
            item.webUrl = widgetCarousalModel?.webUrl
        }
        if (Tools.hasValue(widgetCarousalModel?.redirectionType)) {
            item.redirectionType = widgetCarousalModel?.redirectionType
        }
        if (Tools.hasValue(widgetCarousalModel?.dialerCode)) {
            item.dialerCode = widgetCarousalModel?.dialerCode
        }
        if (Tools.hasValue(widgetCarousalModel?.title)) {
            item.tileName = widgetCarousalModel?.title
        }
        if (Tools.hasValue(widgetCarousalModel?.partnerId)) {
            item.partnerId = widgetCarousalModel?.partnerId
        }
        if (widgetCarousalModel?.isGameOpenFromMenu != null) {
            item.gameOpenFromMenu = widgetCarousalModel.isGameOpenFromMenu
        }
        if (widgetCarousalModel?.deeplinkParams != null) {
            item.deeplinkParams = widgetCarousalModel.deeplinkParams
        }
        if (widgetCarousalModel?.deeplinkUrl != null) {
            item.deeplinkUrl = widgetCarousalModel.deeplinkUrl
        }

        return item
    }

    /**
     * pageTitle fills both zeroRatedPageTitle and tileName. Fields that are not listed keep the
     * defaults of a new TilesListItem.
     */
    fun overlayToTilesListItem(overlayListItem: FullOverlayListItem?) : TilesListItem {
        val item: TilesListItem = TilesListItem()
        if (Tools.hasValue(overlayListItem?.deeplinkIdentifier)) {
            item.deeplinkIdentifier = overlayListItem?.deeplinkIdentifier
        }
        if (Tools.hasValue(overlayListItem?.zeroRateDescription)) {
            item.zeroRatedPageDescription = overlayListItem?.zeroRateDescription
        }
        if (Tools.hasValue(overlayListItem?.isZeroRated)) {
            item.isZeroRated = overlayListItem?.isZeroRated
        }
        if (Tools.hasValue(overlayListItem?.pageTitle)) {
            item.zeroRatedPageTitle = overlayListItem?.pageTitle
        }
        if (Tools.hasValue(overlayListItem?.webUrl)) {
            item.webUrl = overlayListItem?.webUrl
        }
        if (Tools.hasValue(overlayListItem?.redirectionType)) {
            item.redirectionType = overlayListItem?.redirectionType
        }
        if (Tools.hasValue(overlayListItem?.dialerCode)) {
            item.dialerCode = overlayListItem?.dialerCode
        }
        if (Tools.hasValue(overlayListItem?.pageTitle)) {
            item.tileName = overlayListItem?.pageTitle
        }
        return item
    }

    /**
     * Fills the guest popup from string resources and sets data to true.
     */
    fun showGuestSwitchPopup(context : Context) {
        showGuestPopup(
            GuestPopupState(
                title = context.getString(R.string.guest_switch_title),
                message = context.getString(R.string.guest_current_number_confirmation),
                positiveText = context.getString(R.string.lbl_expenrien_jazz_world),
                negativeText = context.getString(R.string.lbl_get_jazz_sim),
                data = true
            ))
    }

    /**
     * Logs the logout account event with requestId, then runs the full cleanup with
     * doNotCallLogoutApi false, so TecAnalytics.logoutUser is called. Exceptions are logged.
     */
    private fun logoutUserAfterConfirmation(context: Context, requestId: String, onLogoutConfirm: () -> Unit) {
        try {
            TecAnalytics.logAccountEvent(LogoutEvents.logout(), requestId)
            AppLogger.debug("TAG_LOGOUT_TRACK", "logoutUserAfterConfirmation")
            logoutUser(context, doNotCallLogoutApi = false, onLogoutConfirm = onLogoutConfirm)
        } catch (ex: Exception) {
            AppLogger.error("Exception", ex.message ?: "")
        }
    }

    /**
     * A null requestId throws at the !! before any step runs; the error is logged and no request
     * or cleanup happens. Otherwise the logout request is made, the champion status is cleared,
     * and local cleanup follows at once in the same call.
     */
    fun requestLogout(context: Context, requestId: String?, onLogoutConfirm: () -> Unit) {
        try {
            LogoutApi.requestLogoutApi(context, LogoutCallback(), requestId!!)
            AppPreferences.getInstance().storeChampionStatus("")
            logoutUserAfterConfirmation(context, requestId, onLogoutConfirm)
        } catch (ex: Exception) {
            AppLogger.error("Exception", ex.message ?: "")
        }
    }

    /**
     * A successful response is handled in viewModelScope by AppForceUpdateResultHandler, which
     * receives the update info and context. A failure does nothing.
     */
    fun requestAppForceUpdateApi(context: Context, inAppUpdate: AppUpdateInfo, screenName: String) {
        ForceUpdateApi.requestAppVersionForForceUpdate(
            context,
            screenName,
            object : ForceUpdateApi.onForceUpdateListener {
                override fun onForceUpdateSuccess(result: ForceUpdateResponse) {
                    viewModelScope.launch(
                        block = AppForceUpdateResultHandler(
                            result,
                            inAppUpdate,
                            context,
                            this@AppSharedViewModel
                        )
                    )
                }

                override fun onForceUpdateFailure(errorCodeString: String) {
                }
            })
    }

    /**
     * Logout & clear user data
     */
    fun logoutUser(context: Context, doNotCallLogoutApi: Boolean, onLogoutConfirm: () -> Unit) {
        // The whole cleanup sits in one try with an empty catch, so an exception stops the
        // remaining steps, leaves onLogoutConfirm uncalled and logs nothing. The user object is
        // destroyed before the cached data is cleared.
        try {

            PrefUtils.saveRbtStatusTime(context, null)
            PrefUtils.savePrayerApiTimestamp(context, "")
            PrefUtils.saveRamzanApiTimestamp(context, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.userRegisterGuestKey, "")
            PrefUtils.savePrayerAlertTime(context, UserTypes.defaultAlertTime())
            PrefUtils.saveRamzanAlertTime(context, UserTypes.defaultAlertTime())
            // clear user data
            DataManager.getInstance().distoryUserObject()

            // clear cached data
            PrefUtils.saveUserDataToCache(context, null)
            // Clears the network response cache, so no cached responses from this user remain
            // after logout.
            NetworkCacheManager.clearAllCacheData(context)

            // clear facebook session
            try {
                // Has its own try, so a failure while logging out of Facebook does not stop the
                // cleanup that follows.
                LoginManager.getInstance().logOut()
            } catch (ex: Exception) {
            }

            try {
                // TecAnalytics.logoutUser runs only when doNotCallLogoutApi is false, and its
                // failures are swallowed.
                if (!doNotCallLogoutApi) {
                    TecAnalytics.logoutUser(context)
                }
            } catch (ex: Exception) {
            }

            PrefUtils.saveString(context, PrefUtils.PrefKeys.subscribedOffersKey, "")
            AppPreferences.getInstance().storeSubscribedOffers(java.util.ArrayList())
            PrefUtils.saveString(context, PrefUtils.PrefKeys.unsubscribedOffersKey, "")
            AppPreferences.getInstance().storeUnsubscribedOffers(java.util.ArrayList())
            PrefUtils.saveString(context, PrefUtils.PrefKeys.rewardDayKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.signupRewardKey, "")

            // remove user properties from request headers
            try {
                // Has its own try, so a failure to strip user properties from request headers does
                // not stop the cleanup.
                ApiClient.getNewApiClientInstance().removeUserPropertiesFromHeader()
            } catch (ex: Exception) {
            }
            // reset time
            PrefUtils.saveString(context, PrefUtils.PrefKeys.userDetailsApiTimeKey, "0")

            PrefUtils.saveString(context, PrefUtils.PrefKeys.packageInfoListKey, "")

            // Ramazan Timing
            PrefUtils.saveString(context, PrefUtils.PrefKeys.ramzanAlertTimeKey, "")
            AppPreferences.getInstance()?.storeInSirhiTimeList(java.util.ArrayList())
            PrefUtils.saveString(context, PrefUtils.PrefKeys.ramzanApiTimestampKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.prayerApiTimestampKey, "")
            AppPreferences.getInstance().storeInIftarTimeList(java.util.ArrayList())
            AppPreferences.getInstance().storeRamzanTimeList(java.util.ArrayList())

            // Empties the stored offer, recharge, gift, bundle, package and widget lists, along
            // with several single values.
            clearCachedLists()
            AppPreferences.getInstance().storeReferralId("")
            AppPreferences.getInstance().storePendingRegisteredRewards("")
            AppPreferences.getInstance().storeChampionCarStatus("")

            PrefUtils.saveString(context, PrefUtils.PrefKeys.loginSegmentIdKeyName, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.loginSegmentParentIdKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.csvSegmentIdKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.appVisitsCountKey, "")
            AppPreferences.getInstance().storeSessionObject(null)
            // Shake Reward Timer
            PrefUtils.saveString(context, PrefUtils.PrefKeys.shakeRewardRecordTimeKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.qiblaLocationTimeKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.golootloLocationKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.singlePlayerKey, "")
            PrefUtils.saveString(context, PrefUtils.PrefKeys.multiPlayerKey, "")
            // Runs last, and only if every step above finished without throwing.
            onLogoutConfirm()
        } catch (ex: Exception) {

        }
    }

    /**
     * Clear user session details
     */
    private fun clearCachedLists() {
        // Replaces each stored list with an empty ArrayList, or with null for single values. The
        // first exception is logged and skips the entries after it.
        try {
            AppPreferences.getInstance().storeInstantOffersList(java.util.ArrayList())
            AppPreferences.getInstance().storeRecentRechargeList(java.util.ArrayList())
            AppPreferences.getInstance().storeUnsubscribedDeals(java.util.ArrayList())
            AppPreferences.getInstance().storeSubscriptionOffers(java.util.ArrayList())
            AppPreferences.getInstance().storeSubscriptionOffers(java.util.ArrayList())
            AppPreferences.getInstance().storeGiftStatusList(java.util.ArrayList())
            AppPreferences.getInstance().storeGiftBannerVisibilityList(java.util.ArrayList())
            AppPreferences.getInstance().storeOfferCategoryList(java.util.ArrayList())
            AppPreferences.getInstance().storeBundleList(java.util.ArrayList())
            AppPreferences.getInstance().storePackageList(java.util.ArrayList())
            AppPreferences.getInstance().storeNotificationTypes(null)
            AppPreferences.getInstance().storeWidgetList(java.util.ArrayList())
            AppPreferences.getInstance().storeFirstDashboardText(null)
            AppPreferences.getInstance().storeFirstYearlyRewards(null)
            AppPreferences.getInstance().storeFirstYearlyRewards(null)
            AppPreferences.getInstance().storeSessionObject(null)
            AppPreferences.getInstance().storeChampionCarStatus("")
            AppPreferences.getInstance().storeReferralId("")
            AppPreferences.getInstance().storePendingRegisteredRewards("")
            AppPreferences.getInstance().storeRamzan1MRewards(null)
            AppPreferences.getInstance().storeMsisdnMnpGson(null)
            AppPreferences.getInstance().storeVirtualCardName(null)
            AppPreferences.getInstance().storeVirtualCardNumber(null)
            AppPreferences.getInstance().storeBannerWidgetId(null)
        } catch (ex: Exception) {
            AppLogger.error("Exception", ex.message ?: "")
        }
    }

    /**
     * Used by resolveOfferDeepLink for offers missing from OfferStore. The closure runs on
     * Dispatchers.IO within viewModelScope, so it is cancelled when the view model is cleared. It
     * receives the navController and context along with the offer id and the calling screen name.
     */
    fun callingOfferDetailApi(navController: NavHostController,
                              context: Context, offerId: String, callingScreenName: String) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = AppSharedViewModelCallingOfferDetailApiClosure(
                context,
                offerId,
                callingScreenName,
                this,
                navController
            )
        )
    }

}

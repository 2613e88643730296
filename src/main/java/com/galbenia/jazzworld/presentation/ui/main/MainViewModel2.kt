/*
 * Turns tiles, carousel and overlay widgets, search results and launch notifications into
 * navigation, dialogs and analytics for the main host. It also holds the UI state the host's
 * screens read, as StateFlows and as one-shot SharedFlow events. A redirection starts in
 * redirectionScreen, which branches on the tile's redirectionType. A deeplink passes through
 * processOnDeepLinkResult, which looks the identifier up with findTileByDeeplink and hands the
 * tile to dispatchTileWithChecks, whose login-type, disclaimer, level and plan checks end in the
 * debounced screenNavigate. Process-wide state lives in the RootValues singleton: the pending
 * notification and its isWaitingProcess flag, the mini-app and games tiles, and the caches that
 * logoutUser and clearDashboardCache empty. keepLaunchNotification must run before
 * checkIfAppIsLaunchedViaNotification, and updateIsGranted relies on the navController and
 * activeTile that the last screenNavigate stored.
 */
package com.galbenia.jazzworld.presentation.ui.main

import com.galbenia.jazzworld.shared.utils.AppState
import org.json.JSONObject
import android.content.Intent
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import app.analytics.LogoutEvents
import analytics.OtpSources
import analytics.RedirectionAnalytics
import analytics.RedirectionCategories
import app.analytics.ScreenNames
import app.analytics.ScreenSource
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import com.facebook.login.LoginManager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.appmodels.miniapp.MiniappDashboard
import com.galbenia.jazzworld.data.appmodels.miniapp.PageInfoMiniApp
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.network.genericapis.LogoutApi
import com.galbenia.jazzworld.network.genericapis.logout.LogoutResponse
import com.galbenia.jazzworld.data.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.usecase.main.MainActivity
import common.CommonUtils
import common.Debouncer
import game2.GeneralPopupData
import popup.GuestPopupData
import inappupdate.InAppUpdateManager
import appupdate.InAppUpdateState
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale.LanguageHelper
import navigation.NavRoutes
import app.dashboard.tiles.TileManager
import belrivia.OverlayDisplayState
import belrivia.OverlayManager
import com.galbenia.jazzworld.data.model.SearchData
import app.success.model.SuccessUiData
import successsheet.SuccessBottomSheetData
import uistate.OfferDetailsState
import uistate.OtpRequestState
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.buildCacheKey
import app.util.buildUserCacheKey
import app.util.getEncodedTileTitle
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.DashboardCallbacks
import app.util.RootValues
import com.galbenia.jazzworld.utils.AppStateHolder
import galronia.GalroNiaData

/**
 * Much of the state below sits in a private MutableStateFlow or MutableSharedFlow behind a
 * read-only view. Setters replace the whole value, so changing one field means passing a copy, as
 * onShowBottomOverlay does.
 */
abstract class MainViewModel2 : BaseViewModel() {

    /**
     * Written by setSelectedTile, and by redirectionScreen each time it handles a tile with a
     * non-empty redirectionType and category value. getSelectedTile therefore returns the tile of
     * the last such redirection, or null before one.
     */
    private var selectedTile: TilesListItem? = null
    /**
     * Set only by screenNavigate (and NavigateSuspendLambda's location key). updateIsGranted reads it later to build the location web route,
     * so it must belong to the same navigation that stored navController.
     */
    internal var activeTile: TilesListItem? = null
    /**
     * Null until screenNavigate first takes its plain route path. While it is null,
     * updateIsGranted still builds its route, but the ?. call skips the navigation.
     */
    internal var navController: NavHostController? = null

    /**
     * The controller of the host instance whose dashboard last ran checkIfAppIsLaunchedViaNotification. The host
     * recreates itself on its splash pass, so the launch check's delayed navigation can outlive the instance that
     * ran it; screenNavigate then navigates with this one.
     */
    private var hostNavController: NavHostController? = null

    /**
     * A MutableSharedFlow with no replay and no buffer. emit suspends until every current
     * collector has taken the value, and a value emitted while nothing collects is dropped. The
     * level-two tiles from handleJazzLoginCase therefore reach only screens that are collecting at
     * that moment.
     */
    internal val _tileClickEvents = MutableSharedFlow<TilesListItem>()
    val tileClickEvents: SharedFlow<TilesListItem> = _tileClickEvents

    /**
     * Fed only by openOfferFromSearch with the OfferObject carried in a search result; it has the
     * same no-replay delivery as tileClickEvents.
     */
    private val _offerClickEvents = MutableSharedFlow<OfferObject>()
    val offerClickEvents: SharedFlow<OfferObject> = _offerClickEvents

    /**
     * Public and mutable. onShowFullOverlay emits the list item and the chosen item as one Pair,
     * delivered only to collectors present at that time.
     */
    val fullOverlayEvents = MutableSharedFlow<Pair<FullOverlayListItem, FullOverlayItem>>()
    val navigationState = MutableSharedFlow<Any>()
    val verifyNumberState = MutableSharedFlow<Any>()

    private var searchData = SearchData()

    /**
     * One OverlayDisplayState carries both the bottom overlay and the in-app popup.
     * onShowBottomOverlay and onShowInAppPopup copy the current value and set only their own flag
     * and item, so showing one leaves the other's fields as they were.
     */
    val fullBottomOverlayMutableState = MutableStateFlow(OverlayDisplayState())
    val fullBottomOverlayState: StateFlow<OverlayDisplayState> = fullBottomOverlayMutableState

    /**
     * Starts as an empty TilesListItem. setTitleTile, setActiveTile and showDialogIfShowDisclaimer
     * each replace it whole; showDialogIfShowDisclaimer writes a reduced tile holding only the
     * disclaimer fields.
     */
    private val _activeTileState = MutableStateFlow(TilesListItem())
    val activeTileState: StateFlow<TilesListItem> = _activeTileState

    /**
     * Changed only through setVerifyNumberState, which also sets sourceScreenState;
     * checkNotificationSearchData turns it on for an SOS notification.
     */
    private val _isConfirmedState = MutableStateFlow(false)
    val isConfirmedState: StateFlow<Boolean> = _isConfirmedState.asStateFlow()

    /**
     * Holds the source passed with the last setVerifyNumberState call; the literal is the value
     * before any call.
     */
    val sourceScreenState = MutableStateFlow("Dashboard Screen")

    val popupDataState = MutableStateFlow(GuestPopupData())

    private val _dialogState = MutableStateFlow(GeneralPopupData())
    val dialogState: StateFlow<GeneralPopupData> = _dialogState

    val galroNiaState = MutableStateFlow(GalroNiaData())

    val successDataMutableState = MutableStateFlow(SuccessUiData())
    val successDataState: StateFlow<SuccessUiData> = successDataMutableState

    private val _successBottomSheetState = MutableStateFlow(SuccessBottomSheetData())
    val successBottomSheetState: StateFlow<SuccessBottomSheetData> = _successBottomSheetState.asStateFlow()

    /**
     * Idle until checkForceUpdate gets a successful response; a failed request leaves it
     * unchanged.
     */
    val inAppUpdateState = MutableStateFlow<InAppUpdateState>(InAppUpdateState.Idle)

    /**
     * There is one debouncer per view model instance. The 300 ms window is therefore shared by
     * every screenNavigate caller, whichever screen or redirection path it comes from.
     */
    private val navigationDebouncer = Debouncer(300L)

    private val _isProcessingState = MutableStateFlow(false)
    val isProcessingState: StateFlow<Boolean> = _isProcessingState.asStateFlow()

    /**
     * Written only by setIsConfirmedState; isConfirmedState is a separate flag.
     */
    private val _isLoadingState = MutableStateFlow(false)
    val isLoadingState: StateFlow<Boolean> = _isLoadingState.asStateFlow()

    private val _isGrantedState = MutableStateFlow(false)
    private val isGrantedState: StateFlow<Boolean> = _isGrantedState.asStateFlow()

    var permissionResult: Pair<Boolean, Boolean> = Pair(false, false)

    private val _permissionState = MutableStateFlow(Pair(false, false))
    val permissionState: StateFlow<Pair<Boolean, Boolean>> = _permissionState.asStateFlow()

    /**
     * Each openOfferDetails call emits Loading, then one Success or Error from the API callback.
     * There is no replay, so a screen must already be collecting to see them.
     */
    private val _offerDetailsFlow = MutableSharedFlow<OfferDetailsState>()
    val offerDetailsFlow: SharedFlow<OfferDetailsState> = _offerDetailsFlow

    private val _otpUiState = MutableStateFlow(OtpUiData())
    val otpUiState: StateFlow<OtpUiData> = _otpUiState

    /**
     * requestToGenerateOTPNew emits Loading, then either Success through onVerifyNumberResponse or
     * Error with the failure code, which is empty when the code is null.
     */
    private val _requestOtpFlow = MutableSharedFlow<OtpRequestState>()
    val requestOtpFlow: SharedFlow<OtpRequestState> = _requestOtpFlow

    /**
     * Holds the use case of the latest OTP request, set right after its Loading event and before
     * the API call.
     */
    private val _useCaseState = MutableStateFlow("")
    val useCaseState: StateFlow<String> = _useCaseState

    fun setSelectedTile(tiles: TilesListItem?) {
        selectedTile = tiles
    }

    fun getSelectedTile(): TilesListItem? {
        return selectedTile
    }

    fun setTitleTile(tilesListItem: TilesListItem) {
        _activeTileState.value = tilesListItem
    }

    /** Replaces the tile whose disclaimer the home screen shows (a dismissed dialog writes it back hidden). */
    fun setActiveTile(tile: TilesListItem) {
        _activeTileState.value = tile
    }

    fun setPopupData(popupData: GuestPopupData) {
        popupDataState.value = popupData
    }

    open fun setOtpUiState(otpUiData: OtpUiData) {
        _otpUiState.value = otpUiData
    }

    fun setSuccessDataState(successData: SuccessUiData) {
        successDataMutableState.value = successData
    }

    fun setGalroNiaState(galroNiaData: GalroNiaData) {
        galroNiaState.value = galroNiaData
    }

    /**
     * The source is written before the flag, so by the time the flag changes the matching source
     * is already stored.
     */
    fun setVerifyNumberState(isVisible: Boolean, source: String) {
        sourceScreenState.value = source
        _isConfirmedState.value = isVisible
    }

    fun setPopupDataState(popupData: GeneralPopupData) {
        _dialogState.value = popupData
    }

    /**
     * Writes the loading flag behind isLoadingState; isConfirmedState only changes in
     * setVerifyNumberState.
     */
    fun setIsConfirmedState(isLoading: Boolean) {
        _isLoadingState.value = isLoading
    }

    fun setIsProcessingState(isProcessing: Boolean) {
        _isProcessingState.update { isProcessing }
    }

    fun setSuccessBottomSheetState(successData: SuccessBottomSheetData) {
        _successBottomSheetState.update { successData }
    }

    fun setFullBottomOverlayState(fullBottomOverlayPopUpOpenCloseAndDataModel: OverlayDisplayState) {
        fullBottomOverlayMutableState.value = fullBottomOverlayPopUpOpenCloseAndDataModel
    }

    /**
     * Opens the location web route for the tile that screenNavigate last stored, with the granted
     * coordinates appended as a q query, then clears the granted flag. The route is
     * locationWebRoute/encodedUrl/title/isAnyTile/identifier. The title or identifier is empty
     * when activeTile or its fields are null.
     */
    fun updateIsGranted(coordinates: Pair<Double, Double>? = Pair(0.0, 0.0), isAnyTile: Boolean) {
        // Example: webUrl "site/map" with coordinates (1.5, 2.0) gives "site/map/?q=1.5,2.0". A
        // null Pair puts "null,null" in the query, the default Pair gives "0.0,0.0", and a null
        // activeTile puts "null" before "/?q=".
        val url = "${activeTile?.webUrl}/?q=${coordinates?.first},${coordinates?.second}"
        val title: String = activeTile?.tileName ?: ""
        // Encoding keeps the whole address in one route segment. The example becomes
        // "site%2Fmap%2F%3Fq%3D1.5%2C2.0", so its slashes, ? and = cannot be read as route
        // separators or query syntax.
        val encodedUrl: String = URLEncoder.encode(url, "UTF-8")
        val tileIdentifier: String = activeTile?.deeplinkIdentifier ?: ""
        navController?.navigate(NavRoutes.locationWebRoute() + "/" + encodedUrl + "/" + title + "/" + isAnyTile + "/" + tileIdentifier)
        // Cleared after every call, including when navController is null and nothing was opened.
        _isGrantedState.value = false
    }

    /**
     * Fetches one offer and reports the result on offerDetailsFlow instead of navigating. The
     * request starts on Dispatchers.IO. Each callback launches a new coroutine in viewModelScope
     * to emit, because the callback is a plain function and cannot call the suspending emit.
     * Success carries the deeplink identifier and calling screen name, so the collector can tell
     * which request it answers.
     */
    fun openOfferDetails(
        navController: NavHostController,
        context: Context,
        offerId: String,
        callingScreenName: String,
        deeplinkIdentifier: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading goes out before the request, so a collector can show progress even when the
            // callback comes back at once.
            _offerDetailsFlow.emit(OfferDetailsState.Loading)
            OfferDetailsApi.requestOfferDetails(
                context,
                offerId,
                callingScreenName,
                object : OfferDetailsApi.OnOfferDetailsListener {
                    override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse?) {
                        viewModelScope.launch {
                            _offerDetailsFlow.emit(OfferDetailsState.Success(result, deeplinkIdentifier, callingScreenName))
                        }
                    }

                    override fun onOfferDetailsListenerFailure(errorCode: String) {
                        viewModelScope.launch {
                            _offerDetailsFlow.emit(OfferDetailsState.Error(errorCode))
                        }
                    }
                }
            )
        }
    }

    /**
     * Hands the redirection identifier to a new OverlayManager with three callbacks. The manager
     * is not kept, so these callbacks are the only way its results reach this view model: as a
     * full overlay event, or as bottom overlay or in-app popup state.
     */
    fun trackRedirection(context: Context, identifier: String) {
        AppLogger.debug("TAG_OVERLAY", "onSuccess: cehck and show bottom overlay called")
        OverlayManager(
            context = context,
            identifier = identifier,
            onShowFullOverlay = { fullOverlayList, fullOverlayItem ->
                onShowFullOverlay(fullOverlayList, fullOverlayItem)
            },
            onShowBottomOverlay = {
                onShowBottomOverlay(it)
            },
            onShowInAppPopup = {
                onShowInAppPopup(it)
            }
        )
    }

    /**
     * A full overlay is sent as a one-shot event instead of state, so it is not shown again to a
     * screen that starts collecting later.
     */
    private fun onShowFullOverlay(fullOverlayList: FullOverlayListItem, fullOverlayItem: FullOverlayItem) {
        viewModelScope.launch {
            fullOverlayEvents.emit(Pair(fullOverlayList, fullOverlayItem))
        }
    }

    /**
     * Copies the current overlay state, so an in-app popup that is already set stays set alongside
     * the bottom overlay.
     */
    private fun onShowBottomOverlay(it: BottomOverlayListItem) {
        setFullBottomOverlayState(
            fullBottomOverlayMutableState.value.copy(isShowBottomOverlayPopup = true, bottomOverlayListItem = it)
        )
    }

    /**
     * Same copy rule as onShowBottomOverlay: only the in-app popup flag and item change.
     */
    private fun onShowInAppPopup(it: InAppPopupListItem) {
        AppLogger.debug("TAG_OVERLAY", "onSuccess: show in app popup call back")
        setFullBottomOverlayState(
            fullBottomOverlayMutableState.value.copy(isShowInAppPopup = true, inAppPopupListItem = it)
        )
    }

    /**
     * Used by the OTP success callback. It moves the plain callback into a coroutine so the
     * suspending emit can run.
     */
    private fun onVerifyNumberResponse(response: VerifyNumberResponse) {
        viewModelScope.launch {
            _requestOtpFlow.emit(OtpRequestState.Success(response))
        }
    }

    /**
     * A notification the host activity was opened with (the extras SplashActivity reads for the legacy home:
     * NOTIFICATION_TYPE with the deep link, the offer or the SOS alert it names) is kept in
     * RootValues.notificationSearchData, and the launch marked as not yet handled, for
     * checkIfAppIsLaunchedViaNotification once the home screen has its data. The extras are taken off the
     * intent, so the notification opens its screen once.
     */
    fun keepLaunchNotification(intent: Intent?) {
        // A null intent, or one without extras, keeps nothing and leaves the launch state alone.
        val extras = intent?.extras ?: return
        val type = extras.getString(MainActivity.NOTIFICATION_TYPE)
        val deepLink = extras.getString(MainActivity.NOTIFICATION_DEEP_LINK)
        // Chooses what to keep by notification type, compared ignoring case. A deep link with a
        // non-empty value becomes a tile search for that identifier, an offer becomes an offer
        // search, the SOS type becomes an SOS search, and anything else keeps nothing.
        val data = when {
            type.equals(MainActivity.NOTIFICATION_TYPE_DEEP_LINK, true) && AppUtils.isNonEmpty(deepLink) ->
                SearchData(searchKeyword = deepLink, searchType = NavRoutes.tileSearchType())
            type.equals(MainActivity.NOTIFICATION_TYPE_OFFER, true) -> {
                val offer = extras.getString(MainActivity.NOTIFICATION_OBJECT_OFFER)
                val offerId = if (AppUtils.isNonEmpty(offer)) {
                    // The id is read from the JSON in the offer extra; when that extra is empty,
                    // the deep link value is used instead. Malformed JSON or a missing id field
                    // yields null through runCatching, so the offer branch stores nothing.
                    // Example: an offer extra whose id field holds "77" gives an offer search with
                    // keyword "77".
                    runCatching { JSONObject(offer!!).getString(MainActivity.NOTIFICATION_OBJECT_OFFER_ID) }.getOrNull()
                } else deepLink
                if (AppUtils.isNonEmpty(offerId)) SearchData(searchKeyword = offerId, searchType = NavRoutes.offerSearchType()) else null
            }
            // Both keyword and type are the SOS search type, so hasSearchData passes and
            // checkNotificationSearchData can pick it out by type.
            type.equals(MainActivity.sosSearchType(), true) ->
                SearchData(searchKeyword = MainActivity.sosSearchType(), searchType = MainActivity.sosSearchType())
            else -> null
        } ?: return
        // Only the type extra is removed. A later call on the same intent reads a null type,
        // reaches the else branch and returns before storing anything.
        intent.removeExtra(MainActivity.NOTIFICATION_TYPE)
        RootValues.getInstance().notificationSearchData = data
        AppState.getInstance().setLaunchNotification(AppState.LaunchNotification(false))
    }

    /**
     * Runs the stored launch notification when the dashboard calls it with its controller. It
     * returns early while isWaitingProcess is set, so repeated calls cannot start a second
     * redirection while one is pending. Notifications that checkNotificationSearchData handles at
     * once give null. Any other goes through processOnDeepLinkResult after a one second delay,
     * with isMainMenu 1 and isAnyTile true, and that call clears both the flag and the stored
     * data.
     */
    fun checkIfAppIsLaunchedViaNotification(context: Context, navController: NavHostController) {
        // Stored before the data check, so every call, even one with no notification pending,
        // updates the controller that screenNavigate falls back to.
        hostNavController = navController
        val data = RootValues.getInstance().notificationSearchData

        // Stored data with an empty keyword or type is left in place and not acted on.
        if (data != null && hasSearchData(data)) {
            if (RootValues.getInstance().isWaitingProcess) {
                AppLogger.debug("TAG_GENERALPOPUP", "isWaitingProcess......")
                return
            }

            // The flag is set before any work. It is cleared by processOnDeepLinkResult or by the
            // offer-details and SOS branches in checkNotificationSearchData.
            RootValues.getInstance().isWaitingProcess = true
            AppLogger.debug(
                "TAG_GENERALPOPUP",
                "checkIfAppIsLaunchedViaNotification deeplinkIdentifier: ${data.searchKeyword}"
            )
            AppLogger.debug(
                "TAG_GENERALPOPUP",
                "checkIfAppIsLaunchedViaNotification deeplinkIdentifier: ${data.searchKeyword}"
            )

            val processedData = checkNotificationSearchData(context, data, navController)
            if (processedData != null) {
                viewModelScope.launch {
                    // The wait uses the controller passed in now. If its host has been destroyed
                    // by the time screenNavigate runs, that method switches to hostNavController.
                    // The flag stays set for the whole second, so calls made meanwhile return
                    // early.
                    delay(1000L)
                    processOnDeepLinkResult(navController, processedData, 1, true, context = context)
                }
            }
        }
    }

    // Returns the search data still to be processed, or null when it was handled here
    private fun checkNotificationSearchData(context: Context, data: SearchData?, navController: NavHostController): SearchData? {
        // Handles the notification types that need no delay and returns null for them; the other
        // types come back for the caller's delayed processing. String?.equals with a null receiver
        // is false for a non-null argument, so a null data skips every branch and returns null.
        CommonUtils.logDebug(data?.searchKeyword.toString(), "azzz.notificationdata")
        if (data?.searchType.equals(NavRoutes.offerSearchType(), true)) {
            // The !! holds because this branch is entered only when data has the offer search
            // type.
            val offerDeeplinkForSearch = data?.searchKeyword!!
            // An offer that TileManager already knows under this keyword is returned for the
            // delayed path.
            val offerData = TileManager.getOfferById(offerDeeplinkForSearch)

            if (offerData == null) {
                // The offer id is the text after the last underscore: "offer_12" gives "12", and a
                // keyword with no underscore is used whole.
                val offerId = offerDeeplinkForSearch.substringAfterLast("_")
                val offerDetailsScreen = NavRoutes.offerDetailsScreen()
                // This path reports through offerDetailsFlow and returns null, so the caller does
                // not route it a second time; it never reaches processOnDeepLinkResult, so it clears
                // the waiting flag and the stored notification here.
                openOfferDetails(navController, context, offerId, offerDetailsScreen, offerDeeplinkForSearch)
                RootValues.getInstance().isWaitingProcess = false
                RootValues.getInstance().notificationSearchData = null
                return null
            }
            return offerData
        }

        // A campaign runs at once. processOnDeepLinkResult clears the flag and the stored data
        // before this returns null.
        if (data?.searchType.equals(NavRoutes.campaignSearchType(), true)) {
            processOnDeepLinkResult(navController, data, 1, true, context = context)
            return null
        }

        // The keyword is replaced by an empty one, so the delayed processOnDeepLinkResult finds no
        // tile by identifier for it.
        if (data?.searchType.equals(NavRoutes.websiteSearchType(), true)) {
            return SearchData(searchKeyword = "", searchType = NavRoutes.websiteSearchType())
        }

        if (data != null) {
            val type = data.searchType
            if (type != null && type.equals(MainActivity.sosSearchType(), true)) {
                // Reads the user's cached SOS response with a 30 minute cache time;
                // buildUserCacheKey scopes the key to the current user.
                val cacheData = NetworkCacheManager.getCacheData(
                    context,
                    SosDataResponse::class.java,
                    context.buildUserCacheKey("key_sos_data"),
                    CacheUtils.CacheTime.TIME_30_MINUTES,
                    0L
                )
                // The verify-number prompt opens only when the cache holds data, SOS is enabled in
                // preferences and the personal number list is non-empty. Otherwise the SOS search
                // falls through and is returned for the delayed path.
                if (cacheData != null && PrefUtils.isSosEnabled(context)) {
                    val personalNumbers = (cacheData.data as SosDataResponse).sosNumbers?.personalNumbers
                    if (personalNumbers != null && !personalNumbers.isEmpty()) {
                        setVerifyNumberState(true, ScreenSource.sosNotification())
                        RootValues.getInstance().isWaitingProcess = false
                        RootValues.getInstance().notificationSearchData = null
                        return null
                    }
                }
            }
        }
        return data
    }

    /**
     * Both keyword and type must be non-empty before a stored notification is acted on.
     */
    private fun hasSearchData(data: SearchData?): Boolean {
        return AppUtils.isNonEmpty(data?.searchKeyword) && AppUtils.isNonEmpty(data?.searchType)
    }

    /**
     * Routes one deeplink. A mini-app tile passed in wins first, then a tile found by
     * findTileByDeeplink, then handleDefaultCase with the raw search data and the passed tile.
     * Whatever branch runs, the pending notification and isWaitingProcess are cleared at the end.
     * This happens synchronously, even though screenNavigate may only navigate later inside its
     * debouncer.
     */
    fun processOnDeepLinkResult(
        navController: NavHostController,
        searchesData: SearchData?,
        isMainMenu: Int = 1,
        isAnyTile: Boolean = false,
        tilesListItemMenu: TilesListItem? = TilesListItem(),
        isAnyTileCallBack: Boolean = false,
        callingScreen: String = "",
        context: Context
    ) {
        AppLogger.debug("REDIRECTION_CHECKER", "tiles list item: $tilesListItemMenu")
        // isMainMenu 0 stays 0 and any other value becomes 1, so 2 gives 1. findTileByDeeplink may
        // still lower it to 0 before it is passed on.
        var id = if (isMainMenu == 0) 0 else 1

        // The callback fires only for an exact match found with isAnyTile true whose showingOption
        // is the popup option, and it sets id to 0.
        val anyTilesCallBack = findTileByDeeplink(searchesData?.searchKeyword, isAnyTile) { id = it }

        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "processOnDeepLinkResult: tilesListItemMenu= ${anyTilesCallBack?.deeplinkIdentifier}, if tilesListItemMenu != null ${tilesListItemMenu?.deeplinkIdentifier}"
        )
        // The tile passed in is tested, not the looked-up one. A caller that hands in a mini-app
        // or TV tile therefore gets handleMiniAppDeeplink whatever the keyword matched.
        if (isMiniAppTile(tilesListItemMenu)) {
            handleMiniAppDeeplink(navController, tilesListItemMenu, id, isAnyTileCallBack, context)
        } else if (anyTilesCallBack != null) {
            handleTileInMenu(navController, anyTilesCallBack, id, isAnyTileCallBack, context)
        } else {
            handleDefaultCase(navController, searchesData, tilesListItemMenu, id, isAnyTileCallBack, callingScreen, context)
        }

        RootValues.getInstance().notificationSearchData = null
        RootValues.getInstance().isWaitingProcess = false
    }

    /**
     * Tries the special search types first, which need a non-empty type, then any passed tile with
     * a non-empty identifier. When neither applies, nothing happens. An exception from either path
     * is logged and swallowed.
     */
    private fun handleDefaultCase(
        navController: NavHostController,
        searchesData: SearchData?,
        tilesListItemRec: TilesListItem?,
        isMainMenu: Int,
        isAnyTileCallBack: Boolean,
        callingScreen: String,
        context: Context
    ) {
        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "handleDefaultCase: start tilesListItemMenu != null $tilesListItemRec \nsearchData: $searchesData"
        )
        try {
            if (AppUtils.isNonEmpty(searchesData?.searchType) && isSpecialSearchType(searchesData)) {
                AppLogger.debug("TAG_GENERALPOPUP", "handleDefaultCase: if isSpecialSearchType ")
                redirectSpecialSearch(searchesData, navController, callingScreen, context)
                return
            }
            if (tilesListItemRec != null && AppUtils.isNonEmpty(tilesListItemRec.deeplinkIdentifier)) {
                AppLogger.debug(
                    "TAG_GENERALPOPUP",
                    "handleDefaultCase: else isSpecialSearchType tilesListItemRec != null $tilesListItemRec"
                )
                dispatchTileWithChecks(navController, tilesListItemRec, isMainMenu, isAnyTileCallBack, context)
                return
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Dispatches the tile only when its web address is non-empty; without one, the mini-app
     * deeplink is dropped with no message to the user.
     */
    private fun handleMiniAppDeeplink(
        navController: NavHostController,
        tilesListItemRec: TilesListItem?,
        isMainMenu: Int,
        isAnyTileCallBack: Boolean,
        context: Context
    ) {
        AppLogger.debug("TAG_CAROUSAL_CLICKED", "processOnDeepLinkResult: elseIf tilesListItemRec= $tilesListItemRec")
        val webUrl: CharSequence? = tilesListItemRec?.webUrl
        if (webUrl != null && webUrl.length != 0) {
            dispatchTileWithChecks(navController, tilesListItemRec!!, isMainMenu, isAnyTileCallBack, context)
        }
    }

    /**
     * Path for a login where DataManager.isNonJazzLogin() is true. An identifier on the
     * isDeeplinkInList list shows the guest restriction instead; any other goes through the plan
     * check and then screenNavigate. Unlike handleJazzLoginCase, no disclaimer or level check runs
     * here, and an empty identifier does nothing.
     */
    private fun handleNonJazzLoginCase(
        navController: NavHostController,
        tilesListItemMenu: TilesListItem,
        isAnyTileCallBack: Boolean,
        context: Context
    ) {
        if (AppUtils.isNonEmpty(tilesListItemMenu.deeplinkIdentifier)) {
            if (isDeeplinkInList(tilesListItemMenu.deeplinkIdentifier!!)) {
                markNonJazzLogin()
                return
            }
            if (!checkChildPrepaidPostpaidUsecase(tilesListItemMenu, context)) {
                screenNavigate(
                    navController,
                    tilesListItemMenu.deeplinkIdentifier!!,
                    tilesListItemMenu,
                    isAnyTileCallBack,
                    context = context
                )
            }
        }
    }

    /**
     * Runs its checks in a fixed order, and each one ends the call. A tile whose isDisclaimerShow
     * equals the show value only publishes the disclaimer dialog state. A level two tile only
     * emits a tileClickEvent for the collector. Otherwise a non-empty identifier that passes the
     * plan check is navigated to.
     */
    private fun handleJazzLoginCase(
        navController: NavHostController,
        tilesListItemMenu: TilesListItem,
        mainMenu: Int,
        isAnyTileCallBack: Boolean,
        context: Context
    ) {
        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "handleJazzLoginCase deeplink:${tilesListItemMenu.deeplinkIdentifier}, user:${DataManager.getInstance().isCurrentUserParrent()}"
        )
        // Compared case-sensitively, while the level below is compared ignoring case.
        if (tilesListItemMenu.isDisclaimerShow.equals(AppConstants.disclaimerShowValue())) {
            showDialogIfShowDisclaimer(tilesListItemMenu, mainMenu)
            return
        }

        if (AppUtils.isNonEmpty(tilesListItemMenu.loa) &&
            tilesListItemMenu.loa.equals(AppConstants.loaLevelTwo(), true)
        ) {
            AppLogger.debug("ananan", "in loa check: ${tilesListItemMenu.loa}")
            viewModelScope.launch {
                _tileClickEvents.emit(tilesListItemMenu)
            }
            return
        }

        // A true result from checkChildPrepaidPostpaidUsecase means it has already shown an alert,
        // so navigation is skipped.
        if (AppUtils.isNonEmpty(tilesListItemMenu.deeplinkIdentifier) &&
            !checkChildPrepaidPostpaidUsecase(tilesListItemMenu, context)
        ) {
            screenNavigate(
                navController,
                tilesListItemMenu.deeplinkIdentifier!!,
                tilesListItemMenu,
                isAnyTileCallBack,
                context = context
            )
        }
    }

    /**
     * The found tile goes through the same dispatchTileWithChecks checks as a tile reached any
     * other way.
     */
    private fun handleTileInMenu(
        navController: NavHostController,
        tilesListItemMenu: TilesListItem,
        mainMenu: Int,
        isAnyTileCallBack: Boolean,
        context: Context
    ) {
        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "handleTilesListItemInMenu: if tilesListItemMenu != null $tilesListItemMenu"
        )
        dispatchTileWithChecks(navController, tilesListItemMenu, mainMenu, isAnyTileCallBack, context)
    }

    // Exact match returns the stored tile; a prefix match returns a copy carrying the full deeplink
    private fun findTileByDeeplink(
        deeplinkIdentifier: String?,
        isAnyTile: Boolean,
        onStepComplete: (Int) -> Unit
    ): TilesListItem? {
        // An empty identifier, or an identifier neither the tiles list nor the menu holds, gives
        // null, and the caller falls back to its default handling.
        if (AppUtils.isNonEmpty(deeplinkIdentifier) && RootValues.getInstance().tilesList != null) {
            // Scans the tiles list in order and, at each index, tries an exact match before a
            // prefix match. An earlier tile whose identifier is a prefix therefore wins over a
            // later exact match. With tiles "pay" then "pay_bill" and keyword "pay_bill", the
            // first tile is returned as a copy carrying "pay_bill".
            if (!RootValues.getInstance().tilesList!!.isEmpty()) {
                AppLogger.debug("REDIRECTION_CHECKER", "tiles list item found against: $deeplinkIdentifier")
                val size = RootValues.getInstance().tilesList!!.size
                for (i in 0 until size) {
                    val tile = RootValues.getInstance().tilesList!![i]
                    // Compared ignoring case. The stored tile itself is returned, so later writes
                    // to it, as in miniAppNavigate, change the list entry.
                    if (deeplinkIdentifier.equals(tile?.deeplinkIdentifier, true)) {
                        AppLogger.debug("REDIRECTION_CHECKER", "$deeplinkIdentifier TRUE")
                        val matchedTile = RootValues.getInstance().tilesList!![i]
                        // Only an exact match reports the popup option through onStepComplete; a
                        // prefix match never does.
                        if (isAnyTile && matchedTile?.showingOption.equals(AppConstants.ShowingOption.popup())) {
                            onStepComplete(0)
                        }
                        return matchedTile
                    }
                    // The prefix test also ignores case. A tile with an empty identifier is
                    // skipped, since every keyword starts with the empty string.
                    if (AppUtils.isNonEmpty(RootValues.getInstance().tilesList?.get(i)?.deeplinkIdentifier)) {
                        val prefix = RootValues.getInstance().tilesList?.get(i)?.deeplinkIdentifier
                        val startsWithPrefix = prefix != null &&
                                deeplinkIdentifier?.startsWith(prefix, true) == true
                        if (startsWithPrefix) {
                            AppLogger.debug(
                                "REDIRECTION_CHECKER",
                                "$deeplinkIdentifier FALSE identifier:${RootValues.getInstance().tilesList?.get(i)?.deeplinkIdentifier}"
                            )
                            return RootValues.getInstance().tilesList?.get(i)
                                ?.copy(deeplinkIdentifier = deeplinkIdentifier)
                        }
                    }
                }
            }
        }
        AppLogger.debug("TAG_GENERALPOPUP", "$deeplinkIdentifier FALSE")
        // Not among the cards: the menu's tile of that identifier (a tile the legacy home hands over is one of
        // its menu's, which the home keeps before the cards load).
        return AppStateHolder.getInstance().allTilesList?.firstOrNull { AppUtils.isNonEmpty(deeplinkIdentifier) && deeplinkIdentifier.equals(it.deeplinkIdentifier, true) }
    }

    /**
     * Opens details for the offer id after the last underscore and passes the full identifier
     * along for the result; an empty identifier does nothing.
     */
    private fun openOfferByDeeplink(
        context: Context,
        navController: NavHostController,
        deeplinkIdentifier: String,
        redirectionType: String,
        callingScreenName: String
    ) {
        if (AppUtils.isNonEmpty(deeplinkIdentifier)) {
            openOfferDetails(
                navController,
                context,
                deeplinkIdentifier.substringAfterLast("_"),
                callingScreenName,
                deeplinkIdentifier
            )
        }
    }

    /**
     * Only identifiers containing an underscore are opened. "offer_42" opens offer "42", with the
     * tile's sourceScreen (or an empty name) as the calling screen. An identifier without an
     * underscore does nothing.
     */
    private fun redirectToOfferDetails(
        context: Context,
        navController: NavHostController,
        item: TilesListItem,
        redirectionType: String
    ) {
        if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            val deeplinkIdentifier = item.deeplinkIdentifier
            if (deeplinkIdentifier != null && deeplinkIdentifier.contains("_")) {
                openOfferByDeeplink(
                    context,
                    navController,
                    item.deeplinkIdentifier ?: "",
                    redirectionType,
                    item.sourceScreen ?: ""
                )
            }
        }
    }

    /**
     * Navigation runs inside the debouncer, so it happens after the call returns and only for the
     * last request in a 300 ms burst.
     */
    fun screenNavigate(
        navController: NavHostController,
        deeplinkIdentifier: String?,
        tileItem: TilesListItem? = null,
        isAnyTileCallBack: Boolean = false,
        isPostPaid: Boolean = false,
        horoscopeItemTitle: String = "SIMOSA",
        context: Context? = null
    ) {
        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "screenNavigate tileItem deeplink:${tileItem?.deeplinkIdentifier}, Deeplink Identifier:$deeplinkIdentifier \n tileItem:$tileItem"
        )
        // The block runs later and reads the parameters captured now. A newer call within the
        // window therefore replaces the whole navigation, not just its target.
        navigationDebouncer.submit(viewModelScope) {
            // A controller whose host has been destroyed since (the host recreated) gives way to the live host's.
            val navController = if (navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.DESTROYED) hostNavController ?: navController else navController
            try {
                // A mini-app tile is routed to the mini-app screen even when deeplinkIdentifier is
                // null. An identifier a graph holds is its route; NavigateSuspendLambda turns any
                // other into its route and arguments.
                if (isMiniAppTile(tileItem)) {
                    miniAppNavigate(tileItem, navController, isAnyTileCallBack)
                } else if (deeplinkIdentifier != null) {
                    // These are remembered only on the plain route path, for the later
                    // location-permission callback in updateIsGranted; the tile also for the
                    // TV, music and Social Plus screens, which open the tile kept as the mini-app tile.
                    this@MainViewModel2.navController = navController
                    activeTile = tileItem
                    RootValues.getInstance().miniAppTile = tileItem
                    // The graph lookup compares full route strings. An identifier holding argument
                    // values does not match a templated route, so it goes to
                    // NavigateSuspendLambda.
                    if (navController.graph.holds(deeplinkIdentifier)) navController.navigate(deeplinkIdentifier)
                    else NavigateSuspendLambda(deeplinkIdentifier, navController, isAnyTileCallBack, isPostPaid, horoscopeItemTitle, tileItem, this@MainViewModel2, context).invoke()
                }
            } catch (e: Exception) {
                // Navigation errors, such as a route missing from the graph, are logged and
                // dropped, so the tap does nothing visible.
                AppLogger.error("Exception", e.message ?: "")
            }
        }
    }

    /**
     * NavGraph iterates over its direct destinations; nested graphs are searched recursively, and
     * a nested graph's own route counts as a match. Example: route "settings" inside a nested
     * graph is found, while "settings/5" does not match a route "settings/{id}".
     */
    private fun NavGraph.holds(route: String): Boolean = any { it.route == route || (it is NavGraph && it.holds(route)) }

    /**
     * Routes the special search types. A tile search navigates to its keyword, an offer search
     * emits its OfferObject, and a mini-app search opens the page described in its keyword.
     * Comparisons are case-sensitive, and other types, including dashboard, do nothing here.
     */
    private fun redirectSpecialSearch(
        searchesData: SearchData?,
        navController: NavHostController,
        callingScreen: String,
        context: Context
    ) {
        if (searchesData != null) {
            var pageTitle: String? = null
            if (searchesData.searchKeyword != null && searchesData.searchType != null &&
                searchesData.searchType.equals(NavRoutes.tileSearchType())
            ) {
                screenNavigate(navController, searchesData.searchKeyword)
                return
            }
            if (searchesData.searchType.equals(NavRoutes.offerSearchType())) {
                openOfferFromSearch(searchesData, callingScreen)
                return
            }
            if (!searchesData.searchType.equals(NavRoutes.dashboardSearchType())) {
                if (searchesData.searchType.equals(NavRoutes.campaignSearchType())) {
                    searchesData.data
                    return
                }
                if (!searchesData.searchType.equals(NavRoutes.inboxSearchType()) &&
                    !searchesData.searchType.equals(NavRoutes.popupSearchType()) &&
                    !searchesData.searchType.equals(NavRoutes.transferBalanceAppSearchType()) &&
                    !searchesData.searchType.equals(NavRoutes.transferBalanceSearchType()) &&
                    !searchesData.searchType.equals(NavRoutes.offerDetailsSearchType()) &&
                    !searchesData.searchType.equals(NavRoutes.websiteSearchType()) &&
                    searchesData.searchType.equals(NavRoutes.miniAppSearchType())
                ) {
                    // The page info is the second underscore-separated part, parsed as JSON:
                    // keyword "miniapp_abc_def" yields "abc". With fewer than two parts, an empty
                    // string is parsed.
                    val encodedStr = searchesData.searchKeyword?.split("_")?.getOrNull(1) ?: ""
                    val pageInfo = AppUtils.fromJson(PageInfoMiniApp::class.java, encodedStr)
                    AppLogger.debug(
                        "TAG_REDIR",
                        "tiles list item in web view redirection: ${searchesData.tilesListItem?.deeplinkIdentifier}"
                    )
                    val webUrl = pageInfo?.webUrl
                    // The page's web address fills both webUrl and deeplinkUrl of the built tile.
                    val deeplinkUrl = pageInfo?.webUrl
                    // The English title is used when the app language is English, and the other
                    // title field otherwise; without page info the title stays null.
                    if (LanguageHelper.isEnglish(context)) {
                        if (pageInfo != null) {
                            pageTitle = pageInfo.pageTitleEn
                        }
                    } else if (pageInfo != null) {
                        pageTitle = pageInfo.pageTitleUn
                    }
                    redirectToMiniApp(
                        TilesListItem(tileName = pageTitle, webUrl = webUrl, deeplinkUrl = deeplinkUrl),
                        navController,
                        false
                    )
                    return
                }
            }
        }
    }

    /**
     * Emits the search result's data as an offer event. Null data does nothing. Data that is not
     * an OfferObject throws a ClassCastException, which is logged.
     */
    private fun openOfferFromSearch(searchesData: SearchData, callingScreen: String) {
        try {
            if (searchesData.data != null) {
                val offerObject = searchesData.data as OfferObject
                viewModelScope.launch {
                    _offerClickEvents.emit(offerObject)
                }
                return
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Returns true after showing an alert when the tile's identifier is barred for the current
     * user's plan, and false when navigation may go on. Users who are not parents get the extra
     * checks in the first block; all users then get the postpaid and prepaid checks below. Every
     * identifier comparison is exact and case-sensitive.
     */
    private fun checkChildPrepaidPostpaidUsecase(item: TilesListItem, context: Context): Boolean {
        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "checkChildPrepaidPostpaidUsecase deeplink:${item.deeplinkIdentifier}, user:${DataManager.getInstance().isCurrentUserParrent()}"
        )
        if (!DataManager.getInstance().isCurrentUserParrent()) {
            if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
                val deeplinkIdentifier = item.deeplinkIdentifier
                if (deeplinkIdentifier != null && deeplinkIdentifier == NavRoutes.prepaidOnlyDeeplink() &&
                    DataManager.getInstance().isPostpaid()
                ) {
                    showAlertPopup(context, R.string.prepaid_child_error_message)
                    return true
                }
            }
            // A non-parent prepaid user is blocked from the postpaid-only deeplink, and any
            // non-parent who is not prepaid is blocked from byobDeeplink.
            if (DataManager.getInstance().isPrepaid()) {
                if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
                    val deeplinkIdentifier = item.deeplinkIdentifier
                    if (deeplinkIdentifier != null && deeplinkIdentifier == NavRoutes.postpaidOnlyDeeplink()) {
                        showAlertPopup(context, R.string.postpaid_child_error_message)
                        return true
                    }
                }
            } else {
                AppLogger.debug(
                    "TAG_GENERALPOPUP",
                    "checkChildPrepaidPostpaidUsecase else deeplink:${item.deeplinkIdentifier}, user:${DataManager.getInstance().isCurrentUserParrent()}"
                )
                if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
                    val deeplinkIdentifier = item.deeplinkIdentifier
                    if (deeplinkIdentifier != null && deeplinkIdentifier == NavRoutes.byobDeeplink()) {
                        showAlertPopup(context, R.string.prepaid_byob_child_error_message)
                        return true
                    }
                }
            }
        }

        // Example: a parent on postpaid opening byobPlanDeeplink skips the first block and is
        // stopped here. The same user opening prepaidOnlyDeeplink passes, because that deeplink is
        // checked only for non-parents.
        if (DataManager.getInstance().isPostpaid()) {
            AppLogger.debug("aaaa", "showing dialog ")
            if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
                val deeplinkIdentifier = item.deeplinkIdentifier
                if ((deeplinkIdentifier != null && deeplinkIdentifier == NavRoutes.byobDeeplink()) ||
                    (deeplinkIdentifier != null && deeplinkIdentifier == NavRoutes.byobPlanDeeplink())
                ) {
                    showAlertPopup(context, R.string.prepaid_byob_child_error_message)
                    return true
                }
            }
        }
        if (DataManager.getInstance().isPrepaid() && AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            val deeplinkIdentifier = item.deeplinkIdentifier
            if (deeplinkIdentifier != null && deeplinkIdentifier == NavRoutes.postpaidOnlyDeeplink()) {
                showAlertPopup(context, R.string.postpaid_child_error_message)
                return true
            }
        }
        return false
    }

    /**
     * Publishes a one-button failure dialog through dialogState, using the given message resource
     * as its description.
     */
    private fun showAlertPopup(context: Context, descriptionRes: Int) {
        val alertImage = R.drawable.alert_ic
        val title = context.getString(R.string.failure_title)
        val description = context.getString(descriptionRes)
        val btnSingle = context.getString(R.string.ok)

        setPopupDataState(
            GeneralPopupData(
                icon = alertImage,
                title = title,
                description = description,
                firstButtonTitle = btnSingle,
                showPopop = true
            )
        )
    }

    // Deeplinks that non-Jazz users are not allowed to open
    private fun isDeeplinkInList(deeplinkIdentifier: String): Boolean {
        // Compares exactly and case-sensitively against eight identifiers; the list is rebuilt on
        // every call.
        val deeplinksCheck = ArrayList<String>()
        deeplinksCheck.add(NavRoutes.jazzCashDeeplink())
        deeplinksCheck.add(NavRoutes.alertSettingsDeeplink())
        deeplinksCheck.add(NavRoutes.orderPlasticDeeplink())
        deeplinksCheck.add(NavRoutes.storeLocatorDeeplink())
        deeplinksCheck.add(NavRoutes.eShopDeeplink())
        deeplinksCheck.add(NavRoutes.familyDeeplink())
        deeplinksCheck.add(NavRoutes.loanDeeplink())
        deeplinksCheck.add(NavRoutes.loungeDeeplink())

        // Returns at the first equal entry; no match, including an empty identifier, gives false.
        for (i in 0 until deeplinksCheck.size) {
            if (deeplinksCheck[i].equals(deeplinkIdentifier)) {
                return true
            }
        }
        return false
    }

    fun markNonJazzLogin() {
        AppUtils.showGuestRestriction(null, ScreenNames.guestRestriction(), true)
    }

    /**
     * Builds a fresh tile holding only the redirection type, identifier, disclaimer texts and
     * logout flag, then replaces activeTileState with it. A null item leaves the state alone, and
     * empty fields keep the new tile's defaults.
     */
    fun showDialogIfShowDisclaimer(item: TilesListItem?, isMainMenu: Int = 0) {
        if (item != null) {
            val activeTileTemp = TilesListItem()
            if (AppUtils.isNonEmpty(item.redirectionType)) {
                activeTileTemp.redirectionType = item.redirectionType
            }
            if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
                activeTileTemp.deeplinkIdentifier = item.deeplinkIdentifier
            }
            if (AppUtils.isNonEmpty(item.disclaimerTitle)) {
                activeTileTemp.disclaimerTitle = item.disclaimerTitle
            }
            if (AppUtils.isNonEmpty(item.disclaimerDescription)) {
                activeTileTemp.disclaimerDescription = item.disclaimerDescription
            }
            if (AppUtils.isNonEmpty(item.disclaimerPositiveButton)) {
                activeTileTemp.disclaimerPositiveButton = item.disclaimerPositiveButton
            }
            if (AppUtils.isNonEmpty(item.disclaimerNegativeButton)) {
                activeTileTemp.disclaimerNegativeButton = item.disclaimerNegativeButton
            }
            // Any non-empty isDisclaimerShow turns the dialog on, not only the show value that
            // handleJazzLoginCase tests.
            if (AppUtils.isNonEmpty(item.isDisclaimerShow)) {
                activeTileTemp.isShowDisclaimerDialog = true
            }
            activeTileTemp.isLogout = item.isLogout
            _activeTileState.value = activeTileTemp
        }
    }

    /**
     * The login type picks the path; comingFrom is passed only to handleJazzLoginCase, where it
     * reaches the disclaimer step.
     */
    private fun dispatchTileWithChecks(
        navController: NavHostController,
        tile: TilesListItem,
        comingFrom: Int,
        isAnyTileCallBack: Boolean,
        context: Context
    ) {
        val deeplink = tile.deeplinkIdentifier
        AppLogger.debug(
            "TAG_GENERALPOPUP",
            "matchLoa2AndPaidDialogues deeplink:$deeplink, user:${DataManager.getInstance().isCurrentUserParrent()}"
        )

        if (DataManager.getInstance().isNonJazzLogin()) {
            handleNonJazzLoginCase(navController, tile, isAnyTileCallBack, context)
            return
        }
        handleJazzLoginCase(navController, tile, comingFrom, isAnyTileCallBack, context)
    }

    /**
     * Inside the app, webUrl is preferred to deeplinkUrl, and the chosen address is URL-encoded
     * into the inAppWebScreen route. An external redirectionType, compared ignoring case, opens
     * the same choice in the browser through the context as an Activity. With neither address
     * non-empty, nothing happens.
     */
    fun redirectToWebView(
        item: TilesListItem?,
        navController: NavHostController,
        isAnyTile: Boolean,
        context: Context? = null
    ) {
        AppLogger.debug("TAG_REDIR", "ZEro rated redirection type: ${item?.redirectionType}")
        val webUrl = item?.webUrl
        val deeplinkUrl = item?.deeplinkUrl
        val title = getEncodedTileTitle(item)
        // A null identifier becomes two spaces, so the last route segment is never empty.
        val deeplinkIdentifier = item?.deeplinkIdentifier ?: "  "
        if (!AppConstants.RedirectionType.external().equals(item?.redirectionType, true)) {
            if (AppUtils.isNonEmpty(webUrl)) {
                val encodedUrl = URLEncoder.encode(webUrl, "UTF-8")
                navController.navigate(
                    NavRoutes.inAppWebScreen + "/" + encodedUrl + "/" + title + "/" + isAnyTile + "/" + deeplinkIdentifier
                )
                return
            }
            if (AppUtils.isNonEmpty(deeplinkUrl)) {
                val encodedUrl = URLEncoder.encode(deeplinkUrl, "UTF-8")
                navController.navigate(
                    NavRoutes.inAppWebScreen + "/" + encodedUrl + "/" + title + "/" + isAnyTile + "/" + deeplinkIdentifier
                )
                return
            }
        } else {
            AppLogger.debug("TAG_REDIR", "redirection outside app")
            if (AppUtils.isNonEmpty(webUrl)) {
                AppUtils.openInBrowser(context as Activity, webUrl)
                return
            }
            if (AppUtils.isNonEmpty(deeplinkUrl)) {
                AppUtils.openInBrowser(context as Activity, deeplinkUrl)
            }
        }
    }

    /**
     * The route is miniAppWebRoute/encodedUrl/title/isAnyTile; unlike redirectToWebView, no
     * identifier segment is added.
     */
    private fun redirectToMiniApp(item: TilesListItem, navController: NavHostController, isAnyTile: Boolean) {
        AppLogger.debug("TAG_REDIR", "redirectToMINIAPP: $item")
        val webUrl = item.webUrl
        item.deeplinkUrl
        val title = getEncodedTileTitle(item)
        val encodedUrl = URLEncoder.encode(webUrl, "UTF-8")
        AppLogger.debug("TAG_REDIR", "redirectToMINIAPP...: ${item.deeplinkIdentifier}")
        navController.navigate(NavRoutes.miniAppWebRoute() + "/" + encodedUrl + "/" + title + "/" + isAnyTile)
    }

    /**
     * Stores the tile as gamesTile, then reads the g query parameter from its web address.
     * "games?g=chess" gives "chess" and goes to the games tile search. A tile with neither a game
     * name nor a partnerId opens as a plain web view. Any exception while parsing or routing also
     * falls back to the web view.
     */
    private fun routeGamesTile(item: TilesListItem, navController: NavHostController, context: Context) {
        RootValues.getInstance().gamesTile = item
        try {
            val finalGameName = Uri.parse(item.webUrl).getQueryParameter("g")

            if (!AppUtils.isNonEmpty(finalGameName) && !AppUtils.isNonEmpty(item.partnerId)) {
                redirectToWebView(item, navController, false)
                return
            }
            processOnDeepLinkResult(
                navController,
                SearchData("games", "", "", NavRoutes.tileSearchType()),
                1,
                false,
                item,
                context = context
            )
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
            redirectToWebView(item, navController, false)
        }
    }

    /**
     * Stores the tile and routes the games identifier as a tile search, passing the tile so
     * processOnDeepLinkResult can use it in its default case.
     */
    private fun openGamesTile(item: TilesListItem, navController: NavHostController, context: Context) {
        RootValues.getInstance().gamesTile = item
        processOnDeepLinkResult(
            navController,
            SearchData(NavRoutes.gamesIdentifier(), "", "", NavRoutes.tileSearchType()),
            1,
            false,
            item,
            context = context
        )
    }

    /**
     * Checks in order. A tile whose isZeroRated is "0" and which has a web address gets the
     * confirmation popup. A games tile goes to routeGamesTile. A tile with a web address whose
     * identifier field is the games identifier goes to openGamesTile. Anything else opens in the
     * in-app web view. Because isGamesTile is tested first, a tile that passes both games tests
     * takes routeGamesTile.
     */
    private fun handleWebViewRedirection(
        navController: NavHostController,
        item: TilesListItem,
        redirectionCategoryValue: String,
        isAnyTile: Boolean,
        activity: Activity,
        searchesData: SearchData
    ) {
        if (isZeroRatedTile(item)) {
            showGalroNia(
                item,
                redirectionCategoryValue,
                RedirectionCategories.web(),
                item.webUrl!!,
                isAnyTile,
                activity
            )
            return
        }
        isExcludedDeeplink(item)
        if (isGamesTile(item)) {
            routeGamesTile(item, navController, activity)
            return
        }
        if (isEntityTile(item)) {
            DataManager.getInstance().getUserData(activity)?.entityId
        }
        if (isGamesIdentifierTile(item)) {
            AppLogger.debug("TAG_REDIR", "identifier : ${item.identifier}")
            openGamesTile(item, navController, activity)
            return
        }
        redirectToWebView(item, navController, isAnyTile)
    }

    /**
     * True when the web address contains "games?g" ignoring case, as "Games?G=x" does, or when a
     * partnerId is set, even without a web address.
     */
    private fun isGamesTile(item: TilesListItem): Boolean {
        if (AppUtils.isNonEmpty(item.webUrl)) {
            val isGameUrl = item.webUrl?.contains("games?g", true)
            if (isGameUrl!!) {
                return true
            }
        }
        return AppUtils.isNonEmpty(item.partnerId)
    }

    private fun isGamesIdentifierTile(item: TilesListItem): Boolean {
        return AppUtils.isNonEmpty(item.webUrl) && AppUtils.isNonEmpty(item.identifier) &&
                item.identifier.equals(NavRoutes.gamesIdentifier())
    }

    private fun isEntityTile(item: TilesListItem): Boolean {
        return AppUtils.isNonEmpty(item.webUrl) && AppUtils.isNonEmpty(item.deeplinkIdentifier) &&
                item.deeplinkIdentifier.equals(NavRoutes.entityDeeplink())
    }

    private fun isZeroRatedTile(item: TilesListItem): Boolean {
        return AppUtils.isNonEmpty(item.isZeroRated) && item.isZeroRated.equals("0", true) &&
                AppUtils.isNonEmpty(item.webUrl)
    }

    /**
     * Matches the mini-app or TV deeplink ignoring case; a null or empty identifier never counts
     * as a mini-app.
     */
    private fun isMiniAppTile(item: TilesListItem?): Boolean {
        if (item != null && AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            if (item.deeplinkIdentifier.equals(NavRoutes.miniAppDeeplink(), true) ||
                item.deeplinkIdentifier.equals(NavRoutes.jazzTvDeeplink(), true)
            ) {
                return true
            }
        }
        return false
    }

    private fun isExcludedDeeplink(item: TilesListItem): Boolean {
        val excludedDeeplinks = setOf(
            NavRoutes.commandCenterDeeplink(),
            NavRoutes.cityHubDeeplink(),
            NavRoutes.leaderboardDeeplink()
        )
        val deeplinkIdentifier = item.deeplinkIdentifier
        return deeplinkIdentifier != null && CommonUtils.matchesAny(deeplinkIdentifier, excludedDeeplinks)
    }

    /**
     * Both recipient and body must be non-empty; otherwise nothing opens.
     */
    private fun sendSmsRedirect(activity: Activity, item: TilesListItem) {
        if (AppUtils.isNonEmpty(item.smsRecepeint) && AppUtils.isNonEmpty(item.smsBody)) {
            AppUtils.openSmsApp(activity, item.smsRecepeint!!, item.smsBody!!)
        }
    }

    /**
     * An empty dialer code opens nothing.
     */
    private fun dialerRedirect(activity: Activity, item: TilesListItem) {
        if (AppUtils.isNonEmpty(item.dialerCode)) {
            AppUtils.openDialer(activity, item.dialerCode)
        }
    }

    /**
     * Scans the dashboard's mini-app list in order for the first appIdentifier equal to the
     * identifier, ignoring case. Returns null when the dashboard, the list or the identifier is
     * missing or empty, or when nothing matches.
     */
    private fun getMiniAppDashboard(deepLinkIdentifier: String?): MiniappDashboard? {
        val miniAppsCount = RootValues.getInstance().dashboardData?.appConfigurations?.miniAppsList?.size
        if (miniAppsCount != null) {
            if (RootValues.getInstance().dashboardData?.appConfigurations?.miniAppsList?.size!! > 0) {
                val size = RootValues.getInstance().dashboardData?.appConfigurations?.miniAppsList?.size!!
                for (i in 0 until size) {
                    if (AppUtils.isNonEmpty(deepLinkIdentifier)) {
                        val appIdentifier = RootValues.getInstance().dashboardData
                            ?.appConfigurations?.miniAppsList?.get(i)?.appIdentifier
                        if (AppUtils.isNonEmpty(appIdentifier)) {
                            val isMatched = deepLinkIdentifier?.equals(
                                RootValues.getInstance().dashboardData
                                    ?.appConfigurations?.miniAppsList?.get(i)?.appIdentifier,
                                true
                            )
                            if (isMatched!!) {
                                return RootValues.getInstance().dashboardData
                                    ?.appConfigurations?.miniAppsList?.get(i)
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Fills the tile's missing page title, web address and params from the matching mini-app
     * dashboard entry, without overwriting values already set. It then stores the tile as
     * miniAppTile and opens the mini-app route with isAnyTile. The tile object is changed in
     * place, so a stored tile returned by findTileByDeeplink keeps these values.
     */
    internal fun miniAppNavigate(item: TilesListItem?, navController: NavHostController, isAnyTile: Boolean) {
        if (item == null) {
            return
        }
        val miniAppDashboard = if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            getMiniAppDashboard(item.deeplinkIdentifier)
        } else {
            null
        }
        if (AppUtils.isNonEmpty(miniAppDashboard?.pageTitle) && !AppUtils.isNonEmpty(item.zeroRatedPageTitle)) {
            item.zeroRatedPageTitle = miniAppDashboard?.pageTitle
        }
        if (AppUtils.isNonEmpty(miniAppDashboard?.mainUrl) && !AppUtils.isNonEmpty(item.webUrl)) {
            item.webUrl = miniAppDashboard?.mainUrl
        }
        if (AppUtils.isNonEmpty(miniAppDashboard?.params) && !AppUtils.isNonEmpty(item.deeplinkParams)) {
            item.deeplinkParams = miniAppDashboard?.params
        }
        // For the TV deeplink, a non-empty tileName always replaces the page title, even one just
        // copied from the dashboard.
        if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            val isJazzTv = item.deeplinkIdentifier?.equals(NavRoutes.jazzTvDeeplink(), true)
            if (isJazzTv!! && AppUtils.isNonEmpty(item.tileName)) {
                item.zeroRatedPageTitle = item.tileName
            }
        }
        RootValues.getInstance().miniAppTile = item
        navController.navigate(NavRoutes.miniAppRoute() + "/" + isAnyTile)
    }

    /**
     * Fills the tile the same way as miniAppNavigate, but opens jazzTvRoute instead of the
     * mini-app route.
     */
    fun selfCareNavigate(item: TilesListItem?, navController: NavHostController, isAnyTile: Boolean) {
        if (item == null) {
            return
        }
        val miniAppDashboard = if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            getMiniAppDashboard(item.deeplinkIdentifier)
        } else {
            null
        }
        if (AppUtils.isNonEmpty(miniAppDashboard?.pageTitle) && !AppUtils.isNonEmpty(item.zeroRatedPageTitle)) {
            item.zeroRatedPageTitle = miniAppDashboard?.pageTitle
        }
        if (AppUtils.isNonEmpty(miniAppDashboard?.mainUrl) && !AppUtils.isNonEmpty(item.webUrl)) {
            item.webUrl = miniAppDashboard?.mainUrl
        }
        if (AppUtils.isNonEmpty(miniAppDashboard?.params) && !AppUtils.isNonEmpty(item.deeplinkParams)) {
            item.deeplinkParams = miniAppDashboard?.params
        }
        if (AppUtils.isNonEmpty(item.deeplinkIdentifier)) {
            val isJazzTv = item.deeplinkIdentifier?.equals(NavRoutes.jazzTvDeeplink(), true)
            if (isJazzTv!! && AppUtils.isNonEmpty(item.tileName)) {
                item.zeroRatedPageTitle = item.tileName
            }
        }
        AppLogger.debug("TAG_CAROUSAL_CLICKED", "selfCareNavigate: navigate KEY_MINI_APP_JAZZTV ")
        RootValues.getInstance().miniAppTile = item
        navController.navigate(NavRoutes.jazzTvRoute() + "/" + isAnyTile)
    }

    /**
     * Entry point for a tapped tile or widget. Nothing happens unless the tile has a non-empty
     * redirectionType and the category value is non-empty. Then the tile becomes selectedTile, one
     * branch chosen by exact redirectionType acts, and that branch's category type and content are
     * logged. The default searchesData is built from the tile passed in, because a Kotlin default
     * may read an earlier parameter.
     */
    fun redirectionScreen(
        navController: NavHostController,
        context: Activity,
        redirectionCategoryValue: String = RedirectionCategories.defaultCategory(),
        isMainMenu: Int = 1,
        isAnyTile: Boolean = false,
        isTrackingEvent: Boolean = false,
        tilesListItem: TilesListItem? = TilesListItem(),
        searchesData: SearchData? = SearchData(
            searchKeyword = tilesListItem?.deeplinkIdentifier,
            searchType = NavRoutes.tileSearchType()
        )
    ) {
        AppLogger.debug("TAG_REDIR", "redirectionScreen redirection URL: ${tilesListItem?.deeplinkUrl}")
        AppLogger.debug("TAG_REDIR", "redirectionScreen webURL: ${tilesListItem?.webUrl}")
        AppLogger.debug("TAG_REDIR", "redirectionScreen deepLinkIdentifier: ${tilesListItem?.deeplinkIdentifier}")
        AppLogger.debug("TAG_REDIR", "redirectionScreen redirectionType: ${tilesListItem?.redirectionType}")
        AppLogger.debug("TAG_REDIR", "redirectionScreen isZeroRated: ${tilesListItem?.isZeroRated}")
        AppLogger.debug("TAG_GENERALPOPUP", "redirectionScreen tilesListItem: $tilesListItem")

        if (tilesListItem != null && AppUtils.isNonEmpty(tilesListItem.redirectionType) &&
            AppUtils.isNonEmpty(redirectionCategoryValue)
        ) {
            selectedTile = tilesListItem
            val redirectionType = tilesListItem.redirectionType
            val categoryType: String
            val categoryContent: String

            // A login redirection only shows the guest restriction for that login type; for other
            // logins it neither navigates nor shows anything.
            if (redirectionType == AppConstants.RedirectionType.login()) {
                categoryType = RedirectionCategories.login()
                categoryContent = RedirectionCategories.loginContent()
                if (DataManager.getInstance().isNonJazzLogin()) {
                    markNonJazzLogin()
                }
            } else if (redirectionType == AppConstants.RedirectionType.deeplink()) {
                if (AppUtils.isNonEmpty(tilesListItem.deeplinkIdentifier)) {
                    categoryType = RedirectionCategories.deeplink()
                    categoryContent = tilesListItem.deeplinkIdentifier ?: ""
                    val deeplinkIdentifier = tilesListItem.deeplinkIdentifier
                    // Identifiers containing the offer prefix open offer details. The rest go
                    // through processOnDeepLinkResult with this call's isAnyTile passed as
                    // isAnyTileCallBack and false as isAnyTile, so the popup step in
                    // findTileByDeeplink is not used.
                    if (deeplinkIdentifier != null && deeplinkIdentifier.contains(NavRoutes.offerDeeplinkPrefix())) {
                        redirectToOfferDetails(context, navController, tilesListItem, tilesListItem.redirectionType!!)
                    } else {
                        processOnDeepLinkResult(
                            navController,
                            searchesData,
                            isMainMenu,
                            false,
                            tilesListItem,
                            isAnyTile,
                            context = context
                        )
                    }
                } else {
                    // An empty identifier does nothing and is logged with an empty category type
                    // and content.
                    categoryType = ""
                    categoryContent = ""
                }
            } else if (redirectionType == AppConstants.RedirectionType.webView()) {
                AppLogger.debug("TAG_REDIR", "tiles list item in web view redirection: ${tilesListItem.identifier}")
                handleWebViewRedirection(
                    navController,
                    tilesListItem,
                    redirectionCategoryValue,
                    isAnyTile,
                    context,
                    SearchData(tilesListItem.identifier, "", "", NavRoutes.tileSearchType())
                )
                categoryType = RedirectionCategories.web()
                categoryContent = if (AppUtils.isNonEmpty(tilesListItem.webUrl)) tilesListItem.webUrl!! else ""
            } else if (redirectionType == AppConstants.RedirectionType.dialer()) {
                dialerRedirect(context, tilesListItem)
                categoryType = ""
                categoryContent = ""
            } else if (redirectionType == AppConstants.RedirectionType.external()) {
                AppLogger.debug("TAG_OVERLAY", "tiles list item in web view redirection: ${tilesListItem.isZeroRated}")
                if (isZeroRatedTile(tilesListItem)) {
                    showGalroNia(
                        tilesListItem,
                        redirectionCategoryValue,
                        RedirectionCategories.web(),
                        tilesListItem.webUrl!!,
                        isAnyTile,
                        context
                    )
                } else {
                    // The fallback applies only when webUrl is null; an empty webUrl is passed on
                    // as it is.
                    AppUtils.openInBrowser(context, tilesListItem.webUrl ?: tilesListItem.deeplinkUrl)
                }
                categoryType = RedirectionCategories.web()
                categoryContent = if (AppUtils.isNonEmpty(tilesListItem.webUrl)) tilesListItem.webUrl!! else ""
            } else if (redirectionType == AppConstants.RedirectionType.sms()) {
                sendSmsRedirect(context, tilesListItem)
                categoryType = ""
                categoryContent = ""
            } else if (redirectionType == AppConstants.RedirectionType.offer() ||
                redirectionType == AppConstants.RedirectionType.offerDetails()
            ) {
                redirectToOfferDetails(context, navController, tilesListItem, tilesListItem.redirectionType!!)
                categoryType = ""
                categoryContent = ""
            } else if (redirectionType == AppConstants.RedirectionType.miniApp()) {
                val deeplinkIdentifier = tilesListItem.deeplinkIdentifier
                AppLogger.debug("TAG_REDIR", "redirection encodedStr: $deeplinkIdentifier")
                // Page info is parsed from the second underscore-separated part of the identifier,
                // as in redirectSpecialSearch. The logged content still comes from the tile's own
                // webUrl.
                val encodedStr = deeplinkIdentifier?.split("_")?.getOrNull(1) ?: ""
                val pageInfo = AppUtils.fromJson(PageInfoMiniApp::class.java, encodedStr)
                AppLogger.debug("TAG_REDIR", "tiles list item in web view redirection: ${tilesListItem.deeplinkIdentifier}")
                val webUrl = pageInfo?.webUrl
                val deeplinkUrl = pageInfo?.webUrl
                val pageTitle = if (LanguageHelper.isEnglish(context)) {
                    pageInfo?.pageTitleEn
                } else {
                    pageInfo?.pageTitleUn
                }
                redirectToMiniApp(
                    TilesListItem(tileName = pageTitle, webUrl = webUrl, deeplinkUrl = deeplinkUrl),
                    navController,
                    false
                )
                categoryType = RedirectionCategories.web()
                categoryContent = if (AppUtils.isNonEmpty(tilesListItem.webUrl)) tilesListItem.webUrl!! else ""
            } else {
                categoryType = ""
                categoryContent = ""
            }

            // With isTrackingEvent, the tile redirection event is always logged; otherwise
            // trackRedirectionStatus logs only when isAnyTile is true. Example: isTrackingEvent
            // false with isAnyTile false logs nothing.
            if (isTrackingEvent) {
                logRedirectionEvent(redirectionCategoryValue, categoryType, categoryContent, tilesListItem.toggleIdentifier)
                return
            }
            trackRedirectionStatus(
                isAnyTile,
                redirectionCategoryValue,
                categoryType,
                categoryContent,
                tilesListItem.toggleIdentifier
            )
        }
    }

    /**
     * Logs a redirection only when the record flag is set. Any exception from the analytics call
     * is swallowed, so logging never interrupts a redirection.
     */
    private fun trackRedirectionStatus(
        isRecordActive: Boolean,
        redirectionCategory: String,
        redirectionType: String,
        redirectionContent: String,
        toggleIdentifier: String?
    ) {
        if (isRecordActive) {
            try {
                RedirectionAnalytics.logRedirection(redirectionCategory, redirectionType, redirectionContent, toggleIdentifier)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Logs the tile redirection event with no condition; failures are swallowed.
     */
    fun logRedirectionEvent(
        redirectionCategoryValue: String,
        redirectionType: String,
        redirectionContent: String,
        toggleIdentifier: String?
    ) {
        try {
            RedirectionAnalytics.logTileRedirection(
                redirectionCategoryValue,
                redirectionType,
                redirectionContent,
                toggleIdentifier
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Publishes the confirmation popup state with the tile's zero-rated page title and description
     * (empty when null) and the confirm and cancel labels. The state also carries the tile and the
     * category value.
     */
    fun showGalroNia(
        tilesListItemRec: TilesListItem,
        redirectionCategoryValue: String,
        url: String,
        webUrl: String,
        isAnyTile: Boolean,
        context: Activity
    ) {
        val title = tilesListItemRec.zeroRatedPageTitle ?: ""
        val description = tilesListItemRec.zeroRatedPageDescription ?: ""
        val confirm = context.getString(R.string.confirm)
        val cancel = context.getString(R.string.cancel)
        setGalroNiaState(
            GalroNiaData(
                title = title,
                description = description,
                confirmButtonTitle = confirm,
                cancelButtonTitle = cancel,
                redirectionCategoryValue = redirectionCategoryValue,
                tilesListItem = tilesListItemRec,
                showPopop = true
            )
        )
    }

    /**
     * Publishes the guest popup with two buttons through popupDataState.
     */
    fun showGuestSwitchPopup(context: Context) {
        val title = context.getString(R.string.guest_switch_title)
        val description = context.getString(R.string.guest_current_number_confirmation)
        val leftButton = context.getString(R.string.lbl_expenrien_jazz_world)
        val rightButton = context.getString(R.string.lbl_get_jazz_sim)
        setPopupData(
            GuestPopupData(
                title = title,
                description = description,
                firstButtonTitle = leftButton,
                secondButtonTitle = rightButton,
                showPopop = true
            )
        )
    }

    /**
     * Asks the force update API about the given screen. On success, the manager's decision
     * replaces inAppUpdateState inside viewModelScope; a failure leaves the state as it was.
     */
    fun checkForceUpdate(context: Context, inAppUpdate: InAppUpdateManager, screenName: String) {
        ForceUpdateApi.requestAppVersionForForceUpdate(
            context,
            screenName,
            object : ForceUpdateApi.onForceUpdateListener {
                override fun onForceUpdateSuccess(result: ForceUpdateResponse) {
                    AppLogger.debug("TAG_forceupdate", "onForceUpdateSuccess: $result")
                    viewModelScope.launch {
                        inAppUpdateState.value = inAppUpdate.checkForceUpdate(context, result)
                    }
                }

                override fun onForceUpdateFailure(errorCodeString: String) {
                }
            }
        )
    }

    fun requestToGenerateOTPNew(
        context: Context,
        msisdn: String,
        useCase: String,
        callingScreen: String,
        facebookID: String = "",
        countryCode: String = "",
        onResult: ((VerifyNumberResponse) -> Unit)? = null
    ) {
        viewModelScope.launch {
            _requestOtpFlow.emit(OtpRequestState.Loading)
            _useCaseState.value = useCase
            // A non-blank code other than "+92" is simply prefixed, so "+1" with "5550100" gives
            // "+15550100". A blank code or "+92" goes through AppUtils.formatMsisdn. The code
            // itself is still passed to the API unchanged.
            val formattedMsisdn = if (!countryCode.isBlank() && countryCode != "+92") {
                countryCode + msisdn
            } else {
                AppUtils.formatMsisdn(msisdn)
            }
            GenerateOTPApi.requestGenerateOTP(
                countryCode,
                context,
                formattedMsisdn,
                useCase,
                facebookID,
                OtpSources.dashboard(),
                null,
                object : GenerateOTPApi.OnGenerateOTPListener {
                    // The response goes to requestOtpFlow first and then to the optional callback.
                    // A failure goes to requestOtpFlow as an Error with its message.
                    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
                        onVerifyNumberResponse(result)
                        onResult?.invoke(result)
                    }

                    override fun onGenerateOTPFailure(errorCode: String?) {
                        viewModelScope.launch { _requestOtpFlow.emit(OtpRequestState.Error(errorCode.orEmpty())) }
                    }
                }
            )
        }
    }

    /**
     * The logout request's result is ignored, as both callbacks are empty, and local logout
     * follows right after the call. A null msisdn throws at the !! before any local step, and that
     * exception is only logged.
     */
    fun requestLogout(context: Context, msisdn: String?, onLogoutConfirm: () -> Unit) {
        try {
            val logoutListener = object : LogoutApi.OnLogoutListener {
                override fun onLogoutListenerSuccess(result: LogoutResponse) {
                }

                override fun onLogoutListenerFailure() {
                }
            }
            LogoutApi.requestLogoutApi(context, logoutListener, msisdn!!)
            RootValues.getInstance().logoutMsisdn = ""
            logoutUserAfterConfirmation(context, msisdn, onLogoutConfirm)
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Logs the logout event with the number, then clears local data with keepAnalyticsUser false,
     * so the analytics user is logged out too.
     */
    private fun logoutUserAfterConfirmation(context: Context, msisdn: String, onLogoutConfirm: () -> Unit) {
        try {
            LogEvents.logEvent(LogoutEvents.logoutEvent(), msisdn)
            AppLogger.debug("TAG_LOGOUT_TRACK", "logoutUserAfterConfirmation")
            logoutUser(context, false, onLogoutConfirm)
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Clears the stored session, tokens, keys, caches and in-memory user data, then calls
     * onLogoutConfirm as the last step. The social login, analytics and header steps each catch
     * their own failures, so the rest still runs. Any other exception is swallowed by the outer
     * catch and skips onLogoutConfirm. keepAnalyticsUser true keeps the analytics user; false logs
     * it out, treating the context as an Activity.
     */
    fun logoutUser(context: Context, keepAnalyticsUser: Boolean, onLogoutConfirm: () -> Unit) {
        try {
            DashboardCallbacks.saveUserData(context, null)
            PrefUtils.setMsisdn(context, "")
            PrefUtils.setUserToken(context, "")
            PrefUtils.setString(context, PrefUtils.Keys.sessionId(), "")
            AppPreferences.getInstance().setKeyLoginType(AppConstants.loggedOutValue())
            PrefUtils.setLastLoginType(context, AppConstants.loggedOutValue())
            NetworkCacheManager.clearCacheData(context, CacheUtils.CacheKey.KEY_COUNTRY_CODE)
            NetworkCacheManager.clearCacheData(context, CacheUtils.CacheKey.KEY_OMNO_NUMBER)
            NetworkCacheManager.clearCacheData(context, buildCacheKey(context, "key_gamification_authToken"))
            NetworkCacheManager.clearCacheData(context, buildCacheKey(context, "key_gamification_checkInState"))
            NetworkCacheManager.clearCacheData(context, buildCacheKey(context, "key_gamification_leaderboard"))
            NetworkCacheManager.clearCacheData(context, buildCacheKey(context, "key_gamification_customerNames"))
            DataManager.getInstance().distoryUserObject()
            PrefUtils.setUserProfile(context, null)
            // The named cache keys are cleared first, then the whole network cache.
            NetworkCacheManager.clearAllCacheData(context)
            try {
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
            }
            if (!keepAnalyticsUser) {
                try {
                    TecAnalytics.logout(context as Activity)
                } catch (e: Exception) {
                }
            }
            PrefUtils.setString(context, PrefUtils.Keys.favouriteNumbers(), "")
            RootValues.getInstance().favouriteNumbers = ArrayList()
            PrefUtils.setString(context, PrefUtils.Keys.recentSearches(), "")
            RootValues.getInstance().recentSearches = ArrayList()
            PrefUtils.setString(context, PrefUtils.Keys.notificationToken(), "")
            PrefUtils.setRefreshToken(context, "")
            PrefUtils.setString(context, PrefUtils.Keys.lastKnownLocation(), "")
            try {
                ApiClient.getNewApiClientInstance().removeUserPropertiesFromHeader()
            } catch (e: Exception) {
            }
            PrefUtils.setString(context, PrefUtils.Keys.secureKey(), "")
            PrefUtils.setString(context, PrefUtils.Keys.secureIv(), "")
            RootValues.getInstance()?.subscribedOffers = ArrayList()
            PrefUtils.setString(context, PrefUtils.Keys.subscribedOffers(), "")
            PrefUtils.setString(context, PrefUtils.Keys.rechargeHistory(), "")
            RootValues.getInstance().rechargeHistory = ArrayList()
            RootValues.getInstance().transactionHistory = ArrayList()
            clearDashboardCache()
            RootValues.getInstance().webDeeplink = ""
            RootValues.getInstance().webDeeplinkTitle = ""
            RootValues.getInstance().selectedPackage = ""
            PrefUtils.setString(context, PrefUtils.Keys.balanceData(), "")
            PrefUtils.setString(context, PrefUtils.Keys.usageData(), "")
            PrefUtils.setString(context, PrefUtils.Keys.billData(), "")
            PrefUtils.setString(context, PrefUtils.Keys.gamificationData(), "")
            RootValues.getInstance().sosData = null
            PrefUtils.setString(context, PrefUtils.Keys.profileImage(), "")
            PrefUtils.setString(context, PrefUtils.Keys.selectedLanguage(), "")
            PrefUtils.setString(context, PrefUtils.Keys.packageName(), "")
            PrefUtils.setString(context, PrefUtils.Keys.referralCode(), "")
            PrefUtils.setString(context, PrefUtils.Keys.bannerData(), "")
            // Reached only when every step above finished without an uncaught exception.
            onLogoutConfirm()
        } catch (e: Exception) {
        }
    }

    /**
     * Resets the dashboard, offer, widget, usage and profile data held in RootValues to empty
     * lists or null. An exception is logged, and the resets after it are skipped.
     */
    private fun clearDashboardCache() {
        try {
            RootValues.getInstance().dashboardWidgets = ArrayList()
            RootValues.getInstance().offersList = ArrayList()
            RootValues.getInstance().offerCategories = ArrayList()
            RootValues.getInstance().myWorldWidgets = ArrayList()
            RootValues.getInstance().myWorldWidgets = ArrayList()
            RootValues.getInstance().shopWidgets = ArrayList()
            RootValues.getInstance().carouselWidgets = ArrayList()
            RootValues.getInstance().discoverWidgets = ArrayList()
            RootValues.getInstance().recommendedWidgets = ArrayList()
            RootValues.getInstance().entitlements = ArrayList()
            RootValues.getInstance().gamificationData = null
            RootValues.getInstance().vouchers = ArrayList()
            RootValues.getInstance().balanceData = null
            RootValues.getInstance().usageData = null
            RootValues.getInstance().usageData = null
            RootValues.getInstance().sosData = null
            RootValues.getInstance().selectedPackage = ""
            RootValues.getInstance().webDeeplink = ""
            RootValues.getInstance().webDeeplinkTitle = ""
            RootValues.getInstance().billData = null
            RootValues.getInstance().profileData = null
            RootValues.getInstance().bannerData = null
            RootValues.getInstance().promotionsList = null
            RootValues.getInstance().subscriptionList = null
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Type checks are exact. Keyword checks are case-sensitive substring tests, except for the
     * menu and notification menu deeplinks, which ignore case and also need an underscore in the
     * keyword. Example: a keyword made of the menu deeplink alone is not special, while the same
     * text followed by "_3" is.
     */
    private fun isSpecialSearchType(data: SearchData?): Boolean {
        if (data?.searchType == NavRoutes.offerSearchType()) return true
        if (data?.searchType == NavRoutes.dashboardSearchType()) return true
        if (data?.searchType == NavRoutes.campaignSearchType()) return true
        if (data?.searchKeyword?.contains(NavRoutes.campaignDeeplink()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.inboxSearchType()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.popupSearchType()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.quizDeeplink()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.recipientDeeplink()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.fnfDeeplink()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.transferBalanceAppSearchType()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.transferBalanceSearchType()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.offerDetailsSearchType()) == true) return true
        // The mini-app test looks inside searchType, not the keyword.
        if (data?.searchType?.contains(NavRoutes.miniAppSearchType()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.loginDeeplink()) == true) return true
        if (data?.searchKeyword?.contains(NavRoutes.menuDeeplink(), true) == true &&
            data.searchKeyword?.contains("_") == true
        ) return true
        if (data?.searchKeyword?.contains(NavRoutes.notificationMenuDeeplink(), true) == true &&
            data.searchKeyword?.contains("_") == true
        ) return true
        return false
    }

    /**
     * Builds a tile from a carousel widget entry. String fields are copied only when non-empty,
     * the other fields whenever non-null, and absent ones keep the TilesListItem defaults. A null
     * entry gives a default tile carrying at most the widget type name.
     */
    fun mapCarouselWidgetToTile(widgetTypeName: String?, tiles: CarouselWidgetList?): TilesListItem {
        return TilesListItem().apply {
            if (AppUtils.isNonEmpty(tiles?.deeplinkIdentifier)) {
                deeplinkIdentifier = tiles?.deeplinkIdentifier
            }
            if (AppUtils.isNonEmpty(tiles?.zeroRatedPageDescription)) {
                zeroRatedPageDescription = tiles?.zeroRatedPageDescription
            }
            if (AppUtils.isNonEmpty(tiles?.isZeroRated)) {
                isZeroRated = tiles?.isZeroRated
            }
            if (AppUtils.isNonEmpty(tiles?.webUrl)) {
                webUrl = tiles?.webUrl
            }
            if (AppUtils.isNonEmpty(tiles?.redirectionType)) {
                redirectionType = tiles?.redirectionType
            }
            if (AppUtils.isNonEmpty(tiles?.dialerCode)) {
                dialerCode = tiles?.dialerCode
            }
            if (AppUtils.isNonEmpty(tiles?.title)) {
                tileName = tiles?.title
            }
            if (AppUtils.isNonEmpty(tiles?.partnerId)) {
                partnerId = tiles?.partnerId
            }
            if (tiles?.deeplinkParams != null) {
                deeplinkParams = tiles.deeplinkParams
            }
            if (tiles?.deeplinkUrl != null) {
                deeplinkUrl = tiles.deeplinkUrl
            }
            if (tiles?.widgetId != null) {
                widgetId = tiles.widgetId
            }
            if (AppUtils.isNonEmpty(widgetTypeName)) {
                widgetType = widgetTypeName
            }
            // cardTitle takes the title whenever it is non-null, even when empty, while tileName
            // above needs it non-empty.
            if (tiles?.title != null) {
                cardTitle = tiles.title
            }
            if (tiles?.zeroRatedPageTitle != null) {
                zeroRatedPageTitle = tiles.zeroRatedPageTitle
            }
        }
    }

    /**
     * Maps a shop widget with the same field rules as mapCarouselWidgetToTile.
     */
    fun mapShopWidgetToTile(widgetTypeName: String?, widget: CarouselWidget?): TilesListItem {
        return TilesListItem().apply {
            if (AppUtils.isNonEmpty(widget?.deeplinkIdentifier)) {
                deeplinkIdentifier = widget?.deeplinkIdentifier
            }
            if (AppUtils.isNonEmpty(widget?.zeroRatedPageDescription)) {
                zeroRatedPageDescription = widget?.zeroRatedPageDescription
            }
            if (AppUtils.isNonEmpty(widget?.isZeroRated)) {
                isZeroRated = widget?.isZeroRated
            }
            if (AppUtils.isNonEmpty(widget?.webUrl)) {
                webUrl = widget?.webUrl
            }
            if (AppUtils.isNonEmpty(widget?.redirectionType)) {
                redirectionType = widget?.redirectionType
            }
            if (AppUtils.isNonEmpty(widget?.dialerCode)) {
                dialerCode = widget?.dialerCode
            }
            if (AppUtils.isNonEmpty(widget?.title)) {
                tileName = widget?.title
            }
            if (AppUtils.isNonEmpty(widget?.partnerId)) {
                partnerId = widget?.partnerId
            }
            if (widget?.deeplinkParams != null) {
                deeplinkParams = widget.deeplinkParams
            }
            if (widget?.deeplinkUrl != null) {
                deeplinkUrl = widget.deeplinkUrl
            }
            if (widget?.widgetId != null) {
                widgetId = widget.widgetId
            }
            if (AppUtils.isNonEmpty(widgetTypeName)) {
                widgetType = widgetTypeName
            }
            if (widget?.title != null) {
                cardTitle = widget.title
            }
            if (widget?.zeroRatedPageTitle != null) {
                zeroRatedPageTitle = widget.zeroRatedPageTitle
            }
        }
    }

    /**
     * Maps a full overlay. Its pageTitle fills both zeroRatedPageTitle and tileName, and no
     * partner, params or widget fields are copied.
     */
    fun mapFullOverlayToTile(fullOverlayData: FullOverlayListItem?): TilesListItem {
        return TilesListItem().apply {
            if (AppUtils.isNonEmpty(fullOverlayData?.deeplinkIdentifier)) {
                deeplinkIdentifier = fullOverlayData?.deeplinkIdentifier
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.zeroRateDescription)) {
                zeroRatedPageDescription = fullOverlayData?.zeroRateDescription
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.isZeroRated)) {
                isZeroRated = fullOverlayData?.isZeroRated
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.pageTitle)) {
                zeroRatedPageTitle = fullOverlayData?.pageTitle
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.webUrl)) {
                webUrl = fullOverlayData?.webUrl
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.redirectionType)) {
                redirectionType = fullOverlayData?.redirectionType
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.dialerCode)) {
                dialerCode = fullOverlayData?.dialerCode
            }
            if (AppUtils.isNonEmpty(fullOverlayData?.pageTitle)) {
                tileName = fullOverlayData?.pageTitle
            }
        }
    }

    /**
     * Maps a carousel model, including the gameOpenFromMenu flag when it is present.
     */
    fun mapCarouselModelToTile(data: WidgetCarousalModel?): TilesListItem {
        return TilesListItem().apply {
            if (AppUtils.isNonEmpty(data?.deeplinkIdentifier)) {
                deeplinkIdentifier = data?.deeplinkIdentifier
            }
            if (AppUtils.isNonEmpty(data?.zeroRatedPageDescription)) {
                zeroRatedPageDescription = data?.zeroRatedPageDescription
            }
            if (AppUtils.isNonEmpty(data?.isZeroRated)) {
                isZeroRated = data?.isZeroRated
            }
            if (AppUtils.isNonEmpty(data?.pageTitleCarousal)) {
                zeroRatedPageTitle = data?.pageTitleCarousal
            }
            if (AppUtils.isNonEmpty(data?.webUrl)) {
                webUrl = data?.webUrl
            }
            if (AppUtils.isNonEmpty(data?.redirectionType)) {
                redirectionType = data?.redirectionType
            }
            if (AppUtils.isNonEmpty(data?.dialorCode)) {
                dialerCode = data?.dialorCode
            }
            if (AppUtils.isNonEmpty(data?.title)) {
                tileName = data?.title
            }
            if (AppUtils.isNonEmpty(data?.partnerId)) {
                partnerId = data?.partnerId
            }
            if (data?.isGameOpenFromMenu != null) {
                gameOpenFromMenu = data.isGameOpenFromMenu
            }
            if (data?.deeplinkParams != null) {
                deeplinkParams = data.deeplinkParams
            }
            if (data?.deeplinkUrl != null) {
                deeplinkUrl = data.deeplinkUrl
            }
            // A non-null zeroRatedPageTitle, even an empty one, overrides the pageTitleCarousal
            // value set above.
            if (data?.zeroRatedPageTitle != null) {
                zeroRatedPageTitle = data.zeroRatedPageTitle
            }
        }
    }

    /**
     * Maps a carousel list entry; its title fills tileName, and also zeroRatedPageTitle until that
     * is replaced below.
     */
    fun mapCarouselListToTile(data: CarouselWidgetList?): TilesListItem {
        return TilesListItem().apply {
            if (AppUtils.isNonEmpty(data?.deeplinkIdentifier)) {
                deeplinkIdentifier = data?.deeplinkIdentifier
            }
            if (AppUtils.isNonEmpty(data?.zeroRatedPageDescription)) {
                zeroRatedPageDescription = data?.zeroRatedPageDescription
            }
            if (AppUtils.isNonEmpty(data?.isZeroRated)) {
                isZeroRated = data?.isZeroRated
            }
            if (AppUtils.isNonEmpty(data?.title)) {
                zeroRatedPageTitle = data?.title
            }
            if (AppUtils.isNonEmpty(data?.webUrl)) {
                webUrl = data?.webUrl
            }
            if (AppUtils.isNonEmpty(data?.redirectionType)) {
                redirectionType = data?.redirectionType
            }
            if (AppUtils.isNonEmpty(data?.dialerCode)) {
                dialerCode = data?.dialerCode
            }
            if (AppUtils.isNonEmpty(data?.title)) {
                tileName = data?.title
            }
            if (AppUtils.isNonEmpty(data?.partnerId)) {
                partnerId = data?.partnerId
            }
            if (data?.deeplinkParams != null) {
                deeplinkParams = data.deeplinkParams
            }
            if (data?.deeplinkUrl != null) {
                deeplinkUrl = data.deeplinkUrl
            }
            // A non-null zeroRatedPageTitle replaces the title copied into it above.
            if (data?.zeroRatedPageTitle != null) {
                zeroRatedPageTitle = data.zeroRatedPageTitle
            }
        }
    }
}

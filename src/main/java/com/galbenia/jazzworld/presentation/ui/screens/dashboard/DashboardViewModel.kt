package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.presentation.navigation.bottomnavigation.getBottomNavItems
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import app.dailyreward.events.DataState
import app.dailyreward.events.VerifyNumberState
import app.widgets.setSnackStateWithDefaults
import app.startup.hideLoading
import app.startup.showLoading
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.manager.DataManager
import state.ApiResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.switch_number.OnSwitchNumberListener
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import events.WelcomeEvent
import java.util.concurrent.atomic.AtomicReference
import app.util.AppLogger
import utils.PreferenceStore
import utils.SessionManager
import utils.StringUtils
import app.islamicalerts.IslamicAlertManager
import routes.RouteKeys
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DashboardViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    val dashboardWidgetRepository: DashboardWidgetRepository,
    private val islamicRepository: IslamicRepository,
    private val switchNumberRepository: SwitchNumberRepository
) : com.galbenia.jazzworld.presentation.ui.main.MainViewModel2() {

    /**
     * With no replay and no extra buffer, an emit waits for every current collector, and a value
     * emitted while nothing collects is dropped.
     */
    private val _loadingState = MutableSharedFlow<Any?>(replay = 0)

    /**
     * Same delivery rule as the loading flow: switch-number errors emitted while no collector is
     * active are lost.
     */
    private val _islamicFlow = MutableSharedFlow<ByobUiEvent>(replay = 0)

    // Channel for navigation events
    private val _navigationEvents = Channel<NavigationEvent>(Channel.BUFFERED)
    /**
     * Each buffered event is delivered to only one collector and stays queued until something
     * collects it.
     */
    val navigationEvents: Flow<NavigationEvent> = _navigationEvents.receiveAsFlow()

    fun showRewardDialog() {
    }




    fun carousalWidget(widgetModel: WidgetModel,list:java.util.ArrayList<String>) {
        carousalRequests[(widgetModel.widgetType ?: "") + list] = widgetModel to list
        viewModelScope.launch {
            val LIST_SEPARATOR= "," //If u need any other separator you can replace it here
            // For example, ["a", "b"] becomes "a,b"; an empty list gives an empty string.
            val carousalList = TextUtils.join(LIST_SEPARATOR, list)
            dashboardWidgetRepository.requestCarousalWidget(widgetModel, carousalList,
                object :
                    OnCarousalWidgetListeners {
                    // Failures are only logged, so nothing is emitted and the UI keeps its current
                    // carousal state.
                    override fun onCarousalWidgetFailed(errorText: String?,  errorCode: String) {
                        this@DashboardViewModel.errorText = errorText
                        AppLogger.debug("TAG_Dashboard", "My Account errorText..$errorText ")
                    }

                    override fun onCarousalWidgetSuccess(dataModel: ArrayList<CarousalWidgetIdList>?) {
                        // The listener method is not suspending, so a coroutine is started to call
                        // the suspending emit.
                        viewModelScope.launch {
                            // A null result keeps the widget's carousel; a list replaces it.
                            if (dataModel != null) {
                                carousalWidgetsOf(widgetModel.widgetType).apply { removeAll { it.widgetId in list }; addAll(dataModel) }
                                keepTiles()
                            }
                            _loadingState.emit(dataModel)
                        }
                    }
                }
            )
        }
    }

    private var sessionViewModel: ConcurrentHashMap<String, String>?=null
    fun setSessionViewModel(
        map: java.util.concurrent.ConcurrentHashMap<String, String>?
    ) {
viewModelScope.launch {
    AppLogger.debug("TAG_LOGOUT_TRACK","map")
        requestValidateSession(map )
}
    }
     fun requestValidateSession(
        map: java.util.concurrent.ConcurrentHashMap<String, String>?
    ) {
        viewModelScope.launch {
            AppLogger.debug("TAG_LOGOUT_TRACK","requestValidateSession")
            showRewardDialog()
        }

    }

    fun switchNumber(item: DataItem, context: android.content.Context) {
        _switchNumberState.value = apistate.ApiState.Loading
        viewModelScope.launch {
            switchNumberRepository.requestSwitchNumber(
                number = item.msisdn,
                apiListener = object : OnSwitchNumberListener {
                    override fun onSwitchNumberFailure(erroCodeString: String) {
                        _switchNumberState.value = apistate.ApiState.Failure(erroCodeString)
                        viewModelScope.launch {
                            _islamicFlow.emit(
                                ByobUiEvent.Error(erroCodeString)
                            )
                        }

                    }

                    override fun onSwitchNumberSuccess(result: SwitchNumberResponse) {
                        _switchNumberState.value = apistate.ApiState.Success(result)
                        viewModelScope.launch {
                            // onNumberSwitched only launches the timing requests and returns, so
                            // the switched flag below is set before those requests finish.
                            onNumberSwitched(item,context)
                            SessionManager.getInstance().setNumberSwitched(true)
                            // the home of the switched-to number: its user, balance and cards asked for again
                            loadDashboard(context)
                        }
                    }
                }
            )
        }

    }

    suspend fun onNumberSwitched(item: DataItem, context:android.content.Context) {

        DataManager.getInstance().updateUserInstance(context, item)
        // The sehr-iftar status is checked first, so at most one of the two timing refreshes
        // starts per switch; prayer timings refresh only when the sehr-iftar status is not 1001.
        if(PreferenceStore.getSehrIftarStatus(context)?.equals(1001) == true)
        {
            sehrIftarTimingImplCall(context)
        }else if(PreferenceStore.getPrayerTimingsStatus(context)?.equals(2001) == true){

            AppLogger.info("PrayerTiming","Home DashboardViewModel context: $context")

            prayerTimingImplCall(context)
        }
    }

    /**
     * lunchApiRequest
     *
     * @param apiCall
     * @param showLoader
     * @param showErrorSnackbar
     * @param onSuccess
     * @param onFailure
     * @param getData
     */
    private fun lunchApiRequest(
        apiCall: Flow<ApiResources<Any?>>,
        showLoader: Boolean = true,
        showErrorSnackbar: Boolean = false,
        onSuccess: (Any?, ResponseState?) -> Unit,
        onFailure: (Any?, Any, Any) -> Unit,
        getData: (Any) -> Any?
    ) {

        // This returns at once; the callbacks run later, as the flow emits.
        viewModelScope.launch {
            apiCall
                .onStart {
                    AppLogger.verbose("api", "lunchApiRequest -> execute.onStart")
                }
                .collect { resources ->
                    AppLogger.verbose("api", "lunchApiRequest -> collect")
                    when (resources) {
                        //*********************** Loading ************************

                        is ApiResources.Loading -> {
                            AppLogger.verbose("api", "lunchApiRequest -> Loading....")
                            // The loader is shown on Loading and hidden on Success or Failure only
                            // when showLoader is set, so each show is paired with a hide in the
                            // same request.
                            if (showLoader) {
                                showLoading()

                            }
                        }

                        //*********************** Success ************************

                        is ApiResources.Success -> {

                            if (showLoader) {
                                hideLoading()
                            }

                            val data = resources.data
                            val isResponseFromApi = true
                            val responseState = resources.responseState
                            onSuccess(data, responseState)

                        }

                        //*********************** Failure ************************

                        is ApiResources.Failure -> {
                            if (showLoader) {
                                hideLoading()
                            }
                            var isResponseFromApi = true
                            // The 1211 code with data present means the data came from cache, so
                            // it is only logged and no snackbar is shown, even when
                            // showErrorSnackbar is true.
                            if (resources.data != null && resources.errorState?.errorCode.equals(
                                    "1211",
                                    false
                                )
                            ) {
                                AppLogger.verbose(
                                    "api",
                                    "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                                )
                                isResponseFromApi = false
                            } else if (resources.errorState?.errorCode != null && resources.errorState!!.errorCode == "1") {
                                AppLogger.verbose(
                                    "api",
                                    "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                                )
                            } else if (showErrorSnackbar) {
                                setSnackStateWithDefaults(message = resources.errorState?.errorMessage.toString())
                            }
                            val data = resources.data
                            // The flag passed to onFailure comes from this line alone: false
                            // whenever the error code is 1211, whether or not data is present, so
                            // the value set above never reaches the callback.
                            isResponseFromApi = !resources.errorState?.errorCode.equals("1211", false)
                            // A missing code or message becomes the text "null" here, so callers
                            // comparing codes should expect that string rather than a Kotlin null.
                            val responseState = ResponseState(
                                resources.errorState?.errorCode.toString(),
                                resources.errorState?.errorMessage.toString()
                            )
                            onFailure(data, isResponseFromApi, responseState)

                        }
                    }
                }
        }
    }

    /**
     *
     * Get the Sehr o Iftar Timings
     *
     * @param context
     */
    private  fun sehrIftarTimingImplCall(context: android.content.Context) {

        viewModelScope.launch {
            // forceRefresh is true so the request is made after every number switch, with no
            // request parameters.
            val apiCall = islamicRepository.getSehrIftarTimings(
                reqParam = HashMap(),
                forceRefresh = true
            )
            // onSuccess casts data straight to SehrIftarResponse, so the repository flow must
            // deliver that type on success.
            lunchApiRequest(
                apiCall = apiCall,
                showLoader = false,
                showErrorSnackbar = false,
                onSuccess = { data, responseState ->

                    val response = data as SehrIftarResponse
                    viewModelScope.launch {
                        if (StringUtils.isSuccessResponse(response.resultCode, response.responseCode)) {
                            val timings = response.data
                            if (timings != null && timings.sehriftarTimings != null) {
                                PreferenceStore.setSehrIftarTimestamp(context, Calendar.getInstance().timeInMillis.toString())
                                // The status is read again when the response arrives, so alarms
                                // are rescheduled only if it still equals 1001 at that point; the
                                // timestamp above is stored either way.
                                if (PreferenceStore.getSehrIftarStatus(context)!!.equals(1001)) {
                                    // Existing alarms are cancelled before the new set is
                                    // scheduled, so a refresh replaces them instead of adding to
                                    // them.
                                    IslamicAlertManager.cancelSehrAlarm(context)
                                    IslamicAlertManager.refreshSehrIftarIfRamzan(context, RouteKeys.current())
                                }
                            }
                        } else {
                            StringUtils.handleFailedResponse(response.resultCode, response.responseCode)
                        }
                    }
                    AppLogger.verbose(
                        "api",
                        "lunchApiRequest -> " +
                                "sehrIftarTiming -> hash -> ${data.toString()} " +
                                "isResponseFromApi -> true, " +
                                "responseState -> $responseState"
                    )
                },
                onFailure = { data, isResponseFromApi, responseState ->
                    AppLogger.verbose(
                        "api",
                        "lunchApiRequest -> " +
                                "sehrIftarTiming -> hash -> ${data.toString()} " +
                                "isResponseFromApi -> $isResponseFromApi, " +
                                "responseState -> $responseState"
                    )
                },
                getData = { response ->
                    if (response is ApiResponse<*>) {
                        response.data
                    } else {
                        null
                    }
                }
            )
        }

    }

    /**
     *
     * Get the Prayer Timings
     *
     * @param context
     */
    private  fun prayerTimingImplCall(context: android.content.Context) {

        viewModelScope.launch {
            val apiCall = islamicRepository.getPrayerTimings(
                reqParam = HashMap(),
                forceRefresh = true
            )
            // onSuccess casts data straight to PrayerTimingsResponse, so the repository flow must
            // deliver that type on success.
            lunchApiRequest(
                apiCall = apiCall,
                showLoader = false,
                showErrorSnackbar = false,
                onSuccess = { data, responseState ->

                    val response = data as PrayerTimingsResponse
                    viewModelScope.launch {
                        if (StringUtils.isSuccessResponse(response.resultCode, response.responseCode)) {
                            if (response.data?.prayerTimings != null) {
                                PreferenceStore.setPrayerTimingsTimestamp(context, Calendar.getInstance().timeInMillis.toString())
                                // The status is read again when the response arrives, so alarms
                                // are rescheduled only if it still equals 2001 at that point; the
                                // timestamp above is stored either way.
                                if (PreferenceStore.getPrayerTimingsStatus(context)!!.equals(2001)) {
                                    IslamicAlertManager.cancelPrayerAlarm(context)
                                    IslamicAlertManager.refreshPrayerTimings(context, RouteKeys.current())
                                }
                            }
                        } else {
                            StringUtils.handleFailedResponse(response?.resultCode, response?.responseCode)
                        }
                    }
                    AppLogger.verbose(
                        "api",
                        "lunchApiRequest -> " +
                                "prayerTimingImpl -> hash -> ${data.toString()} " +
                                "isResponseFromApi -> true, " +
                                "responseState -> $responseState"
                    )
                },
                onFailure = { data, isResponseFromApi, responseState ->
                    AppLogger.verbose(
                        "api",
                        "lunchApiRequest -> " +
                                "prayerTimingImpl -> hash -> ${data.toString()} " +
                                "isResponseFromApi -> $isResponseFromApi, " +
                                "responseState -> $responseState"
                    )
                },
                getData = { response ->
                    if (response is ApiResponse<*>) {
                        response.data
                    } else {
                        null
                    }
                }
            )
        }

    }



    // ---------------- Home dashboard data (DashboardRoute loads it on entry and on pull-to-refresh)

    private val _isProcessing = MutableStateFlow<Boolean?>(false)

    /** True while a dashboard request with no data to show yet is running (the route shows its loader). */
    val isProcessingFlow: StateFlow<Boolean?> = _isProcessing.asStateFlow()

    /** True while a pull-to-refresh reload runs (the route's refresh indicator). */
    val refresh: MutableState<Boolean> = mutableStateOf(false)

    private val _userData = MutableStateFlow<UserDataModel?>(null)

    /** The signed-in user shown at the top of the home screen. */
    val userDataFlow: StateFlow<UserDataModel?> = _userData.asStateFlow()

    /** Error texts for the home screen's snackbar. */
    val dashboardMessages = MutableSharedFlow<ByobUiEvent>(replay = 1)

    fun loadUserData() {
        _userData.value = buildUiState()
    }

    // ---------------- Switch-number dialogs

    private val _lorriTo = MutableStateFlow(false)

    /** Whether the switch-number dialog is open. */
    val lorriToFlow: StateFlow<Boolean> = _lorriTo.asStateFlow()

    fun setShowSwitchNumberDialog(show: Boolean) {
        _lorriTo.value = show
    }

    private val _numberBlocked = MutableStateFlow(false)

    /** Whether the add-number settings dialog is open. */
    val numberBlockedFlow: StateFlow<Boolean> = _numberBlocked.asStateFlow()

    fun setAddNumberSettingDialog(show: Boolean) {
        _numberBlocked.value = show
    }

    fun setShowAddNumberSettingDialog(show: Boolean) = setAddNumberSettingDialog(show)

    /** The signed-in number itself was removed in the manage-numbers dialog: the dialogs close and the route signs out. */
    fun manageNumber(context: Context) {
        setAddNumberSettingDialog(false)
        setShowSwitchNumberDialog(false)
        _userLogout.value = true
    }


    // ---------------- Carousel widgets, by widget type (CarousalComponents draws each kind)

    private val carousalWidgets = ConcurrentHashMap<String, SnapshotStateList<CarousalWidgetIdList>>()

    private fun carousalWidgetsOf(widgetType: String?): SnapshotStateList<CarousalWidgetIdList> =
        carousalWidgets.getOrPut(widgetType ?: "") { mutableStateListOf() }

    /** The tiles of the menus' answer, as it gives them. */
    private var menuTiles: List<TilesListItem> = emptyList()

    /** The home screen's tiles, as the search bar (TileManager) finds them: the carousels' items, then the menus' tiles. */
    private fun keepTiles() {
        app.util.RootValues.getInstance().tilesList = ArrayList(carousalWidgets.values.flatMap { it.toList() }
            .flatMap { it.widgetList.orEmpty() }.map { mapCarouselModelToTile(it) } + menuTiles)
    }

    fun bannerWidgets(): List<CarousalWidgetIdList> = carousalWidgetsOf("Generic carousel widget-Banner")

    fun recommendedWidgets(): List<CarousalWidgetIdList> = carousalWidgetsOf("Grid View Widget")

    fun bipSpecialWidgets(): List<CarousalWidgetIdList> = carousalWidgetsOf("Generic special Widget")

    fun liveUpdatesWidgets(): List<CarousalWidgetIdList> = carousalWidgetsOf("Generic carousel Sports")

    fun installmentPlans(): List<CarousalWidgetIdList> = carousalWidgetsOf("Big Image Widget")

    fun faithButtons(): List<CarousalWidgetIdList> = carousalWidgetsOf("Button grid widget")

    fun flashWidgets(): List<CarousalWidgetIdList> = carousalWidgetsOf("Stack Carousel Widget")

    /** The horoscope widgets, each with its signs as the horoscope pager's items. */
    fun horoscopeWidgets(): List<WidgetMainResponseList> = carousalWidgetsOf("Horoscope Widget").map { widget ->
        WidgetMainResponseList(
            widgetId = widget.widgetId,
            carouselWidgetList = widget.widgetList.orEmpty().map {
                com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList(
                    id = it.id, widgetId = it.widgetId, mainImage = it.mainImage, title = it.title,
                    description = it.description, smallImage = it.smallImage, sortOrder = it.sortOrder,
                    redirectionType = it.redirectionType, deeplinkIdentifier = it.deeplinkIdentifier,
                    redirectionUrl = it.redirectionUrl, deeplinkUrl = it.deeplinkUrl
                )
            }
        )
    }

    /** The My World widget's buttons, as the menu tiles they open. */
    fun myWorldButtons(): List<TilesListItem> =
        carousalWidgetsOf("Button grid widget My World").flatMap { it.widgetList.orEmpty() }.map { mapCarouselModelToTile(it) }

    private val manageAccountItems: StateFlow<List<CarousalWidgetIdList>?> by lazy {
        androidx.compose.runtime.snapshotFlow { carousalWidgetsOf("Button grid widget My Account").toList() }
            .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    }

    /** The manage-account widget's items, following the list the widget load fills. */
    fun manageAccountFlow(): StateFlow<List<CarousalWidgetIdList>?> = manageAccountItems

    private val nativeAd = MutableStateFlow<com.google.android.gms.ads.nativead.NativeAd?>(null)

    /** The dashboard's small native ad; no ad network is reached here, so it stays empty. */
    fun nativeAdFlow(): StateFlow<com.google.android.gms.ads.nativead.NativeAd?> = nativeAd.asStateFlow()

    private val _packageData = MutableStateFlow(com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData())

    /** The offers of the home screen's package widgets, as the server gives them for the signed-in number. */
    fun packageDataFlow(): StateFlow<com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData> =
        _packageData.asStateFlow()

    private fun requestPackages(context: Context, widgetIds: String) {
        com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource(context)
            .requestPackagesWidget(widgetIds, "dashboard_packages_" + widgetIds, object :
                com.galbenia.jazzworld.data.network.genericapis.dashboard.OnPackagesWidgetListeners {
                override fun onPackagesWidgetSuccess(packageResponseData: com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData?) {
                    packageResponseData?.let { _packageData.value = it }
                }

                override fun onPackagesWidgetFailed(errorText: String?, errorCode: String) {
                    this@DashboardViewModel.errorText = errorText
                }
            })
    }

    // ---------------- Reload (retry and pull-to-refresh)

    /** The app context, kept from the first load for the requests the screen starts without one. */
    private var appContext: Context? = null

    /** The carousel requests made so far, by widget type and ids, so that a reload asks for them again. */
    private val carousalRequests = ConcurrentHashMap<String, Pair<WidgetModel, java.util.ArrayList<String>>>()

    /** Reloads the home screen: the signed-in user and every carousel requested so far. */
    fun loadDashboard(context: Context) {
        if (appContext == null) requestAppUpdate(context)
        appContext = context.applicationContext
        loadUserData()
        requestNotificationCount(context)
        requestDashboard(context)
        // the bottom bar's tiles for the signed-in user (none while no user type is known)
        getBottomNavItems(context)?.let { _bottomNavItems.tryEmit(it) }
        carousalRequests.values.forEach { (widgetModel, ids) -> carousalWidget(widgetModel, ids) }
    }

    /** Pull-to-refresh: the refresh indicator shows until the eligible widgets answer. */
    fun refreshData(context: Context, forceRefresh: Boolean = false) {
        refresh.value = true
        loadDashboard(context)
    }

    // ---------------- Notification count and daily reward

    /** The unread-notification count answers: Success with the count response, or Error with its text. */
    val notificationCountFlow = MutableSharedFlow<ByobUiEvent>(replay = 1)

    /** Whether today's daily reward is claimed, as the backend gives it ("" until known). */
    val rewardClaimedState = MutableStateFlow("")

    // ---------------- Header strip and dialog flags

    /** Whether the header's edge strip is open. */
    val isVisible: MutableState<Boolean> = mutableStateOf(false)

    fun toggleVisibility() {
        isVisible.value = !isVisible.value
    }

    /** Whether the home screen's dialog is shown. */
    val showDialog: MutableState<Boolean> = mutableStateOf(false)

    fun setShowDialog(show: Boolean) {
        showDialog.value = show
    }

    // ---------------- Answers the home screen's collectors handle

    /** The home screen's alerts: Error with its text (empty to clear), Success to reset. */
    val alertsState = MutableSharedFlow<DataState>()

    /** The balance answers; a failed number switch comes here as Error with its text. */
    val balanceState = MutableSharedFlow<DataState>()

    /** The unread-notification count answers of the legacy count listener. */
    val authTokenEmitter = MutableSharedFlow<DataState>()

    /** The auth-token answers: Error with the text given (empty when none). */
    val isAuthTokenLoaded = MutableSharedFlow<VerifyNumberState>()

    // ---------------- Widget sections, each list replaced whole by its loader's callback

    /** The last carousel failure text. */
    var errorText: String? = null

    val primaryWidgets: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    val secondaryWidgets: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    val tertiaryWidgets: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    val quaternaryWidgets: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    val fetchWidgets: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    val refreshedWidgets: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    /** The carousels the home screen draws, as buildWidgetList gives them. */
    val widgetList: SnapshotStateList<CarousalWidgetIdList> = mutableStateListOf()

    /** The My World widgets of the home screen. */
    val myWorldWidgets: SnapshotStateList<WidgetMainResponseList> = mutableStateListOf()

    /** The banner carousel's items (the same list bannerWidgets() gives). */
    val bannerWidgets: SnapshotStateList<CarousalWidgetIdList>
        get() = carousalWidgetsOf("Generic carousel widget-Banner")

    /** The primary widgets have arrived: a running pull-to-refresh ends. */
    fun refreshPrimaryWidgets() {
        refresh.value = false
    }

    /** The carousels to draw from a loaded list: those that have items, in the order given. */
    fun buildWidgetList(list: List<CarousalWidgetIdList>): List<CarousalWidgetIdList> =
        list.filter { !it.widgetList.isNullOrEmpty() }

    // ---------------- Number deletion, OTP dialog, packages pop-up and back press

    /** The delete-number answers: Success, or Error (the text is not shown). */
    val deleteEvents = MutableSharedFlow<ByobUiEvent>()

    /**
     * The home screen's state as it stands now: a copy of the signed-in user as stored (a switch of number changes the
     * stored user in place, which the flow, holding that same object, would not pass on).
     */
    fun buildUiState(): UserDataModel? = DataManager.getInstance().getUserData()?.copy()

    fun updateUiState(userData: UserDataModel?) {
        _userData.value = userData
    }

    private val _otpDialogData = MutableStateFlow(OtpUiData())

    /** The home screen's OTP dialog. */
    val otpDialogDataFlow: StateFlow<OtpUiData> = _otpDialogData.asStateFlow()

    fun updateOtpDialogData(otpUiData: OtpUiData) {
        _otpDialogData.value = otpUiData
    }

    /** The OTP request's failures, as a message (empty when the server gave none). */
    val otpEventFlow = MutableSharedFlow<WelcomeEvent>()

    /** Asks for an OTP to [msisdn] for [useCase]; once sent, the OTP dialog opens for that number. */
    fun generateOtp(context: Context, msisdn: String, useCase: String, screenSource: String) {
        GenerateOTPApi.requestGenerateOTP(
            "", context, msisdn, useCase, screenSource = screenSource,
            listener = GenerateOtpListener(this, msisdn, AtomicReference(useCase), context)
        )
    }

    /** The OTP went out to [phoneNumber]: the OTP dialog opens for it, for the request type given. */
    fun handleOtpGenerated(result: VerifyNumberResponse, phoneNumber: String, requestType: String?, context: Context) {
        _otpDialogData.value = OtpUiData(
            phoneNumber = phoneNumber,
            requestType = requestType ?: "",
            isOpen = true,
            showDialog = true,
            verifyNumberResponse = result
        )
    }

    private val _packagesPopUp = MutableStateFlow(PopUpData())

    /** The home screen's packages pop-ups (offer detail, tax certificate, ...). */
    val packagesPopUpStateFlow: StateFlow<PopUpData> = _packagesPopUp.asStateFlow()

    fun setPackagesPopUpState(popUpData: PopUpData) {
        _packagesPopUp.value = popUpData
    }

    fun showTaxCertificatePopUp() {
        _packagesPopUp.value = _packagesPopUp.value.copy(isShowTaxCertificatePopup = true)
    }

    /** A back press with no dialog open leaves the app unless a dashboard load or refresh runs. */
    fun canExitApp(): Boolean = _isProcessing.value != true && !refresh.value

    // ---------------- Recharge sheets (the recharge screen's open sheets and the recharge being made)

    /** The dashboard answer as loaded, which the recharge sheets read their configuration from. */
    val dashboardData: StateFlow<com.galbenia.jazzworld.usecase.dashboard.models.response.Data?>
        get() = dashboardDataFlow

    private val _rechargeDialog = MutableStateFlow(recharge.RechargeDialogData())

    /** Which of the recharge sheets are open. */
    val rechargeDialogFlow: StateFlow<recharge.RechargeDialogData> = _rechargeDialog.asStateFlow()

    fun setShowDialogData(dialogData: recharge.RechargeDialogData) {
        _rechargeDialog.value = dialogData
    }

    /** The recharge being made: number, amount, operator and payment method as chosen so far. */
    val rechargeState = MutableStateFlow(app.recharge.RechargeUiData())

    fun setRechargeUiData(rechargeUiData: app.recharge.RechargeUiData) {
        rechargeState.value = rechargeUiData
    }

    fun setOtpVerificationData(otpUiData: OtpUiData) = updateOtpDialogData(otpUiData)

    // ---------------- Home screen (DashboardRoute): dashboard answer, eligible widgets, menus

    private val _dashboardData = MutableStateFlow(app.util.RootValues.getInstance().dashboardData)

    /** The dashboard answer (balance, bill, banner) of the signed-in number, as the server last gave it. */
    val dashboardDataFlow: StateFlow<com.galbenia.jazzworld.usecase.dashboard.models.response.Data?> = _dashboardData.asStateFlow()

    private val _homeScreenItems = MutableStateFlow<List<WidgetModel>>(emptyList())

    /** The widgets the signed-in number is eligible for, in the server's order (the home screen draws each kind). */
    val homeScreenItemsFlow: StateFlow<List<WidgetModel>> = _homeScreenItems.asStateFlow()

    /** The selfcare menu tiles of the home screen. */
    val packagesList: SnapshotStateList<TilesListItem> = mutableStateListOf()

    private val _searchCategoryList = MutableStateFlow<List<TilesListItem>>(emptyList())

    /** The side menu's tiles. */
    val searchCategoryListFlow: StateFlow<List<TilesListItem>> = _searchCategoryList.asStateFlow()

    private val _exploreList = MutableStateFlow<List<TilesListItem>>(emptyList())

    /** The explore pop-up's tiles: those the menu shows in the bottom grid. */
    val exploreListFlow: StateFlow<List<TilesListItem>> = _exploreList.asStateFlow()

    private val _bottomNavItems = MutableSharedFlow<List<TilesListItem>>(replay = 1)

    /** The bottom bar's tiles, once the dashboard has loaded. */
    val bottomNavItemsFlow: Flow<List<TilesListItem>> = _bottomNavItems

    /** Whether today's reward is claimed, as the header shows it. */
    val viewAllActiveSubscriptionState: StateFlow<String> get() = rewardClaimedState

    /** The tile whose OTP-protected screen is being opened. */
    var currentTilesItem: TilesListItem? = null

    fun getOtpFlow(): StateFlow<OtpUiData> = otpDialogDataFlow

    /** Asks the server for the dashboard answer and the eligible widgets; each carousel widget then loads its items. */
    private fun requestDashboard(context: Context) {
        _isProcessing.value = _dashboardData.value == null
        _dashboardData.value = app.util.RootValues.getInstance().dashboardData ?: _dashboardData.value
        // The dashboard answer (balance, bill); the source keeps it in RootValues and DataManager.
        com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource(context.applicationContext)
            .requestForDashboardData(context, refresh.value, refresh.value, 0, object : com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners {
                override fun loadDashBoardOnSuccess(data: com.galbenia.jazzworld.usecase.dashboard.models.response.Data?) { _dashboardData.value = data ?: _dashboardData.value }
                override fun loadDashBoardOnFailed(message: String?, errrCode: String) {}
                override fun childNotExistScenario(message: String?) {}
                override fun forceUpdateCalling(flag: Boolean?) {}
                override fun showLoader() {}
                override fun callingRecommendedSectionAPi(context: Context?, data: com.galbenia.jazzworld.usecase.dashboard.models.response.Data?, flag: Boolean) {}
            })
        com.galbenia.jazzworld.data.network.genericapis.dashboard.EligibleWidgetRemoteDataSource(context)
            .requestEligibleWidgets(object : com.galbenia.jazzworld.data.network.genericapis.dashboard.OnEligibleWidgetListeners {
                override fun onEligibleWidgetSuccess(data: com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponseWidgetList?) {
                    _isProcessing.value = false
                    refresh.value = false
                    // The listener's widget model is the thinner API copy; the screen's has the same field names.
                    val gson = com.google.gson.Gson()
                    val widgets = data?.widgetsList?.map { gson.fromJson(gson.toJson(it), WidgetModel::class.java) } ?: emptyList()
                    _homeScreenItems.value = widgets
                    val (packages, others) = widgets.filter { !it.widgetId.isNullOrEmpty() }
                        .partition { it.widgetType == "Specific widget for Packages" }
                    others.forEach { carousalWidget(it, java.util.ArrayList(listOf(it.widgetId!!))) }
                    if (packages.isNotEmpty()) requestPackages(context, packages.joinToString(",") { it.widgetId!! })
                }

                override fun onEligibleWidgetFailed(message: String?, errorCode: String) {
                    _isProcessing.value = false
                    refresh.value = false
                    if (errorhandling.ApiErrorHandler.isLogoutCode(errorCode, errorCode)) _userLogout.value = true
                    viewModelScope.launch { dashboardMessages.emit(ByobUiEvent.Error(message ?: "")) }
                }
            })
        // The menus of the signed-in number: the side menu gets the tiles shown in the menu.
        com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi.requestMultipleTypeMenusList(false, context,
            object : com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi.OnMenuApisListener {
                override fun onMenuApiListenerSuccess(result: com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList) {
                    menuTiles = result.menuList.orEmpty()
                    keepTiles()
                    _searchCategoryList.value = result.menuList.orEmpty().filter {
                        it.showingOption == com.galbenia.jazzworld.shared.utils.UserTypes.ShowingOptions.menuOption()
                    }
                    _exploreList.value = result.menuList.orEmpty().filter {
                        it.showingOption == com.galbenia.jazzworld.utils.AppConstants.ShowingOptionKeys.bottomGrid
                    }
                }

                override fun onMenuApiListenerFailure(errorCode: String?) {}

                override fun onMenuApiListenerLogout() {
                    _userLogout.value = true
                }

                override fun showLoader() {}
            })
    }

    // ---------------- Home screen pop-ups

    private val _guestUserPopUp = MutableStateFlow(popup.GuestPopupData())

    /** The pop-up a guest (non-Jazz) login gets instead of a Jazz-only screen. */
    val getGuestUserPopUpState: StateFlow<popup.GuestPopupData> = _guestUserPopUp.asStateFlow()

    fun setGuestUserPopUpState(state: popup.GuestPopupData) {
        _guestUserPopUp.value = state
    }

    /** A non-Jazz login tapped a Jazz-only item: the guest pop-up opens. */
    fun showNonJazzUserPopup(context: Context) {
        _guestUserPopUp.value = popup.GuestPopupData(
            title = context.getString(com.galbenia.jazzworld.R.string.guest_switch_title),
            description = context.getString(com.galbenia.jazzworld.R.string.guest_current_number_confirmation),
            firstButtonTitle = context.getString(com.galbenia.jazzworld.R.string.continues),
            showPopop = true
        )
    }

    /** The offer the packages pop-ups show (the same state as packagesPopUpStateFlow). */
    val offerPopUpState: StateFlow<PopUpData> get() = packagesPopUpStateFlow

    /** The home's number was tapped: the switch-number dialog (lorriToFlow) opens. */
    fun setShowExploreDialog(show: Boolean) {
        _lorriTo.value = show
    }

    private val _fullBottomOverlay = MutableStateFlow(FullBottomOverlayData())

    /** The full-screen and bottom overlays of the home screen. */
    val fullBottomOverlayDataFlow: StateFlow<FullBottomOverlayData> = _fullBottomOverlay.asStateFlow()

    fun setFullBottomOverlayData(data: FullBottomOverlayData) {
        _fullBottomOverlay.value = data
    }

    /** The tile whose disclaimer is shown before it opens (MainViewModel2.showDialogIfShowDisclaimer sets it). */
    val disclaimerDialogFlow: StateFlow<TilesListItem> get() = activeTileState

    fun setDisclaimerDialog(tile: TilesListItem) = setActiveTile(tile)

    // ---------------- Feedback, invite, tax certificate, subscription

    /** Sends the feedback (its rating text as the issue) and answers the callback with success and the server's message. */
    fun submitFeedback(expiration: String, category: String, complainText: String, onResult: (Boolean, String) -> Unit) {
        val context = appContext ?: return onResult(false, "")
        com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource(context)
            .requestSubmitFeedback(complainText, expiration, object :
                com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackListeners {
                override fun onSuccess(response: String) = onResult(true, response)
                override fun onFailed(errorText: String?, errorCode: String) = onResult(false, errorText ?: "")
            })
    }

    private val _inviteFriendApiState = MutableStateFlow<apistate.ApiState>(apistate.ApiState.Idle)

    fun getInviteFriendApiState(): StateFlow<apistate.ApiState> = _inviteFriendApiState.asStateFlow()

    /** Invites [number]; the invite state goes Loading, then Success with the referral answer or Failure with its text. */
    fun sendInvite(number: String, from: Boolean, context: Context) {
        _inviteFriendApiState.value = apistate.ApiState.Loading
        com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource(context)
            .requestToSendInvite(number, from, object :
                com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners {
                override fun inviteFriendSuccess(inviteNumberResponse: String?) {
                    _inviteFriendApiState.value = apistate.ApiState.Success(inviteNumberResponse)
                }

                override fun inviteFriendFailed(errorText: String?, errorCode: String) {
                    _inviteFriendApiState.value = apistate.ApiState.Failure(errorText ?: "")
                }
            })
    }

    fun onInviteSuccess() {
        _inviteFriendApiState.value = apistate.ApiState.Idle
    }

    /** The tax years offered for download. */
    val taxCertificateList: SnapshotStateList<String> = mutableStateListOf()

    /** Fills taxCertificateList with the years offered, newest first and marked " (Interim)"; a failure leaves it as it was and shows the message. */
    fun requestTaxCertificateYears(context: Context) {
        com.galbenia.jazzworld.data.network.genericapis.taxcertificate.TaxCertificateRemoteDataSource(context).requestTaxCertificateYearList(
            object : com.galbenia.jazzworld.data.network.genericapis.taxcertificate.OnTaxCertificateYears {
                override fun onTaxCertificateYearsSuccess(response: com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse?) {
                    val years = response?.data?.taxCertificateYears ?: return
                    taxCertificateList.clear()
                    taxCertificateList.addAll(years.split(","))
                    if (taxCertificateList.isNotEmpty()) taxCertificateList[0] = taxCertificateList[0] + " (Interim)"
                }

                override fun onTaxCertificateYearsFailed(error: String) {
                    _uiStateApiTaxCertificate.value = apistate.ApiState.Failure(error)
                }
            })
    }

    private var selectedTaxYear: String = ""

    fun updateDownloadSelection(selectedValue: String) {
        selectedTaxYear = selectedValue
    }

    private val _uiStateApiTaxCertificate = MutableStateFlow<apistate.ApiState>(apistate.ApiState.Idle)

    fun getUiStateApiTaxCertificate(): StateFlow<apistate.ApiState> = _uiStateApiTaxCertificate.asStateFlow()

    private val _billDetailEvents = MutableSharedFlow<events.BillDetailEvent>(replay = 1)

    /** The certificate download as the progress dialog follows it: Loading, then LoadedEvent or Error with its text. */
    fun billDetailEvents(): Flow<events.BillDetailEvent> = _billDetailEvents

    /** Downloads the certificate of the selected tax year for the signed-in number. */
    fun downloadTaxCertificate(context: Context, paramVO: String) {
        _uiStateApiTaxCertificate.value = apistate.ApiState.Loading
        _billDetailEvents.tryEmit(events.BillDetailEvent.Loading)
        com.galbenia.jazzworld.data.network.genericapis.taxcertificate.TaxCertificateRemoteDataSource(context).getTaxCertificateBill(
            DataManager.getInstance().getUserData()?.msisdn, "false", selectedTaxYear, paramVO,
            object : com.galbenia.jazzworld.data.network.genericapis.taxcertificate.OnTaxCertificateDownload {
                // Null or empty data counts as failure and no certificate is saved.
                override fun onTaxCertificateDownloadSuccess(base64Data: String?) {
                    if (base64Data.isNullOrEmpty()) {
                        onTaxCertificateDownloadFailed(context.getString(com.galbenia.jazzworld.R.string.error_msg_network))
                        return
                    }
                    val fileName = "TaxCertificate:${System.currentTimeMillis()}.pdf"
                    app.util.AppUtils.saveBase64File(base64Data, fileName, context)
                    app.util.AppUtils.openPdf(fileName, context)
                    _uiStateApiTaxCertificate.value = apistate.ApiState.Success(fileName)
                    _billDetailEvents.tryEmit(events.BillDetailEvent.LoadedEvent)
                }

                override fun onTaxCertificateDownloadFailed(error: String) {
                    _uiStateApiTaxCertificate.value = apistate.ApiState.Failure(error)
                    _billDetailEvents.tryEmit(events.BillDetailEvent.Error(error))
                }
            })
    }

    /** After the OTP: the certificate download goes ahead with the verified reference. */
    fun openTaxCertificate(context: Context, url: String?) = downloadTaxCertificate(context, url ?: "")

    private val _packageSubUnsub = MutableSharedFlow<com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState?>(replay = 0)

    /** Subscribes the offer of the packages pop-up; the pop-up then shows success or the try-again state. */
    fun subscribeOffer(context: Context) {
        val offer = _packagesPopUp.value.offerObject ?: return
        _isProcessing.value = true
        val api = com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
        api.requestOfferSubscribeUnSubscribe(context, "dashboard", offer, api.OFFER_SUBSCRIBE, null,
            object : com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
                override fun onSubscribeUnSubscribeSuccess(result: com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse) {
                    _isProcessing.value = false
                    _packagesPopUp.value = _packagesPopUp.value.copy(isShowSuccessDialogPopup = true)
                }

                override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) {
                    _isProcessing.value = false
                    _packagesPopUp.value = _packagesPopUp.value.copy(
                        tryAgainPopUpData = app.balance.model.TryAgainPopupData(description = failureMessage, showTryAgainPopup = true)
                    )
                }

                override fun onSubscribeUnSubscribeFailureForDialog(offerData: com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject) {
                    _isProcessing.value = false
                }
            })
    }

    // ---------------- App update, daily reward, logout

    private val _inAppUpdate = MutableStateFlow<inappupdate.InappUpdateState>(inappupdate.InappUpdateState.Unknown)

    /** The update check's answer: Update when the server names a newer version, Install when it forces it. */
    val inAppUpdateFlow: StateFlow<inappupdate.InappUpdateState> = _inAppUpdate.asStateFlow()

    private fun requestAppUpdate(context: Context) {
        val installed = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        com.galbenia.jazzworld.network.genericapis.ForceUpdateApi.requestAppVersionForForceUpdate(context, "dashboard",
            object : com.galbenia.jazzworld.network.genericapis.ForceUpdateApi.onForceUpdateListener {
                override fun onForceUpdateFailure(errorCodeString: String) {
                    _inAppUpdate.value = inappupdate.InappUpdateState.Unknown
                }

                override fun onForceUpdateSuccess(result: com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse) {
                    val latest = result.data?.appVersion
                    _inAppUpdate.value = when {
                        latest.isNullOrEmpty() || !isNewerVersion(latest, installed) -> inappupdate.InappUpdateState.Unknown
                        result.data?.forceUpdateflag == "1" || result.data?.forceUpdateflag.equals("true", true) -> inappupdate.InappUpdateState.Install
                        else -> inappupdate.InappUpdateState.Update
                    }
                }
            })
    }

    private fun isNewerVersion(latest: String, installed: String): Boolean {
        val a = latest.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val b = installed.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }

    /** True while today's reward can still be claimed (the server's status says not claimed). */
    val dailyRewardAvailableFlow: StateFlow<Boolean> = MutableStateFlow(false).also { available ->
        viewModelScope.launch { rewardClaimedState.collect { available.value = it.equals("false", true) || it == "0" } }
    }

    /** Asks the server whether today's reward is claimed; rewardClaimedState takes the answer. */
    fun claimDailyReward() {
        val context = appContext ?: return
        com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource(context)
            .requestForGetDailyRewardClaimedStatus(DailyRewardStatusCallback(this))
    }

    private val _dailyRewardPopup = MutableStateFlow(false)

    /** Whether the daily reward pop-up is asked for. */
    val dailyRewardPopupFlow: StateFlow<Boolean> = _dailyRewardPopup.asStateFlow()

    fun showDailyRewardPopup() {
        _dailyRewardPopup.value = true
    }

    private val _rateUsPopup = MutableStateFlow(false)

    /** Whether the experience (rate us) pop-up shows. */
    fun getShowExperienceFeedbackPopup(): StateFlow<Boolean> = _rateUsPopup.asStateFlow()

    fun setShowExperienceFeedbackPopup(show: Boolean) {
        _rateUsPopup.value = show
    }

    fun showRateUsDialog() {
        if (app.util.RootValues.getInstance().rateUsReady) _rateUsPopup.value = true
    }

    /** The experience pop-up was closed unanswered: it counts as a "not now" for the rate-us prompts. */
    fun onExperienceFeedbackPopupDismissed() {
        app.ratings.DialogHelper.incrementNotNow(appContext)
    }

    private val _shareFeedBackPopup = MutableStateFlow(com.galbenia.jazzworld.presentation.dialog.popups.feedback.PopUpData())

    /** The share-feedback pop-up (after a bad experience answer). */
    fun getShareFeedBackPopupData(): StateFlow<com.galbenia.jazzworld.presentation.dialog.popups.feedback.PopUpData> = _shareFeedBackPopup.asStateFlow()

    fun setShareFeedBackPopupData(popUpData: com.galbenia.jazzworld.presentation.dialog.popups.feedback.PopUpData) {
        _shareFeedBackPopup.value = popUpData
    }

    private val _rateUsPlayStorePopup = MutableStateFlow(com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult())

    /** The rate-us-on-the-store pop-up (after a good experience answer). */
    fun getRateUsPlayStorePopupData(): StateFlow<com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult> = _rateUsPlayStorePopup.asStateFlow()

    fun setRateUsPlayStorePopupData(gameResult: com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult) {
        _rateUsPlayStorePopup.value = gameResult
    }

    fun logExperienceFeedbackEvent(eventName: String) = com.galbenia.jazzworld.analytics.LogEvents.logEvent(eventName)

    fun logShareFeedbackEvent(eventName: String) = com.galbenia.jazzworld.analytics.LogEvents.logEvent(eventName)

    fun logRateUsEvent(eventName: String) = com.galbenia.jazzworld.analytics.LogEvents.logEvent(eventName)

    private val _userLogout = MutableStateFlow(false)

    /** True once the server has refused the session (the route then signs out). */
    val userLogoutFlow: StateFlow<Boolean> = _userLogout.asStateFlow()

    // ---------------- Tiles the home screen opens by itself (level-of-access tiles)

    private val _loaActiveTiles = MutableSharedFlow<TilesListItem>(extraBufferCapacity = 8)

    /** The menu tiles that carry a level of access, for the screen to open. */
    val loaActiveTilesFlow: Flow<TilesListItem> = _loaActiveTiles

    fun refreshLoaActiveTiles() {
        viewModelScope.launch { packagesList.filter { !it.loa.isNullOrEmpty() }.forEach { _loaActiveTiles.emit(it) } }
    }

    private val _openTile = MutableSharedFlow<TilesListItem>(extraBufferCapacity = 1)

    /** The tiles the home screen asks navigation to open. */
    val openTileEvents: Flow<TilesListItem> = _openTile

    fun openTile(context: Context, tile: TilesListItem) {
        currentTilesItem = tile
        _openTile.tryEmit(tile)
    }

    /** A non-Jazz login may not open this: the guest pop-up opens instead. */
    fun handleNonJazzLogin(context: Context) = showNonJazzUserPopup(context)

    fun handleNonJazzUserRestriction(context: Context) = showNonJazzUserPopup(context)

    // ---------------- Pop-up and dialog state the handlers set

    fun updatePackagesPopUp(popUpData: PopUpData) = setPackagesPopUpState(popUpData)

    fun updatePackagesPopUpModel(popUpData: PopUpData) = setPackagesPopUpState(popUpData)

    fun updatePopUpData(popUpData: PopUpData) = setPackagesPopUpState(popUpData)

    fun setOtpDialogData(otpUiData: OtpUiData) = updateOtpDialogData(otpUiData)

    fun showOtpDialog(otpDialog: OtpUiData) = updateOtpDialogData(otpDialog)

    fun updateRechargeUiData(rechargeUiData: app.recharge.RechargeUiData) = setRechargeUiData(rechargeUiData)

    fun updateRechargeDialog(dialogData: recharge.RechargeDialogData) = setShowDialogData(dialogData)

    fun showRechargeDialog(dialogData: recharge.RechargeDialogData) = setShowDialogData(dialogData.copy(rechargeDialog = true))

    fun showRechargePopUp(rechargeDialogState: recharge.RechargeDialogData) = setShowDialogData(rechargeDialogState)

    /** A package was subscribed from the home screen: the dashboard is loaded again. */
    fun onPackageSubscribed() {
        appContext?.let { loadDashboard(it) }
    }

    /** The OTP of an add-number request was verified: the add-number settings close and the switch-number list opens. */
    fun onAddNumberOtpSuccess() {
        // the added number among the user's linked numbers, for the switch dialog
        loadUserData()
        _numberBlocked.value = false
        _lorriTo.value = true
    }

    // ---------------- Launch-state observers of the home screen (DashboardScreenLaunchStateHandler)

    private val _switchNumberState = MutableStateFlow<apistate.ApiState>(apistate.ApiState.Idle)

    /** The number switch in progress: Loading, then Success or Failure with its text. */
    fun getSwitchNumberState(): StateFlow<apistate.ApiState> = _switchNumberState.asStateFlow()

    /** The tax certificate's request events (its OTP dialog opens once it has loaded). */
    fun getOtpState(): Flow<events.BillDetailEvent> = billDetailEvents()

    private val _uiStateApiGeneral = MutableStateFlow<apistate.ApiState>(apistate.ApiState.Idle)

    /** A general request made from the packages pop-up; its success shows the success pop-up. */
    fun getUiStateApiGeneral(): StateFlow<apistate.ApiState> = _uiStateApiGeneral.asStateFlow()

    /** Offers whose detail pop-up is asked for, the tax-certificate and recharge pop-up requests (by number). */
    val packagesPopUpOfferDetailEvents = MutableSharedFlow<com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject>(extraBufferCapacity = 1)
    fun getPackagesPopUpOfferDetailState(): Flow<com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject> = packagesPopUpOfferDetailEvents
    val taxCertificatePopUpEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    fun getTaxCertificatePopUpShowingState(): Flow<String> = taxCertificatePopUpEvents
    val rechargePopUpEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    fun getRechargePopUpShowingState(): Flow<String> = rechargePopUpEvents

    /** Package subscribe/unsubscribe results as the dashboard follows them. */
    val packageSubUnsubEvents = MutableSharedFlow<uistate.ShopSubUnSubEvent>(extraBufferCapacity = 1)
    fun getPackageSubUnsubState(): Flow<uistate.ShopSubUnSubEvent> = packageSubUnsubEvents

    // ---------------- Unread notifications (the side menu's count)

    private val _notificationCountApi = MutableStateFlow<apistate.ApiState>(apistate.ApiState.Idle)

    /** The unread-notification count request: Loading, then Success with the count response or Failure with its text. */
    fun getNotificationCountApiState(): StateFlow<apistate.ApiState> = _notificationCountApi.asStateFlow()

    private fun requestNotificationCount(context: Context) {
        _notificationCountApi.value = apistate.ApiState.Loading
        com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountRemoteDataSource(context)
            .requestToGetNotificationsCount("dashboard", object :
                com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountListener {
                override fun onSuccess(data: com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse) {
                    _notificationCountApi.value = apistate.ApiState.Success(data)
                }

                override fun onFailure(error: String) {
                    _notificationCountApi.value = apistate.ApiState.Failure(error)
                }
            })
    }

    /** The side menu was closed with unread notifications shown: the count is asked for again. */
    fun markNotificationsRead() {
        appContext?.let { requestNotificationCount(it) }
    }
}

/*
 * Builds the dashboard tab in Compose. DashboardRoute collects the view model's flows into state,
 * wraps DashboardScreen in a pull-to-refresh box and stacks the feedback, explore, LorriTo, OTP,
 * recharge, PelviNo, in-app update and logout handlers over it, with a back handler last.
 * DashboardScreen starts the dashboard load and the bottom-bar publishing once, owns the local
 * dialog flags, and draws the scrolling column of self-care content and carousels. EventsHandle
 * turns the view model's packages pop-up state, overlay data and disclaimer data into dialogs, and
 * each of its dialogs closes by writing a changed copy of that state back through a view model
 * setter. The remaining functions log analytics or switch the column scroll on and off while a
 * carousel card is touched.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.pull_to_referesh.PullRefreshIndicator
import com.galbenia.jazzworld.presentation.components.pull_to_referesh.pullRefresh
import com.galbenia.jazzworld.presentation.components.pull_to_referesh.rememberPullRefreshState
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.dialog.feed_back.FeedBackPopupUi
import com.galbenia.jazzworld.presentation.dialog.fulloverlay.BelriVia
import com.galbenia.jazzworld.presentation.dialog.invite_friend.InviteFriendPopupUi
import com.galbenia.jazzworld.presentation.dialog.popups.OfferDetailDialog
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.alert.CustomAlertDialog as AlertDialogPopup
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi
import popup.GuestUserPopup
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupUi
import app.balance.model.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup.BalanceRechargeModel
import app.pelvino.popup.PelviNoRechargeConfirmation
import app.pelvino.popup.PelviNoRechargePopupData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.PelviNoAndRechargeDisposableStateHandler
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.WigdetCarousalContents as CarousalComponents
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.DashboardScreenLaunchStateHandler
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.DashboardScreenPopupsHandler
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.FeedbackPopupsStates as FeedBackComponents
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.HandleDashboardRouteStateObservers as InAppUpdateHandler
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.HandleObserveLogout as LogoutHandler
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.OtpStateAndPopupHandler as OtpComponentsHandler
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.number_switch.LorriToDialogsContents
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.selfcare.SelfCareMainContent
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechageSelection
import app.recharge.RechargeScreen
import app.recharge.RechargeViewModel
import app.ui.textcertificate.TaxCertificateRoute as TextCertificateRoute
import com.galbenia.jazzworld.presentation.utils.LogSubScreen
import app.analytics.AnalyticsEvents
import com.galbenia.jazzworld.shared.analytics.NavigationTracker
import com.galbenia.jazzworld.shared.analytics.SubScreenNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.dashboardBackground
import app.ui.theme.snackBarBackground
import config.ConfigChecker
import dimens.dimenSpacing
import keys.AppKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.recharge.RechargeUiData
import com.galbenia.jazzworld.data.model.SearchData as SearchParams
import tracking.ScreenTracker
import com.galbenia.jazzworld.presentation.ui.screens.explore.ExplorePopup

/**
 * Stateful entry point of the tab: it turns view model flows into Compose state and passes the
 * host's callbacks down. Inside the Box, later children draw above earlier ones, so the refresh
 * indicator, added after DashboardScreen, sits on top of it.
 */
@Composable
fun DashboardRoute(
    dashboardViewModel: DashboardViewModel,
    rechargeViewModel: RechargeViewModel,
    bottomNavListEvent:(List<TilesListItem>)->Unit,
    showBottomBarEvents:(isVisible:Boolean)->Unit,
    onAddNumberClick:()->Unit,
    onClickedViewAllUsage: () -> Unit,
    onClickedValreRen: (tilesListItem: TilesListItem) -> Unit,
    onClickedDailyRewardIcon: () -> Unit,
    showRechargeFromPelviNo: State<Boolean>,
    removeRechargeSavedhandleState: () -> Unit,
    onClickedSearchItem: (searchParams: SearchParams) -> Unit,
    onLanguageSwitch: () -> Unit,
    onCarousalItemClicked: (item: WidgetCarousalModel) -> Unit,
    onHoroScopeItemClicked: (carouselWidgetList: CarouselWidgetList) -> Unit,
    onScreenNavigate: (screenName: String) -> Unit,
    onFullOverlayButtonClicked: (sourceScreen: FullOverlayListItem) -> Unit,
    onLaunchedViaNotification: () -> Unit,
    onShareFeedBack: () -> Unit,
    onBuNewSim: () -> Unit,
    showExploreDialogEvent: (Boolean) -> Unit,
    showExploreDialog: Boolean,
    onLogout: () -> Unit,
    onInAppUpdate: (Int) -> Unit,
    onBalanceSharedClicked: () -> Unit = {},
    onBillDetailsClicked: () -> Unit = {},
    onPackagesClick: () -> Unit = {},
    onDisclaimerShowDialog: (TilesListItem) -> Unit
) {
    val context = LocalContext.current
    // This scope is tied to the composition and is handed to the pull-refresh handler; jobs
    // launched in it are cancelled when DashboardRoute leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Local progress flag shared with DashboardScreen, OtpComponentsHandler and the feedback
    // submit, so any of them can raise the same dialog.
    val showProgressDialog = remember { mutableStateOf(false) }

    val isProcessing = remember { dashboardViewModel.isProcessingFlow }.collectAsStateWithLifecycle()

    // The dialog shows while either source is on; isProcessing is compared with == true, so only a
    // true value shows it.
    if (showProgressDialog.value || isProcessing.value == true) {
        progressDialog()
    }
    showCustomSnack {

        // The refreshing value is read straight from dashboardViewModel.refresh during
        // composition, so the swipe state and the indicator below follow the same source.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = dashboardViewModel.refresh.value,
            onRefresh = DashboardPullRefreshHandler(coroutineScope, dashboardViewModel, context)
        )

        // Each flow is wrapped in remember, so the flow property or getOtpFlow() is read once and
        // the same instance is collected across recompositions; collection pauses while the
        // lifecycle is below STARTED.
        val uiScreenData = remember { dashboardViewModel.userDataFlow }.collectAsStateWithLifecycle()

        val isLorriToShow = remember { dashboardViewModel.lorriToFlow }.collectAsStateWithLifecycle()

        val isNumberBlocked = remember { dashboardViewModel.numberBlockedFlow }.collectAsStateWithLifecycle()

        val tokenizationList = remember { dashboardViewModel.getOtpFlow() }.collectAsStateWithLifecycle()


        val showDataCouponPopUpData = remember { dashboardViewModel.rechargeState }.collectAsStateWithLifecycle()
        val getFullCoverPojo = remember { dashboardViewModel.rechargeDialogFlow }.collectAsStateWithLifecycle()

        // Read as a plain property on each recomposition and handed to OtpComponentsHandler as it
        // stands.
        val user = dashboardViewModel.currentTilesItem




        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {


            // onClickedValreRen is passed both as the tile click and as the manage-account click,
            // so both lead to the same host handler.
            DashboardScreen(
                dashboardViewModel = dashboardViewModel,
                bottomNavListEvent = bottomNavListEvent,
                showBottomBarEvents = showBottomBarEvents,
                onClickedViewAllUsage = onClickedViewAllUsage,
                userDataModel = uiScreenData.value,

                onClickedValreRen = onClickedValreRen,

                onClickedDailyRewardIcon = onClickedDailyRewardIcon,

                onManageAccountItemClicked = onClickedValreRen,

                onClickedSearchItem = onClickedSearchItem,

                onLanguageSwitch = onLanguageSwitch,

                onCarousalItemClicked = onCarousalItemClicked,

                onHoroScopeItemClicked = onHoroScopeItemClicked,

                onFullOverlayButtonClicked = onFullOverlayButtonClicked,

                onLaunchedViaNotification = onLaunchedViaNotification,

                onBuNewSim = onBuNewSim,

                onBalanceSharedClicked = onBalanceSharedClicked,

                onBillDetailsClicked = onBillDetailsClicked,
                onPackagesClick = onPackagesClick,
                showProgressDialog = showProgressDialog,

                onDisclaimerShowDialog = onDisclaimerShowDialog

            )

            FeedBackComponents(dashboardViewModel, onShareFeedBack)

            // The explore tab's pop-up (the host sets the flag); a tapped tile opens as a dashboard tile does.
            val exploreList = remember { dashboardViewModel.exploreListFlow }.collectAsStateWithLifecycle()
            // The host owns the flag; closing only reports false through showExploreDialogEvent,
            // and the pop-up goes away once the host recomposes with showExploreDialog false.
            if (showExploreDialog) ExplorePopup({ showExploreDialogEvent(false) }, exploreList.value) { showExploreDialogEvent(false); onClickedValreRen(it) }

            // The add-number handler is remembered with onAddNumberClick as key, so it is rebuilt
            // only when the host passes a different callback; the last argument is an empty
            // action.
            LorriToDialogsContents(
                isLorriToShow.value,
                dashboardViewModel,
                uiScreenData.value,
                remember(onAddNumberClick) { DashboardAddNumberClickHandler(onAddNumberClick) },
                isNumberBlocked.value,
                {}
            )

            // A null screen name is turned into an empty string before it reaches
            // onScreenNavigate, whose parameter is not nullable.
            OtpComponentsHandler(
                dashboardViewModel,
                tokenizationList.value,
                showDataCouponPopUpData.value,
                getFullCoverPojo.value,
                user,
                { screenName: String? -> onScreenNavigate(screenName ?: "") },
                showProgressDialog
            )

            // Receives both view models along with the same recharge dialog and recharge state
            // values that OtpComponentsHandler gets.
            RechargeScreen(
                dashboardViewModel,
                rechargeViewModel,
                getFullCoverPojo.value,
                showDataCouponPopUpData.value
            )

            // Gets the host's showRechargeFromPelviNo state itself, not its value, together with
            // the callback that clears it.
            PelviNoAndRechargeDisposableStateHandler(dashboardViewModel, showRechargeFromPelviNo, getFullCoverPojo.value, removeRechargeSavedhandleState)

            //Handles In App update part
            InAppUpdateHandler(dashboardViewModel, onInAppUpdate)

            // Receives onLogout, which DashboardRoute passes on without calling it directly.
            LogoutHandler(dashboardViewModel, onLogout)



            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {

                // Centred in a full-width box at the top of the outer Box, using the same
                // refreshing value as the pull state above.
                PullRefreshIndicator(
                    refreshing = dashboardViewModel.refresh.value,
                    state = pullRefreshState
                )
            }

            // The back action is rebuilt on each recomposition from current values:
            // showExploreDialog goes in as a plain Boolean, while the three collected State
            // holders go in as holders rather than their values.
            BackHandler(
                onBack = DashboardBackPressHandler(
                    dashboardViewModel,
                    showExploreDialog,
                    showExploreDialogEvent,
                    context,
                    isNumberBlocked,
                    isLorriToShow,
                    tokenizationList
                )
            )

        }


    }

}


/**
 * Owns the dashboard's local dialog flags and draws the scrolling content. showProgressDialog
 * comes from DashboardRoute, so raising it here shows the route's single progress dialog.
 */
@Composable
fun DashboardScreen(
    dashboardViewModel: DashboardViewModel,
    bottomNavListEvent:(List<TilesListItem>)->Unit,
    showBottomBarEvents:(isVisible:Boolean)->Unit,
    onClickedViewAllUsage: () -> Unit,
    userDataModel: UserDataModel?,
    onClickedValreRen:  (tilesListItem: TilesListItem) -> Unit,
    onClickedDailyRewardIcon: () -> Unit,
    onManageAccountItemClicked: (tilesListItem: TilesListItem) -> Unit,
    onClickedSearchItem: (searchParams: SearchParams) -> Unit,
    onLanguageSwitch: () -> Unit,
    onCarousalItemClicked:  (item: WidgetCarousalModel) -> Unit,
    onHoroScopeItemClicked: (carouselWidgetList: CarouselWidgetList) -> Unit,
    onFullOverlayButtonClicked: (sourceScreen: FullOverlayListItem) -> Unit,
    onLaunchedViaNotification: () -> Unit,
    onBuNewSim: () -> Unit,
    onBalanceSharedClicked: () -> Unit = {},
    onBillDetailsClicked: () -> Unit = {},
    onPackagesClick: () -> Unit = {},
    showProgressDialog: MutableState<Boolean>,
    onDisclaimerShowDialog: (TilesListItem) -> Unit
) {

    // Set true by the menu action of SelfCareMainContent and read and reset by
    // DashboardScreenPopupsHandler.
    val showHamburgerDialog = remember { mutableStateOf(false) }

    val generalPopup = remember { dashboardViewModel.getGuestUserPopUpState }.collectAsStateWithLifecycle()

    val showInviterFriendPopup = remember { mutableStateOf(false) }
    val isOpenFeedBackPopup = remember { mutableStateOf(false) }

    val packagesPopUpOpenCloseModel = remember { dashboardViewModel.packagesPopUpStateFlow }.collectAsStateWithLifecycle()

    // Runs on every recomposition and logs the current offer object held in offerPopUpState.
    AppLogger.log("TAG_DATA", "DashboardScreen: ${dashboardViewModel.offerPopUpState.value.offerObject}")

    // Handed to DashboardScreenLaunchStateHandler, which can fill it, and read further down to
    // drive PelviNoRechargeConfirmation.
    var balanceRechargeData = remember { mutableStateOf(BalanceRechargeModel()) }

    // First is whether the success alert shows, second its message; (false, "") means hidden.
    val showFeedbackComplaint = remember { mutableStateOf(Pair<Boolean,String>(false,"")) }

    val dashboardData = remember { dashboardViewModel.dashboardDataFlow }.collectAsStateWithLifecycle()
    val homeScreenItemList = remember { dashboardViewModel.homeScreenItemsFlow }.collectAsStateWithLifecycle()

    val packagesUiData = dashboardViewModel.packagesList
    // Starts empty and is written through the count callbacks given to both the launch handler and
    // the pop-ups handler, so each sees the other's last value.
    val notificationCount = remember { mutableStateOf("") }

    val searchCategoryList = remember { dashboardViewModel.searchCategoryListFlow }.collectAsStateWithLifecycle()


    val context = LocalContext.current

    val cacheViewAllActiveSubscriptionData = dashboardViewModel.viewAllActiveSubscriptionState

    // Falls back to UserTypes.defaultUserType() when there is no user data or its type is null; it
    // is read again on each recomposition.
    val userType = DataManager.getInstance().getUserData()?.type ?: UserTypes.defaultUserType()

    // Stores the chosen value first. With the tax certificate key enabled and a non-empty msisdn,
    // it asks for an OTP for that number; with the key enabled but an empty msisdn, nothing
    // follows the stored selection. With the key disabled, it starts the download directly,
    // passing an empty string.
    val onDownloadClicked: (String) -> Unit = { selectedValue ->
        dashboardViewModel.updateDownloadSelection(selectedValue)
        // Tax certificate download needs OTP verification when the feature is enabled
        if (ConfigChecker.isEnabled(AppKeys.taxCertificateKey())) {
            if (Tools.isNonEmpty(DataManager.getInstance().getUserData()?.msisdn)) {
                // The msisdn is read again here, and the !! is reached only after the isNonEmpty
                // check above has passed.
                dashboardViewModel.generateOtp(
                    context,
                    DataManager.getInstance().getUserData()?.msisdn!!,
                    GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE,
                    AppKeys.otpSourceKey()
                )
            }
        } else {
            dashboardViewModel.downloadTaxCertificate(context, "")
        }
    }

    // Keyed on Unit, so the load runs once each time DashboardScreen enters the composition and
    // not on recompositions.
    LaunchedEffect(key1 = Unit, block = {
        dashboardViewModel.loadDashboard(context)
    })

    // Suspends until bottomNavItemsFlow emits its first value, then publishes on Main. A null list
    // goes to the host as an empty list, and null items are filtered out.
    LaunchedEffect(key1 = Unit, block = {
        val bottomNavItemsList = dashboardViewModel.bottomNavItemsFlow.first()
        launch(
            Dispatchers.Main,
            block = DashboardBottomNavPublisher({ bottomNavListEvent(it?.filterNotNull() ?: emptyList()) }, bottomNavItemsList, showBottomBarEvents)
        )
    })



    // Receives the shared progress flag, the current packages pop-up state and the balance
    // recharge holder, so it can change them, and reports the notification count back through the
    // callback.
    DashboardScreenLaunchStateHandler(
        dashboardViewModel,
        dashboardData.value,
        onLaunchedViaNotification,
        showProgressDialog,
        packagesPopUpOpenCloseModel.value,
        balanceRechargeData,
        userType,
        { count: String ->
            notificationCount.value = count
        }
    )

    // Owns the invite, feedback and hamburger dialogs, using the flags created above, and reads
    // and writes the shared notification count.
    DashboardScreenPopupsHandler(
        dashboardViewModel,
        showInviterFriendPopup,
        isOpenFeedBackPopup,
        showHamburgerDialog,
        searchCategoryList.value,
        onClickedValreRen,
        onLanguageSwitch,
        notificationCount.value,
        { count: String ->
            notificationCount.value = count
        }
    )

    // The progress dialog is raised before the request. The result handler receives the progress
    // flag, the feedback flag and the success alert state, so it can clear the first two and open
    // the alert.
    FeedBackPopupUi(
        isDialogEnabled = isOpenFeedBackPopup.value,
        isOpenDialog = {isOpenFeedBackPopup.value=it},
        onSubmitClick = { expiration, category, complainText ->
            AppLogger.log("TAG_FEED", "DashboardScreen: and  ")
            showProgressDialog.value=true
            dashboardViewModel.submitFeedback(
                expiration,
                category.toString(),
                complainText,
                DashboardFeedbackResultHandler(showProgressDialog, isOpenFeedBackPopup, showFeedbackComplaint)
            )
        },
    )

    // Both buttons only reset the pair to (false, ""), which hides the alert.
    AlertDialogPopup(
        showFeedbackComplaint.value.first,
        title = stringResource(R.string.successful),
        firstButtonText = stringResource(R.string.continues),
        description = showFeedbackComplaint.value.second,
        onDismiss = {
            showFeedbackComplaint.value=Pair(false,"")
        },
        onConfirm = {
            showFeedbackComplaint.value=Pair(false,"")
        }
    )

    // Closing and the back press clear the flag; sending an invite passes the number, source and
    // context to the view model and then closes the pop-up.
    InviteFriendPopupUi(
        isDialogEnabled = showInviterFriendPopup.value,
        isOpenDialog = {showInviterFriendPopup.value=it},
        onBackPressed = {showInviterFriendPopup.value=false}
    ) { number, from ->
        dashboardViewModel.sendInvite(number, from,context)
        showInviterFriendPopup.value=false
    }


    // Scrollstate for Column Scroll
    val scrollState = rememberScrollState()
    // Passed as the enabled argument of verticalScroll, so setting it false freezes the column
    // while carousel gestures run.
    val isScrollable = remember { mutableStateOf(true) }
    val onFlashSaleCardTouchView: (Int) -> Unit = { index ->
        changeScrolable(index, isScrollable)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState, isScrollable.value)
            .background(dashboardBackground),
        verticalArrangement = Arrangement.spacedBy(dimenSpacing(0)),
        horizontalAlignment = Alignment.Start
    ) {

        // Positional arguments in order: dashboard data, user, menu, active subscriptions, daily
        // reward, explore, view-all usage, recharge, search, new SIM, bottom bar, balance share,
        // bill details and packages.
        SelfCareMainContent(
            dashboardData.value,
            userDataModel,
            { showHamburgerDialog.value = true },
            cacheViewAllActiveSubscriptionData.value,
            {
                // Non-Jazz logins get the view model's pop-up instead of the daily reward screen.
                if(DataManager.getInstance().isNonJazzLogin()){
                    dashboardViewModel.showNonJazzUserPopup(context)
                }else{
                    onClickedDailyRewardIcon.invoke()
                }
                // Logged in both branches, including when the pop-up is shown instead of the
                // screen.
                logEventDailyRewardClick()
            },
            {
                // Sets the view model's own explore flag; DashboardRoute reads showExploreDialog
                // from its host instead.
                dashboardViewModel.setShowExploreDialog(true)
            },
            onClickedViewAllUsage,
            { rechargeType: String ->
                dashboardViewModel.setRechargeUiData(RechargeUiData(rechargeType = rechargeType))
                // The recharge type is stored as RechargeUiData first, then emitted as a pop-up
                // event without suspending.
                dashboardViewModel.rechargePopUpEvents.tryEmit(rechargeType)
                // The start-of-recharge log runs in a new IO scope that is not tied to this
                // composition.
                CoroutineScope(Dispatchers.IO).launch(block = DashboardRechargeStartLogger())
            },
            onClickedSearchItem,
            onBuNewSim,
            showBottomBarEvents,
            onBalanceSharedClicked,
            onBillDetailsClicked,
            onPackagesClick
        )
        // Receives onFlashSaleCardTouchView, the only path that changes isScrollable.
        CarousalComponents(
            homeScreenItemList.value,
            dashboardViewModel,
            packagesUiData,
            onClickedValreRen,
            onCarousalItemClicked,
            packagesPopUpOpenCloseModel.value,
            onManageAccountItemClicked,
            onHoroScopeItemClicked,
            onFlashSaleCardTouchView
        )

        // Leaves 30 units of space below the last carousel.
        CustomSpacer(height = 30)

    }






    // onDownloadClicked goes in as callGenerateOTP, so the tax certificate sheet's year choice
    // reaches the OTP or direct-download branch above.
    EventsHandle(
        packagesPopUpOpenCloseModel = packagesPopUpOpenCloseModel.value,
        callGenerateOTP = onDownloadClicked,
        onFullOverlayButtonClicked = onFullOverlayButtonClicked,
        dashboardViewModel = dashboardViewModel,
        onDisclaimerShowDialog = onDisclaimerShowDialog
    )


    /***** handles Guest User Popup */
    GuestUserPopup(
        popupData = generalPopup.value,

        onDismiss = {
            dashboardViewModel.setGuestUserPopUpState(generalPopup.value.copy(showPopop = false))
                   },
        onSecondAction = {
            dashboardViewModel.setGuestUserPopUpState(generalPopup.value.copy(showPopop = false))
            onBuNewSim.invoke()
        },

        )

    // The low-balance dialog the sub/unsub observer opens: the header is its message, the top
    // message and ok title its balance row, the bottom message the close and the cancel title the recharge button.
    val balanceRecharge = balanceRechargeData.value
    // Dismiss only hides the dialog; confirm hides it and also stores prepaid RechargeUiData.
    PelviNoRechargeConfirmation(onDismiss  = {
        balanceRechargeData.value = balanceRechargeData.value.copy(showRechargeDialog = false)
    },
        onConfirm = {
            balanceRechargeData.value = balanceRechargeData.value.copy(showRechargeDialog = false)
            dashboardViewModel.setRechargeUiData(
                RechargeUiData(
                    rechargeType = RechageSelection.Prepaid.toString()
                )
            )
        },
        balanceData = PelviNoRechargePopupData(
            showPopUpDialog = balanceRecharge.showRechargeDialog, message = balanceRecharge.header,
            currentBalanceTitle = balanceRecharge.topMessage, currentBalance = balanceRecharge.buttonOkTitle,
            firstButtonTitle = balanceRecharge.bottomMessage, secondButtonTitle = balanceRecharge.buttonCancelTitle
        ),
        showNotEnoughBalance = balanceRecharge.isBalanceAlert)

    // Logs this screen under the dashboard sub-screen name.
    LogSubScreen(
        subScreenName = SubScreenNames.dashboardSubScreen()
    )


}


/**
 * Renders the dialogs of the packages flow from one PopUpData value, plus the overlays and the
 * disclaimer. Each close writes a copy of the value it was shown with back to the view model,
 * which emits a new state that recomposes this function. The order of steps is detail, then
 * confirmation, then subscribeOffer, then success or try again.
 */
@Composable
fun EventsHandle(
    packagesPopUpOpenCloseModel: PopUpData,
    callGenerateOTP: (String) -> Unit,
    onFullOverlayButtonClicked: (FullOverlayListItem) -> Unit,
    dashboardViewModel: DashboardViewModel,
    onDisclaimerShowDialog: (TilesListItem) -> Unit
) {
    val fullBottomOverlayData = dashboardViewModel.fullBottomOverlayDataFlow.collectAsStateWithLifecycle().value
    val disclaimerDialog = dashboardViewModel.disclaimerDialogFlow.collectAsStateWithLifecycle().value

    // Re-runs whenever the disclaimer data changes and copies its show flag into the packages
    // state, which the alert at the end reads. The copy is based on the packages value captured
    // when the effect started.
    LaunchedEffect(disclaimerDialog) {
        AppLogger.log("TAG_DISCLAIMER", "dialog value:" + disclaimerDialog.isShowDisclaimerDialog)
        dashboardViewModel.setPackagesPopUpState(
            packagesPopUpOpenCloseModel.copy(isShowDisclaimerDialog = disclaimerDialog.isShowDisclaimerDialog)
        )
    }

    val context = LocalContext.current

    // The restriction alert, offer links and tiles that ask for the number's code first.
    DashboardTileEvents(dashboardViewModel)

    // Confirming hides the pop-up, stores the chosen offer in the state, then calls
    // subscribeOffer, so the subscribe request sees the updated offer.
    if (packagesPopUpOpenCloseModel.isShowConfirmationPopupForPackages) {
        ConfirmationSubscribePopupUi(
            popUpOfferObjectData = packagesPopUpOpenCloseModel,
            onDismissRequest = {
                dashboardViewModel.setPackagesPopUpState(
                    packagesPopUpOpenCloseModel.copy(isShowConfirmationPopupForPackages = false)
                )
            },
            onConfirmRequest = { offerObject ->
                dashboardViewModel.setPackagesPopUpState(
                    packagesPopUpOpenCloseModel.copy(isShowConfirmationPopupForPackages = false, offerObject = offerObject)
                )
                dashboardViewModel.subscribeOffer(context)
            }
        )
    }

    // Both the dismiss and the button actions only clear isShowSuccessDialogPopup.
    if (packagesPopUpOpenCloseModel.isShowSuccessDialogPopup) {
        SuccessPopupUi(
            packagesPopUpOpenCloseModel,
            {
                dashboardViewModel.setPackagesPopUpState(packagesPopUpOpenCloseModel.copy(isShowSuccessDialogPopup = false))
            },
            {
                dashboardViewModel.setPackagesPopUpState(packagesPopUpOpenCloseModel.copy(isShowSuccessDialogPopup = false))
            }
        )
    }

    // Always composed and given the try-again data directly; both actions clear showTryAgainPopup.
    // When tryAgainPopUpData is null, the copy stays null.
    TryAgainPopupUi(
        packagesPopUpOpenCloseModel.tryAgainPopUpData,
        {
            dashboardViewModel.setPackagesPopUpState(
                packagesPopUpOpenCloseModel.copy(
                    tryAgainPopUpData = packagesPopUpOpenCloseModel.tryAgainPopUpData?.copy(showTryAgainPopup = false)
                )
            )
        },
        {
            dashboardViewModel.setPackagesPopUpState(
                packagesPopUpOpenCloseModel.copy(
                    tryAgainPopUpData = packagesPopUpOpenCloseModel.tryAgainPopUpData?.copy(showTryAgainPopup = false)
                )
            )
            // Only a subscribe or unsubscribe failure retries, by calling subscribeOffer again.
            if (packagesPopUpOpenCloseModel.isSubUnSub) {
                dashboardViewModel.subscribeOffer(context)
            }
        }
    )

    // Choosing an offer swaps this dialog for the confirmation pop-up in a single state write,
    // with actionType "subscribe" and the chosen offer stored.
    if (packagesPopUpOpenCloseModel.isShowPackageDetailPopup) {
        // The dialog always shows the offer's details in full.
        OfferDetailDialog(
            packagesPopUpOpenCloseModel,
            {
                dashboardViewModel.setPackagesPopUpState(packagesPopUpOpenCloseModel.copy(isShowPackageDetailPopup = false))
            },
            { selectedOffer ->
                dashboardViewModel.setPackagesPopUpState(
                    packagesPopUpOpenCloseModel.copy(
                        isShowConfirmationPopupForPackages = true,
                        isShowPackageDetailPopup = false,
                        actionType = "subscribe",
                        offerObject = selectedOffer
                    )
                )
            },
            { _, _ -> },
            sourceForLoggingEvent = AnalyticsEvents.dashboardSource()
        )
    }

    // The request sits inside the if, so it leaves the composition when the flag turns false and
    // runs again when the sheet reopens.
    if (packagesPopUpOpenCloseModel.isShowTaxCertificatePopup) {
        // The years offered are fetched each time the sheet opens.
        LaunchedEffect(Unit) { dashboardViewModel.requestTaxCertificateYears(context) }
        // Read as a plain property on each recomposition, not collected from a flow.
        val list = dashboardViewModel.taxCertificateList
        TextCertificateRoute(
            list,
            {
                dashboardViewModel.setPackagesPopUpState(
                    packagesPopUpOpenCloseModel.copy(isShowTaxCertificatePopup = false)
                )
            },
            { callGenerateOTP.invoke(it) }
        )
    }

    // A button click hides the overlay and then forwards the item only if it is non-null; dismiss
    // only hides it.
    if (fullBottomOverlayData.showFullOverlay) {
        BelriVia(
            fullBottomOverlayData.fullOverlayItems,
            fullBottomOverlayData.fullOverlayConfig,
            { item ->
                dashboardViewModel.setFullBottomOverlayData(fullBottomOverlayData.copy(showFullOverlay = false))
                item?.let { onFullOverlayButtonClicked.invoke(it) }
            },
            {
                dashboardViewModel.setFullBottomOverlayData(fullBottomOverlayData.copy(showFullOverlay = false))
            }
        )
    }

    // The snackbar message is the bottom overlay's description, or an empty string when the item
    // or its text is null.
    if (fullBottomOverlayData.showBottomOverlay) {
        showSnackBar(
            message = fullBottomOverlayData.bottomOverlayItem?.descriptionText ?: "",
            onDismiss = {
                dashboardViewModel.setFullBottomOverlayData(fullBottomOverlayData.copy(showBottomOverlay = false))
            },
            backgroundColor = snackBarBackground
        )
    }

    // Tracks the dashboard screen on every ON_RESUME, including returns from other screens; all
    // other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                ScreenTracker.trackScreen(context, ScreenTracker.dashboardScreen())
            }

            else -> {}
        }
    }

    // Visibility comes from the packages state, which the effect above syncs, while the texts come
    // from the disclaimer data; missing title, positive button and description texts become empty
    // strings. Both buttons clear the flag in both states. Confirm also hands the disclaimer data
    // itself, which is a TilesListItem, to onDisclaimerShowDialog.
    AlertDialogPopup(
        packagesPopUpOpenCloseModel.isShowDisclaimerDialog,
        disclaimerDialog.disclaimerTitle ?: "",
        disclaimerDialog.disclaimerPositiveButton ?: "",
        disclaimerDialog.disclaimerNegativeButton,
        description = disclaimerDialog.disclaimerDescription ?: "",
        onDismiss = {
            dashboardViewModel.setDisclaimerDialog(disclaimerDialog.copy(isShowDisclaimerDialog = false))
            dashboardViewModel.setPackagesPopUpState(packagesPopUpOpenCloseModel.copy(isShowDisclaimerDialog = false))
        },
        onConfirm = {
            dashboardViewModel.setDisclaimerDialog(disclaimerDialog.copy(isShowDisclaimerDialog = false))
            dashboardViewModel.setPackagesPopUpState(packagesPopUpOpenCloseModel.copy(isShowDisclaimerDialog = false))
            onDisclaimerShowDialog.invoke(disclaimerDialog)
        }
    )
}


/**
 * Logs a carousel card view once each time the composable enters the composition. The try covers
 * only the launch call, and the logging block runs in its own IO coroutine.
 */
@Composable
fun carousalCardViewEvent(widgetModel: WidgetModel, userCase: String){
    LaunchedEffect(
        key1 = Unit){
        try{
            CoroutineScope(Dispatchers.IO).launch(
                block = DashboardCarousalCardEventLogger(userCase, widgetModel)
            )
        }catch (e:Exception){
        }
    }


}


/**
 * Fire-and-forget log of the daily reward tap on IO; any exception in the call is caught and
 * dropped.
 */
private fun logEventDailyRewardClick() {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            com.galbenia.jazzworld.analytics.LogEvents.logEvent(NavigationTracker.dailyRewardClick())
        } catch (e: Exception) {
        }
    }
}


/**
 * Logs a widget view once each time it enters the composition, in a new IO scope, the same way as
 * carousalCardViewEvent.
 */
@Composable
fun logEventsOfWidget(widgetModel: WidgetModel, widgetSelfcare: String) {
    LaunchedEffect(
        key1 = Unit){
        try{
            CoroutineScope(Dispatchers.IO).launch(
                block = DashboardWidgetEventLogger(widgetModel, widgetSelfcare)
            )
        }catch (e:Exception){
        }
    }

}





/**
 * Runs on the caller's thread. It sends one event whose map has a single entry, the start source
 * under rechargeStartedFromKey; any exception is caught and dropped.
 */
fun logRechargeStartedFrom(rechargeStartedFrom: String) {
    try {
        val eventData = HashMap<String, String>()
        eventData[NavigationTracker.rechargeStartedFromKey()] = rechargeStartedFrom

        TecAnalytics.logEvent(NavigationTracker.rechargeStartedEvent(), eventData)
    } catch (e: Exception) {
    }
}


// Disables the column scroll while a carousel card is being touched and enables it again afterwards
fun changeScrolable(index: Int, isScrollable: MutableState<Boolean>) {
    // Index 0 disables scrolling, and 1 or 3 enable it again; any other value, for example 2,
    // leaves the current setting unchanged.
    when (index) {
        0 -> {
            isScrollable.value = false
        }

        1 -> {
            isScrollable.value = true
        }

        3 -> {
            isScrollable.value = true
        }

    }
}

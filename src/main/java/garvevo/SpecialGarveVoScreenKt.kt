package garvevo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import childdialog.ChildDialog
import childdialog.ChildDialogState
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.manager.DataManager
import app.util.AppConstants
import app.util.RootValues
import components.CommonScreenUI
import components.ScreenContainer
import constants.PopupMessages
import constants.ScreenNames
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import dashboard.updateScrollForPage
import dimens.sdp
import errordialog.ErrorDialog
import app.resources.GarveVoKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import loader.ProgressLoader
import messagepopup.PopupDialog
import nb.c0_2
import offers.OffersListDialog
import tracking.LogScreenView
import uistate.SuccessPopupDialog
import uistate.ViewState
import java.util.concurrent.atomic.AtomicReference

@Composable
fun SpecialGarveVoRoute(
    dashboardViewModel: DashboardViewModel,
    specialGarveVoViewModel: GarveVoViewModel,
    onAdTecCarousalClick: (String, String) -> Unit,
    onAdTecFlashSaleClick: (String) -> Unit,
    onBackPressed: () -> Unit = {},
    onCarousalItemClickedGarveVo: (ViewState) -> Unit,
    onRechargeClick: () -> Unit,
    onNavigateToRoute: (ViewState) -> Unit,
    onWidgetCarousalClick: (ViewState) -> Unit = {}
) {
    // The screen is wrapped in the shared container; back handling sits outside it, at route
    // level.
    ScreenContainer {
        SpecialGarveVoScreen(
            dashboardViewModel = dashboardViewModel,
            specialGarveVoViewModel = specialGarveVoViewModel,
            onCarousalItemClicked = onAdTecFlashSaleClick,
            onCarousalClick = onAdTecCarousalClick,
            onBackPressed = onBackPressed,
            onCarousalItemClickedGarveVo = onCarousalItemClickedGarveVo,
            onRechargeClick = onRechargeClick,
            onNavigateToRoute = onNavigateToRoute,
            onWidgetCarousalClick = onWidgetCarousalClick
        )
    }
    // The system back gesture goes through the same callback as the toolbar back button.
    BackHandler { onBackPressed() }
}

@Composable
fun SpecialGarveVoScreen(
    dashboardViewModel: DashboardViewModel,
    specialGarveVoViewModel: GarveVoViewModel,
    onCarousalItemClicked: (String) -> Unit,
    onCarousalClick: (String, String) -> Unit,
    onBackPressed: () -> Unit = {},
    onCarousalItemClickedGarveVo: (ViewState) -> Unit,
    onRechargeClick: () -> Unit,
    onNavigateToRoute: (ViewState) -> Unit,
    onWidgetCarousalClick: (ViewState) -> Unit = {}
) {
    // get service response
    val specialResponse = specialGarveVoViewModel.specialResponseFlow?.collectAsStateWithLifecycle()?.value
    val widget = specialGarveVoViewModel.widgetPackagesFlow.collectAsStateWithLifecycle().value
    val viewState = dashboardViewModel.uiState.collectAsStateWithLifecycle().value
    val lifecycleEvent = specialGarveVoViewModel.selectionFlow.collectAsStateWithLifecycle().value
    // True while an offer subscription is pending; drives the progress loader.
    val offers = remember { mutableStateOf(false) }
    val errorHandler = remember {
        mutableStateOf(
            ChildDialogState()
        )
    }
    val currentUserData = DataManager.getInstance().getUserData()
    // A missing user or user type counts as prepaid, so the prepaid balance branch is taken.
    val userType = currentUserData?.type ?: AppConstants.prepaidKey
    val dashboardData = RootValues.getInstance().dashboardData

    // The balance source depends on user type: prepaid reads the prepaid balance, postpaid reads
    // available credit, and any other type gets the literal "0.0". Either of the first two may be
    // null when dashboard data or its nested fields are absent.
    val balance = when (userType) {
        AppConstants.prepaidKey -> {
            dashboardData?.prepaid?.balance?.balance
        }

        AppConstants.postpaidKey -> {
            dashboardData?.postpaid?.bill?.availableCredit
        }

        else -> {
            "0.0"
        }
    }

    // The loader shows while a subscription is in progress; the subscription collector sets and
    // clears this flag.
    if (offers.value) {
        ProgressLoader()
    }


    val context = LocalContext.current


    // Runs once per entry into composition. The balance and view state passed to the collector are
    // the values read on first composition and are not refreshed when they later change.
    // collectLatest cancels work for an older subscription result as soon as a newer one arrives.
    LaunchedEffect(key1 = Unit, block = {
        specialGarveVoViewModel.loadSpecialResponse()
        dashboardViewModel.subscriptionResult.collectLatest(
            SubscriptionResultCoroutine(offers, dashboardViewModel, viewState, context, errorHandler, balance)
        )
    })

    // Flags shared between the selection collector and the offer collector
    val isPairHandled = AtomicReference<Boolean?>(false)
    val isOfferHandled = AtomicReference<Boolean?>(false)
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different selection flow. Both flags are passed so this collector and the offer collector
    // can see each other's handled state.
    LaunchedEffect(specialGarveVoViewModel.selectionFlow) {
        specialGarveVoViewModel.selectionFlow.collect(PairFlowCollector(isPairHandled, isOfferHandled))
    }
    // The view state passed in is the one captured when this effect starts; later state changes do
    // not restart the collector.
    LaunchedEffect(key1 = Unit) {
        specialGarveVoViewModel.offerFlow.collect(
            OfferFlowCollector(dashboardViewModel, isOfferHandled, isPairHandled, viewState)
        )
    }
    val userScrollEnabled = remember { mutableStateOf(true) }
    // Remembered so the same lambda instance is kept across recompositions. Page changes can
    // switch list scrolling on or off through the shared state.
    val onPageChanged = remember { { index: Int -> updateScrollForPage(index, userScrollEnabled) } }

    // The title comes from the first widget only. An empty or missing list gives an empty title
    // instead of failing.
    val title = specialResponse?.widgetMainResponseList?.getOrNull(0)?.pageTitle ?: ""
    CommonScreenUI(
        pageTitle = title,
        pageTitleKey = GarveVoKeys.garveVoTitleText,
        pageBackButtonKey = GarveVoKeys.garveVoBackButton,
        shape = RoundedCornerShape(0, 0, 0, 0),
        onBackPressed = {
            onBackPressed()
        },
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = 18.sdp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Bottom padding keeps the last widget clear of anything drawn over the screen's lower
            // edge. Scrolling follows the flag set by page changes.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 60.sdp),
                userScrollEnabled = userScrollEnabled.value
            ) {

                // Nothing is rendered until a response exists and it carries a widget list. An
                // empty list renders no items.
                specialResponse?.let { data ->
                    data.widgetMainResponseList?.let { widgetMainResponseList ->
                        items(
                            count = widgetMainResponseList.size,
                            key = null,
                            contentType = ListItemGetter(widgetMainResponseList),
                            itemContent = WidgetItemRenderer(
                                widgetMainResponseList,
                                onCarousalClick,
                                specialGarveVoViewModel,
                                onCarousalItemClicked,
                                onPageChanged,
                                onCarousalItemClickedGarveVo,
                                widget,
                                dashboardViewModel,
                                viewState
                            )
                        )
                    }
                }
            }
        }

        // Both buttons clear the error flag. Only closing the popup also notifies the view model.
        if (viewState.isError) {
            ErrorDialog(
                errorHandler = viewState,
                onBuyClick = {
                    dashboardViewModel.updateUiState(
                        viewState.copy(
                            isError = false
                        )
                    )
                },
                onClosePopUp = {
                    dashboardViewModel.updateUiState(
                        viewState.copy(
                            isError = false
                        )
                    )
                    dashboardViewModel.onErrorPopupClosed()
                },
            )
        }

        // Message Popup Dialog
        PopupDialog(
            data = viewState.popupDialogData,
            userChoice = {
                dashboardViewModel.updateUiState(
                    viewState.copy(
                        popupDialogData = viewState.popupDialogData?.copy(
                            isOpenPopup = false
                        )
                    )
                )
            },
            clickItem = {
                dashboardViewModel.updateUiState(
                    viewState.copy(
                        popupDialogData = viewState.popupDialogData?.copy(
                            isOpenPopup = false
                        )
                    )
                )
                if (viewState.retryApiOnConfirm) {
                    // Repeats the last recorded API call only when the popup data asked for a
                    // retry on confirm.
                    dashboardViewModel.retryApiCall(context, viewState.lastApiCall)
                }
            },
            screenName = ScreenNames.specialGarveVo,
            onNavigate = onNavigateToRoute
        )

        // Child Dialog
        ChildDialog(
            onDismiss = { errorHandler.value = errorHandler.value.copy(isVisible = false) },
            onRechargeClick = onRechargeClick,
            dialogState = errorHandler.value
        )

        // Offers List Dialog
        if (viewState.showOffersDialog) {
            // Picking an offer closes the dialog, stores the offer, then repeats the last API call
            // so it runs with the chosen offer.
            OffersListDialog(
                errorModelClass = viewState,
                onClose = {
                    dashboardViewModel.updateUiState(
                        viewState.copy(
                            showOffersDialog = false
                        )
                    )
                },
                onOfferSelected = { selectedOffer ->
                    dashboardViewModel.updateUiState(
                        viewState.copy(showOffersDialog = false, offerSelected = selectedOffer)
                    )
                    dashboardViewModel.retryApiCall(context, viewState.lastApiCall)
                },
                onNavigateToPage = { data ->
                    onWidgetCarousalClick(data)
                }
            )
        }

        // Success Popup Dialog
        if (viewState.showSuccessPopup) {
            // Prepare success popup data
            val popupData = viewState.copy(
                offerSelected = viewState.offerSelected?.copy(isFromGarveVo = true)
            )

            // Display the dialog
            SuccessPopupDialog(
                errorModelClass = popupData,
                onOkClick = {
                    // Handle OK button click
                    dashboardViewModel.updateUiState(
                        viewState.copy(
                            showSuccessPopup = false
                        )
                    )
                },
                onSubscribeClick = { offer ->
                    dashboardViewModel.updateUiState(
                        viewState.copy(
                            showOffersDialog = true,
                            showSuccessPopup = false,
                            apiRequest = "subscribe",
                            offerSelected = offer,
                            screenName = ScreenNames.specialGarveVo
                        )
                    )
                },
                onPopupStateChange = { _, _ ->
                },
                message = PopupMessages.successMessage
            )
        }

        // Records a screen view for this screen name each time this part of the UI is composed.
        LogScreenView(ScreenNames.specialGarveVo)

    }
}


@Composable
fun LogEventsOfWidgetGarveVo(
    widgetMainResponseList: WidgetMainResponseList,
    widgetGridViewRecommended: String,
    index: Int
) {
    // Keyed on Unit, so the event is logged once per composition of this item, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        try {
            // Runs in its own scope rather than the effect's, so logging is not cancelled when the
            // item leaves composition.
            CoroutineScope(c0_2.b()).launch(
                block = WidgetActionCoroutine(
                    widgetMainResponseList,
                    index,
                    widgetGridViewRecommended
                )
            )
        } catch (e: Exception) {
            // Only failures thrown while launching are caught here. Errors inside the launched
            // block are not routed to these handlers.
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }
}

// Reads the value held in the given int state
internal fun getPageIndex(state: MutableIntState): Int = state.intValue

// Writes the value held in the given int state
internal fun setPageIndex(state: MutableIntState, index: Int) {
    // Writing intValue triggers recomposition of readers of this state.
    state.intValue = index
}

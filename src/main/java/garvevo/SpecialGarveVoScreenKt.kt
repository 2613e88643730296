/*
 * Shows a screen of special-service widgets loaded by GarveVoViewModel, with the package subscribe
 * popups driven by DashboardViewModel's packages popup state. The route puts the screen in a
 * ScreenContainer and sends system back to onBackPressed. The screen collects its flows, starts
 * the fetch and two long-running collectors, then draws the widget list and every popup. Each
 * popup's visibility is a flag in the view model's popup state, and each dialog callback writes
 * back a copy of the current snapshot with flags changed. A typical path runs from offer detail to
 * confirmation to subscribeOffer.
 */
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
import app.pelvino.popup.PelviNoRechargeConfirmation
import app.pelvino.popup.PelviNoRechargePopupData
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup.BalanceRechargeModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.manager.DataManager
import app.util.AppConstants
import app.util.RootValues
import components.CommonScreenUI
import app.widgets.ScreenContainer
import app.analytics.ScreenNames
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.changeScrolable
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.DashboardPackageSubUnsubStateObserver
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component.PackagesOfferDetailCollector
import dimens.sdp
import app.balance.model.TryAgainPopupUi
import app.resources.GarveVoKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.galbenia.jazzworld.presentation.dialog.progressDialog as ProgressLoader
import kotlinx.coroutines.Dispatchers
import com.galbenia.jazzworld.presentation.dialog.popups.OfferDetailDialog
import com.galbenia.jazzworld.presentation.utils.LogScreenView
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupUi as SuccessPopupDialog
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi as PopupDialog

/**
 * Passes every callback straight through, but note the crossing of names: onAdTecFlashSaleClick
 * becomes the screen's onCarousalItemClicked and onAdTecCarousalClick becomes onCarousalClick.
 * BackHandler replaces the default system back with onBackPressed, so with the default empty
 * lambda, system back does nothing here.
 */
@Composable
fun SpecialGarveVoRoute(
    dashboardViewModel: DashboardViewModel,
    specialGarveVoViewModel: GarveVoViewModel,
    onAdTecCarousalClick: (String?, CarouselWidgetList?) -> Unit,
    onAdTecFlashSaleClick: (CarouselWidgetList?) -> Unit,
    onBackPressed: () -> Unit = {},
    onCarousalItemClickedGarveVo: (WidgetCarousalModel) -> Unit,
    onRechargeClick: () -> Unit
) {
    ScreenContainer {
        SpecialGarveVoScreen(
            dashboardViewModel = dashboardViewModel,
            specialGarveVoViewModel = specialGarveVoViewModel,
            onCarousalItemClicked = onAdTecFlashSaleClick,
            onCarousalClick = onAdTecCarousalClick,
            onBackPressed = onBackPressed,
            onCarousalItemClickedGarveVo = onCarousalItemClickedGarveVo,
            onRechargeClick = onRechargeClick
        )
    }
    BackHandler { onBackPressed() }
}

/**
 * Reads state from both view models and local remembered state, launches the fetch and the
 * sub/unsub and offer-detail collectors once, and renders the list plus the try-again,
 * confirmation, low-balance, offer-detail and success popups.
 */
@Composable
fun SpecialGarveVoScreen(
    dashboardViewModel: DashboardViewModel,
    specialGarveVoViewModel: GarveVoViewModel,
    onCarousalItemClicked: (CarouselWidgetList?) -> Unit,
    onCarousalClick: (String?, CarouselWidgetList?) -> Unit,
    onBackPressed: () -> Unit = {},
    onCarousalItemClickedGarveVo: (WidgetCarousalModel) -> Unit,
    onRechargeClick: () -> Unit
) {
    // get service response
    val specialResponse = specialGarveVoViewModel.specialServicesFlow?.collectAsStateWithLifecycle()?.value
    // The packages flow's current value, handed only to the widget renderer.
    val widget = specialGarveVoViewModel.packagesFlow.collectAsStateWithLifecycle().value
    // Snapshot of the popup state for this composition; every callback below builds its next state
    // by copying this snapshot, so it replaces the whole state object.
    val viewState = dashboardViewModel.packagesPopUpStateFlow.collectAsStateWithLifecycle().value
    // Local flag given to the sub/unsub observer; while it is true the progress loader shows.
    val offers = remember { mutableStateOf(false) }
    // Remembered so the recharge dialog data survives recomposition; the same state object is
    // handed to the sub/unsub observer, which can write to it.
    val errorHandler = remember {
        mutableStateOf(
            BalanceRechargeModel()
        )
    }
    // User and dashboard data are read directly from singletons on each recomposition, not
    // collected from a flow.
    val currentUserData = DataManager.getInstance().getUserData()
    // A missing user or a null type falls back to the prepaid key.
    val userType = currentUserData?.type ?: AppConstants.prepaidKey
    val dashboardData = RootValues.getInstance().dashboardData

    // Prepaid users get their balance and postpaid users their available credit, and any other
    // type gets "0.0". For example, a postpaid user with no dashboard data gets null here.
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

    // The loader shows while a subscription is in progress; the subscription collector and the
    // view model's processing flag (set while its subscribe request runs) drive it.
    val isProcessing = dashboardViewModel.isProcessingFlow.collectAsStateWithLifecycle().value
    // `== true` treats a null processing value as not processing.
    if (offers.value || isProcessing == true) {
        ProgressLoader()
    }


    val context = LocalContext.current


    // Keyed on Unit, this runs once while the screen stays composed, so the observer keeps the
    // viewState and balance from the first composition. Collection starts only after
    // fetchSpecialServices returns, and collectLatest then suspends for the life of the effect.
    LaunchedEffect(key1 = Unit, block = {
        specialGarveVoViewModel.fetchSpecialServices()
        dashboardViewModel.getPackageSubUnsubState().collectLatest(
            DashboardPackageSubUnsubStateObserver(offers, dashboardViewModel, viewState, context, errorHandler, balance)
        )
    })

    // A separate effect, so this collector runs alongside the sub/unsub one instead of waiting
    // behind its endless collection; it also keeps the first viewState.
    LaunchedEffect(key1 = Unit) {
        dashboardViewModel.getPackagesPopUpOfferDetailState().collect(
            PackagesOfferDetailCollector(dashboardViewModel, viewState)
        )
    }
    // Scroll lock for the outer list, toggled through changeScrolable when a carousel page
    // changes.
    val userScrollEnabled = remember { mutableStateOf(true) }
    // Remembered so the same lambda instance is passed on every recomposition.
    val onPageChanged = remember { { index: Int -> changeScrolable(index, userScrollEnabled) } }

    // The title comes from the first widget; an empty or missing list gives an empty title.
    val title = specialResponse?.widgetMainResponseList?.getOrNull(0)?.pageTitle ?: ""
    CommonScreenUI(
        pageTitle = title,
        pageTitleKey = GarveVoKeys.getGarveVoTitleText(),
        pageBackButtonKey = GarveVoKeys.getGarveVoBackButton(),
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
            // Scrolling follows userScrollEnabled, so a carousel can stop the outer list from
            // scrolling.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 60.sdp),
                userScrollEnabled = userScrollEnabled.value
            ) {

                // Nothing is listed until the response and its widget list are non-null.
                specialResponse?.let { data ->
                    data.widgetMainResponseList?.let { widgetMainResponseList ->
                        val itemContent = WidgetItemRenderer(
                            widgetMainResponseList,
                            onCarousalClick,
                            specialGarveVoViewModel,
                            onCarousalItemClickedGarveVo,
                            onPageChanged,
                            onCarousalItemClicked,
                            widget,
                            dashboardViewModel,
                            viewState
                        )
                        // A null key means items are keyed by position, while contentType comes
                        // from ListItemGetter; each slot calls the renderer with the item scope
                        // and index.
                        items(
                            count = widgetMainResponseList.size,
                            key = null,
                            contentType = ListItemGetter(widgetMainResponseList)
                        ) { index ->
                            itemContent(this, index)
                        }
                    }
                }
            }
        }

        // Both buttons close the try-again popup. Only the retry button subscribes again, when the
        // failed call was a subscription.
        TryAgainPopupUi(
            viewState.tryAgainPopUpData,
            {
                dashboardViewModel.setPackagesPopUpState(
                    viewState.copy(
                        tryAgainPopUpData = viewState.tryAgainPopUpData?.copy(showTryAgainPopup = false)
                    )
                )
            },
            {
                // If tryAgainPopUpData is null, the safe-call copy leaves it null, and only the
                // flag changes otherwise.
                dashboardViewModel.setPackagesPopUpState(
                    viewState.copy(
                        tryAgainPopUpData = viewState.tryAgainPopUpData?.copy(showTryAgainPopup = false)
                    )
                )
                if (viewState.isSubUnSub) {
                    dashboardViewModel.subscribeOffer(context)
                }
            }
        )

        // Confirmation popup: confirming stores the offer, then subscribes it.
        if (viewState.isShowConfirmationPopupForPackages) {
            // Dismissing clears only the visibility flag, leaving offerObject and actionType as
            // they were.
            PopupDialog(
                popUpOfferObjectData = viewState,
                onDismissRequest = {
                    dashboardViewModel.setPackagesPopUpState(
                        viewState.copy(isShowConfirmationPopupForPackages = false)
                    )
                },
                onConfirmRequest = { offerObject ->
                    dashboardViewModel.setPackagesPopUpState(
                        viewState.copy(isShowConfirmationPopupForPackages = false, offerObject = offerObject)
                    )
                    dashboardViewModel.subscribeOffer(context)
                }
            )
        }

        // Child Dialog: the low-balance dialog the subscription collector opens; its second button
        // recharges.
        val balanceRecharge = errorHandler.value
        // Both buttons hide the dialog by copying errorHandler, so the other recharge fields stay;
        // confirm hides it before handing off to onRechargeClick.
        PelviNoRechargeConfirmation(
            onDismiss = { errorHandler.value = errorHandler.value.copy(showRechargeDialog = false) },
            onConfirm = {
                errorHandler.value = errorHandler.value.copy(showRechargeDialog = false)
                onRechargeClick()
            },
            balanceData = PelviNoRechargePopupData(
                showPopUpDialog = balanceRecharge.showRechargeDialog, message = balanceRecharge.header,
                currentBalanceTitle = balanceRecharge.topMessage, currentBalance = balanceRecharge.buttonOkTitle,
                firstButtonTitle = balanceRecharge.bottomMessage, secondButtonTitle = balanceRecharge.buttonCancelTitle
            ),
            showNotEnoughBalance = balanceRecharge.isBalanceAlert
        )

        // Offer detail dialog: subscribing from it opens the confirmation for the chosen offer.
        if (viewState.isShowPackageDetailPopup) {
            // The subscribe callback closes the detail popup, opens the confirmation and sets
            // actionType and offerObject in one state write, so the confirmation opens with the
            // chosen offer. The third callback ignores its arguments.
            OfferDetailDialog(
                viewState,
                {
                    dashboardViewModel.setPackagesPopUpState(viewState.copy(isShowPackageDetailPopup = false))
                },
                { selectedOffer ->
                    dashboardViewModel.setPackagesPopUpState(
                        viewState.copy(
                            isShowConfirmationPopupForPackages = true,
                            isShowPackageDetailPopup = false,
                            actionType = "subscribe",
                            offerObject = selectedOffer
                        )
                    )
                },
                { _, _ -> },
                sourceForLoggingEvent = ScreenNames.specialGarveVo
            )
        }

        // Success Popup Dialog
        if (viewState.isShowSuccessDialogPopup) {
            // Both callbacks only hide the success popup.
            SuccessPopupDialog(
                viewState,
                {
                    dashboardViewModel.setPackagesPopUpState(viewState.copy(isShowSuccessDialogPopup = false))
                },
                {
                    dashboardViewModel.setPackagesPopUpState(viewState.copy(isShowSuccessDialogPopup = false))
                }
            )
        }

        // Runs as part of this content block, so it is called again whenever the content
        // recomposes.
        LogScreenView(ScreenNames.specialGarveVo)

    }
}


/**
 * Runs widget event logging once while this item stays composed, off the main thread.
 */
@Composable
fun LogEventsOfWidgetGarveVo(
    widgetMainResponseList: WidgetMainResponseList,
    widgetGridViewRecommended: String,
    index: Int
) {
    LaunchedEffect(key1 = Unit) {
        try {
            // The new scope is not tied to the effect, so the launched work is not cancelled when
            // this item leaves composition. The try only catches what launch itself throws;
            // failures inside the block surface in that scope, not here.
            CoroutineScope(Dispatchers.IO).launch(
                block = WidgetActionCoroutine(
                    widgetMainResponseList,
                    index,
                    widgetGridViewRecommended
                )
            )
        } catch (e: Exception) {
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
    // Writing intValue notifies every composable that reads this state, which then recomposes.
    state.intValue = index
}

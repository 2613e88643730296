package melrazo.content

import game2.GeneralPopup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.britelio.ByobViewModel
import byob.SaveBundleScreen
import common.AppStatusBar
import constants.AppConstants
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import loading.LoadingIndicator
import nb.c0_2
import strings.aiBundleHintText
import strings.successPopupButtonText
import strings.tryAgainDescriptionText
import strings.tryAgainTitleText
import app.popup.success.SuccessPopupUi
import app.ui.theme.aiBundleAccentColor
import tryagain.TryAgainPopupUi

@Composable
fun MyObAiScreen(
    byobViewModel: ByobViewModel,
    onTextFieldClick:(Boolean)->Unit,
    onBackClick :()->Unit ={},
    onNavigateToRoute:(String) ->Unit,
    onRechargeRequest: ()-> Unit,
){
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The flow is created once inside remember, so recomposition keeps collecting the same flow
    // instead of building a new one.
    val offerSelectState by remember { byobViewModel.offerSelectFlow() }.collectAsStateWithLifecycle()
    var disableActions by remember { mutableStateOf(true) }
    var enableClickbale by remember { mutableStateOf(false) }
    val byobNewOffers = byobViewModel.newOffers()
    // The state holder itself is passed on, not its value, so MelraZoScreen can read and update
    // the amount across recompositions.
    var amountValue =  remember { mutableStateOf(0) }
    val myobClickableViewGroup = byobViewModel.clickableViewGroupFlow().collectAsStateWithLifecycle().value
    val uiState = byobViewModel.uiStateFlow().collectAsStateWithLifecycle().value
    val bottomSheetState by remember { byobViewModel.bottomSheetFlow() }.collectAsStateWithLifecycle()
    val alertState by remember { byobViewModel.alertPopupFlow() }.collectAsStateWithLifecycle()
    val selectBundleText = byobViewModel.selectBundleTextFlow().collectAsStateWithLifecycle().value
    LaunchedEffect(Unit){
        // collectLatest cancels handling of an earlier offer event that is still running when a
        // new one arrives. Each event clears the loading flag before it is handled.
        byobViewModel.offerEventFlow().collectLatest { event ->
            enableClickbale = false
            byobViewModel.onOfferEvent(event, myobClickableViewGroup, context)
        }
    }
    // Despite its name, enableClickbale drives the loading indicator. Only loaderFlow sets it to
    // true, while offer events and eligibility results clear it.
    if (enableClickbale) {
        LoadingIndicator()
    }
    LaunchedEffect(Unit){
        byobViewModel.loaderFlow().collectLatest { isLoading ->
            enableClickbale = isLoading
        }
    }
    // Keyed on the returned flow, so collection restarts whenever eligibilityCheckFlow() hands
    // back a different instance.
    LaunchedEffect(byobViewModel.eligibilityCheckFlow()) {
        byobViewModel.eligibilityCheckFlow().collectLatest {
            enableClickbale = false
        }
    }
    AppStatusBar(statusBarStyle = 5)

    // The selected screen type decides between the new bundle list and the saved bundle view
    when (uiState.selectedScreen.type) {
        "newbundle" -> {
            MelraZoScreen(
                byobNewOffers,
                amountValue,
                offerSelectState,
                { offerIncentiveObject, selectedBundleId ->
                    scope.launch {
                        byobViewModel.selectOffer(selectedBundleId, offerIncentiveObject, offerSelectState)
                    }
                },
                { offerIncentiveObject, selectedBundleId ->
                    scope.launch {
                        byobViewModel.rechargeOffer(offerIncentiveObject, selectedBundleId, context)
                    }
                },
                { bundleName ->
                    scope.launch {
                        byobViewModel.selectBundle(bundleName)
                    }
                },
                {
                    scope.launch {
                        byobViewModel.checkOffers(context)
                    }
                },
                { enabled ->
                    onTextFieldClick(enabled)
                },
                aiBundleHintText,
                aiBundleAccentColor,
                selectBundleText
            )
        }

        "savebundle" -> {
            SaveBundleScreen(byobViewModel)
        }
    }

    // Both callbacks clear both popup flags in one copy. The second also leaves the screen after
    // the flags are reset.
    if (myobClickableViewGroup.isShowConfirmationPopupForPackages) {
        SuccessPopupUi(
            myobClickableViewGroup,
            {
                byobViewModel.updatePopUpOpenClose(
                    myobClickableViewGroup.copy(
                        isShowConfirmationPopupForPackages = false,
                        isUserEligibleForAiPlanPopUp = false
                    )
                )
            },
            {
                byobViewModel.updatePopUpOpenClose(
                    myobClickableViewGroup.copy(
                        isShowConfirmationPopupForPackages = false,
                        isUserEligibleForAiPlanPopUp = false
                    )
                )
                onBackClick()
            },
            successPopupButtonText
        )
    }

    // These popups are composed whatever screen type is selected; their own state decides
    // visibility.
    TryAgainPopupUi(
        bottomSheetState = bottomSheetState,
        onDismiss = {
            byobViewModel.showPopup(bottomSheetState.let {
                it.copy(showTryAgainPopup = false)
            })

        },
        isAiOfferPlan = true,
        onRechargeRequest = {
            scope.launch(c0_2.c()) {
                // The try-again sheet is hidden before the recharge request is handed off.
                byobViewModel.showPopup(bottomSheetState.copy(showTryAgainPopup = false))
                onRechargeRequest()
            }
        },
        title = tryAgainTitleText,
        description = tryAgainDescriptionText,
        screenName = AppConstants.popupScreenName(),
        onNavigateToRoute = onNavigateToRoute
    )

    GeneralPopup(
        alertState,
        {
            byobViewModel.showAlertPopup(alertState.let {
                it.copy(
                    showPopup = false
                )
            })
        },
        {
            // The second action dismisses the alert and then runs the eligibility check again.
            byobViewModel.showAlertPopup(alertState.let {
                it.copy(
                    showPopup = false
                )
            })
            scope.launch(c0_2.b()) {
                byobViewModel.checkEligibility(context)
            }
        }
    )

}

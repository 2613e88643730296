/*
 * Shows the bundle-building screen for a ByobViewModel and relays user actions back to it. The
 * body is the new-bundle builder or the saved-bundle view, picked by the identifier in
 * melraZoUiState. Three popups are drawn on top of it. View-model flows are collected with
 * lifecycle awareness. Bundle actions launch lambda objects in a remembered coroutine scope. A
 * popup is closed by passing the view model a copy of its state with the show flag set to false.
 * The enableClickbale flag decides whether a progress dialog is shown; three collectors set or
 * clear it.
 */
package melrazo.content

import game2.GeneralPopup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.britelio.ByobViewModel
import app.britelio.ApplyNewOfferLambda
import app.britelio.BundleNameLambda
import app.britelio.IncentiveChangedLambda
import app.britelio.NewBundleScreen
import app.britelio.OfferSuccessCollector
import app.britelio.SavedMyobBundledScreen
import app.britelio.SubscribeClickLambda
import app.britelio.SubscribeOrRetryLambda
import app.dailyreward.events.DataState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.startup.progressDialog
import kotlinx.coroutines.Dispatchers
import app.popup.success.SuccessPopupUi
import app.ui.theme.aiBundleAccentColor
import app.balance.model.TryAgainPopupUi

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
    // remember keeps the flow reference from the first composition, so collection is not restarted
    // on each recomposition.
    val offerSelectState by remember { byobViewModel.myobBundleStateFlow }.collectAsStateWithLifecycle()
    var disableActions by remember { mutableStateOf(true) }
    // True only while a delete is loading; error events and price-check emissions set it back to
    // false.
    var enableClickbale by remember { mutableStateOf(false) }
    val byobNewOffers = byobViewModel.offerIncentiveObjectList
    // The state holder itself is passed on, not its value, so MelraZoScreen can read and update
    // the amount across recompositions.
    var amountValue =  remember { mutableStateOf(0) }
    val myobClickableViewGroup = byobViewModel.popUpOpenCloseStateFlow.collectAsStateWithLifecycle().value
    val uiState = byobViewModel.melraZoUiState.collectAsStateWithLifecycle().value
    val bottomSheetState by remember { byobViewModel.alertPopupStateFlow }.collectAsStateWithLifecycle()
    val alertState by remember { byobViewModel.alertPopupState }.collectAsStateWithLifecycle()
    val selectBundleText = byobViewModel.termLabelStateFlow.collectAsStateWithLifecycle().value
    // Each error event first hides the progress dialog and is then passed to
    // OfferSuccessCollector. collectLatest cancels an unfinished handler when a newer event
    // arrives.
    LaunchedEffect(Unit){
        byobViewModel.errorEventsFlow.collectLatest { event ->
            enableClickbale = false
            OfferSuccessCollector(mutableStateOf(false), context, byobViewModel, myobClickableViewGroup)(event)
        }
    }
    if (enableClickbale) {
        progressDialog()
    }
    LaunchedEffect(Unit){
        // Follows the delete state: Loading sets the flag to true, and every other DataState sets
        // it to false.
        byobViewModel.deleteStateFlow.collectLatest { state ->
            enableClickbale = state is DataState.Loading
        }
    }
    // Only the fact that a price check emitted matters here; the value is ignored. Keying on the
    // flow restarts collection if the view model exposes a new instance.
    LaunchedEffect(byobViewModel.priceCheckStateFlow) {
        byobViewModel.priceCheckStateFlow.collectLatest {
            enableClickbale = false
        }
    }
    // The selected screen type decides between the new bundle list and the saved bundle view
    when (uiState.newBundleSelected.identifier) {
        "newbundle" -> {
            // The built NewBundleScreen scrolls its own options: within the host's lazy list it
            // gets a bounded height (the screen's).
            Box(Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp)) {
            // Each callback launches its work in the composable's scope and returns at once, so
            // the work is cancelled when the screen leaves composition.
            NewBundleScreen(
                byobNewOffers,
                amountValue,
                offerSelectState,
                { offerIncentiveObject, selectedBundleId ->
                    scope.launch {
                        // offerSelectState is the value read in the composition that built this
                        // callback.
                        ApplyNewOfferLambda(byobViewModel, offerSelectState, selectedBundleId, offerIncentiveObject)()
                    }
                },
                { offerIncentiveObject, selectedBundleId ->
                    scope.launch {
                        IncentiveChangedLambda(offerIncentiveObject, selectedBundleId, byobViewModel, context)()
                    }
                },
                { bundleName ->
                    scope.launch {
                        BundleNameLambda(bundleName, byobViewModel)()
                    }
                },
                {
                    scope.launch {
                        SubscribeClickLambda(byobViewModel, context)()
                    }
                },
                { enabled ->
                    onTextFieldClick(enabled)
                },
                "",
                aiBundleAccentColor
            )
            }
        }

        "savebundle" -> {
            // An identifier other than "newbundle" or "savebundle" draws no body, only the popups
            // below.
            SavedMyobBundledScreen(byobViewModel)
        }
    }

    // Both buttons clear isShowConfirmationPopupForPackages on a copy of the current popup state.
    // The second one also navigates back.
    if (myobClickableViewGroup.isShowConfirmationPopupForPackages) {
        SuccessPopupUi(
            myobClickableViewGroup,
            {
                byobViewModel.updatePopUpOpenClose(
                    myobClickableViewGroup.copy(
                        isShowConfirmationPopupForPackages = false
                    )
                )
            },
            {
                byobViewModel.updatePopUpOpenClose(
                    myobClickableViewGroup.copy(
                        isShowConfirmationPopupForPackages = false
                    )
                )
                onBackClick()
            }
        )
    }

    // Composed on every pass and driven by bottomSheetState. Both actions close it by writing a
    // copy with showTryAgainPopup set to false.
    TryAgainPopupUi(
        popupData = bottomSheetState,
        firstAction = {
            byobViewModel.showPopup(bottomSheetState.let {
                it.copy(showTryAgainPopup = false)
            })

        },
        thirdAction = {
            scope.launch(Dispatchers.Main) {
                // The popup is hidden first and the recharge request is made after, both on the
                // main dispatcher.
                byobViewModel.showPopup(bottomSheetState.copy(showTryAgainPopup = false))
                onRechargeRequest()
            }
        },
        onButtonClick = onNavigateToRoute
    )

    // The first action only hides the alert. The second hides it and then runs subscribe or retry.
    GeneralPopup(
        alertState,
        {
            byobViewModel.showAlertPopup(alertState.let {
                it.copy(
                    showPopop = false
                )
            })
        },
        {
            byobViewModel.showAlertPopup(alertState.let {
                it.copy(
                    showPopop = false
                )
            })
            // Runs on the IO dispatcher with a new state holder wrapping alertState as it was read
            // in this composition.
            scope.launch(Dispatchers.IO) {
                SubscribeOrRetryLambda(byobViewModel, context, mutableStateOf(alertState))()
            }
        }
    )

}

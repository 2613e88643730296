/*
 * Builds a Compose screen backed by ByobViewModel: MyobMainRoute places MyobMainScreen inside
 * showCustomSnack, and MyobMainScreen collects the view model's state flows, shows a progress
 * dialog while a loading flag is set, and lays out the content and two popups. The content
 * switches between NewBundleScreen and SavedMyobBundledScreen on a remembered tab flag. User
 * actions go through small private helpers that launch a coroutine in the composition's scope and
 * invoke a lambda object against the view model. Popup buttons close a popup by sending the view
 * model a copy of its current popup state with the show flag cleared, so popup visibility is held
 * in the view model rather than in the screen.
 */
package app.britelio

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import app.popup.PopUpOpenCloseAndDataModel
import app.popup.success.SuccessPopupUi
import app.balance.model.TryAgainPopupData
import app.balance.model.TryAgainPopupUi
import game2.GeneralPopupData
import game2.GeneralPopup
import app.calvivo.content.MyobSelectionTab
import app.calvivo.content.MyobTopBar
import app.resources.BundleIds
import app.startup.progressDialog
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.expireDashboardCache
import app.dailyreward.events.DataState
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import app.widgets.setSnackStateWithDefaults
import dimens.DimensionResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun MyobMainScreen(
    myobViewModel: ByobViewModel,
    onBackPressed: () -> Unit,
    onSheetVisibilityChange: (Boolean) -> Unit = {},
    onNavigateToRoute: (String) -> Unit,
    onRecharge: () -> Unit
) {
    // True means the "New Bundles" tab is selected, so the screen first shows NewBundleScreen;
    // false switches to the saved bundles list.
    val screenState = remember { mutableStateOf(true) }
    // This flag is shared by both effects below and is also passed into the content, where
    // OfferSuccessCollector receives it, so any of them can show or hide the progress dialog.
    val isLoading = remember { mutableStateOf(false) }
    val incentiveObjects = myobViewModel.offerIncentiveObjectList
    // Starts at index 0 and is passed to NewBundleScreen as lastValiditySelectedIndex, so the
    // chosen validity survives recomposition.
    val selectedOfferPosition = remember { mutableStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    // remember keeps the same flow reference across recompositions, and
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, which is
    // its default.
    val myobBundleState by remember { myobViewModel.myobBundleStateFlow }
        .collectAsStateWithLifecycle()
    // Drives TryAgainPopupUi; the helpers it is passed to treat its value as TryAgainPopupData.
    val popUpOpenCloseState = remember { myobViewModel.alertPopupStateFlow }
        .collectAsStateWithLifecycle()
    // Comes from alertPopupState and drives GeneralPopup, so its value is GeneralPopupData despite
    // the name.
    val priceCheckState = remember { myobViewModel.alertPopupState }
        .collectAsStateWithLifecycle()
    val context = LocalContext.current





    //For handle loading

    if (isLoading.value) {
        // Composed only while the flag is true, so clearing the flag removes the dialog on the
        // next recomposition.
        progressDialog()
    }


    // Keyed on Unit, so collection runs for the life of this composition; a Success
    // result clears the loading dialog and other states leave it untouched.
    LaunchedEffect(Unit) {
        myobViewModel.priceCheckStateFlow.collectLatest { responseState ->
            when (responseState) {
                is DataState.Success -> {
                    isLoading.value = false
                }

                else -> Unit
            }

        }
    }


    // Keyed on the flow object, so a different flow instance restarts collection. Loading shows
    // the dialog, while Success and Error both clear it.
    LaunchedEffect(myobViewModel.deleteStateFlow) {
        myobViewModel.deleteStateFlow.collectLatest {
            when (it) {
                is DataState.Loading -> {
                    isLoading.value = true
                }

                is DataState.Success -> {
                    isLoading.value = false

                }

                is DataState.Error -> {
                    isLoading.value = false
                }

                else -> Unit
            }
        }
    }

    //For handle the UI
    MyobMainScreenContent(
        isLoading,
        screenState,
        incentiveObjects,
        selectedOfferPosition,
        myobBundleState,
        onBackPressed,
        onSheetVisibilityChange,
        context,
        coroutineScope,
        myobViewModel
    )


    // The first action updates the view model right away, while the second and third launch
    // coroutines; onButtonClick forwards the route string to the caller.
    TryAgainPopupUi(
        popupData = popUpOpenCloseState.value,
        firstAction = {
            resetLoadingState(
                myobViewModel,
                popUpOpenCloseState
            )
        },
        secondAction = {
            launchPrimaryAction(
                coroutineScope,
                myobViewModel,
                onBackPressed,
                popUpOpenCloseState
            )
        },
        isBackEnabled = true,
        thirdAction = {
            launchRechargeAction(
                coroutineScope,
                myobViewModel,
                onRecharge,
                popUpOpenCloseState
            )
        },
        onButtonClick = onNavigateToRoute
    )

    // Reading value during composition makes this screen recompose whenever the alert popup state
    // changes.
    val bannerState = priceCheckState.value

    // The first button only hides the popup; the second hides it and then starts
    // subscribe-or-retry work.
    GeneralPopup(
        popupData = bannerState,
        onFirstButtonClick = { dismissSheet(myobViewModel, priceCheckState) },
        onSecondButtonClick = {
            dismissAndLaunch(
                myobViewModel,
                coroutineScope,
                priceCheckState,
                context
            )
        }
    )

}

private fun resetLoadingState(
    myobViewModel: ByobViewModel,
    priceCheckState: State<TryAgainPopupData>
) {
    // Sends a copy with showTryAgainPopup set to false. At the call site this receives
    // popUpOpenCloseState, even though the parameter is named priceCheckState.
    myobViewModel.showPopup(priceCheckState.value.copy(showTryAgainPopup = false))
}

private fun launchPrimaryAction(
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel,
    onBackPressed: () -> Unit,
    priceCheckState: State<TryAgainPopupData>
) {
    // The primary and recharge actions run on Dispatchers.Main, while the offer, bundle and popup
    // flows use Dispatchers.IO.
    coroutineScope.launch(
        Dispatchers.Main
    ) {
        // The lambda object is built and then invoked at once with the trailing parentheses.
        SuccessDismissLambda(myobViewModel, onBackPressed, priceCheckState)()
    }
}

private fun launchRechargeAction(
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel,
    onRecharge: () -> Unit,
    priceCheckState: State<TryAgainPopupData>
) {
    coroutineScope.launch(
        Dispatchers.Main
    ) {
        // Same pattern as launchPrimaryAction, but onRecharge is handed to ResetDismissLambda
        // instead of the back callback.
        ResetDismissLambda(myobViewModel, onRecharge, priceCheckState)()
    }
}



private fun dismissSheet (myobViewModel: ByobViewModel, priceCheckState: State<GeneralPopupData>) {
    // Closes the general popup by writing back a copy with showPopop set to false.
    myobViewModel.showAlertPopup(priceCheckState.value.copy(showPopop = false))
}
private fun dismissAndLaunch (myobViewModel: ByobViewModel,
coroutineScope: CoroutineScope,
priceCheckState: State<GeneralPopupData>,
context:Context
){
    // The popup is hidden on the calling thread before the coroutine starts, so it closes no
    // matter how long the later work takes.
    myobViewModel.showAlertPopup(priceCheckState.value.copy(showPopop = false))

    coroutineScope.launch(
        Dispatchers.IO
    ) {
        // The lambda receives the State object itself rather than a snapshot of its value.
        SubscribeOrRetryLambda(myobViewModel, context, priceCheckState)()
    }
}

@Composable
private fun MyobMainScreenContent(
    isLoading: MutableState<Boolean>,
    screenState: MutableState<Boolean>,
    incentiveObjects: List<ByobNewOfferObject>,
    selectedOfferPosition: MutableState<Int>,
    myobBundleState: MyobBundleUiData,
    onBackPressed: () -> Unit,
    onSheetVisibilityChange: (Boolean) -> Unit,
    context: Context,
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel
) {
    // Collected separately from the outer screen's flows; the resulting value decides whether the
    // success popup below is shown.
    val byobBundleState = myobViewModel.popUpOpenCloseStateFlow
        .collectAsStateWithLifecycle().value

    // Each error event is passed to a new OfferSuccessCollector built with the loading flag, the
    // context, the view model and the popup state value.
    LaunchedEffect(Unit) { myobViewModel.errorEventsFlow.collectLatest { OfferSuccessCollector(isLoading, context, myobViewModel, byobBundleState)(it) } }

    Box {

        Column(
            modifier = Modifier
                .background(ColorPalette.backgroundColor())
        ) {

            //For top bar
            MyobTopBar(
                onBackPressed,
                BundleIds.getTitle(),
                BundleIds.getBackButton()
            )
            CustomSpacer(height = 8)
            //For showing toggle button for bundle & plans
            MyobSelectionTab(
                screenState.value,
                onTabSelected = { tab ->
                    screenState.value = tab == "New Bundles"
                }
            )

            CustomSpacer(height = 8)
            //Dive for showing the line in bottom
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = DimensionResources.dp(20)),
                color = ColorPalette.dividerColor()
            )

            //For showing the savings offers
            if (screenState.value) {
                // Every callback here forwards to a private helper, and each helper except the
                // sheet toggle launches its work on Dispatchers.IO.
                NewBundleScreen(
                    incentiveDataList = incentiveObjects,
                    lastValiditySelectedIndex = selectedOfferPosition,
                    myobBundleData = myobBundleState,
                    onValidityChanged = { offerIncentiveObject, offerType ->
                        onOfferSelected(coroutineScope, myobViewModel, myobBundleState, offerIncentiveObject, offerType)
                    },
                    onInsentiveChanged = { offerIncentiveObject, offerType ->
                        onOfferIncentiveClick(
                            coroutineScope,
                            myobViewModel,
                            context,
                            offerIncentiveObject,
                            offerType
                        )
                    },
                    onBundNameValueChange = { bundleName ->
                        onBundleSelected(coroutineScope, myobViewModel, bundleName)
                    },
                    onSubcribedClick = { launchBundleAction(coroutineScope, myobViewModel, context) },
                    onToggle = { isVisible -> invokeBooleanCallback(onSheetVisibilityChange, isVisible) }
                )
            } else {
                // Wrapped in a vertically scrolling Column so a long saved list can scroll within
                // the screen.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                ) {
                    //For showing the savings plans
                    SavedMyobBundledScreen(
                        myobViewModel
                    )
                }
            }
        }
    }
    // The success and popup flags are cleared on dismiss and on moveNext, so the success popup
    // only shows again when the view model sets the success flag anew.
    if (byobBundleState.isShowSuccessDialogPopup && byobBundleState.isPackageOrServiceSuccess) {


        // Dismiss only clears the flags. Success clears them, expires the dashboard cache through
        // expireDashboardCache, and then navigates back, in that order.
        SuccessPopupUi(byobBundleState, onDismissRequest = {
            closeSheet(myobViewModel, byobBundleState)
        }, onSuccessRequest = {
            myobViewModel.updatePopUpOpenClose(
                byobBundleState.copy(
                    isPackageOrServiceSuccess = false,
                    isShowSuccessDialogPopup = false
                )
            )
            expireDashboardCache(context)
            onBackPressed.invoke()
        }
            )


    }
}

private fun onOfferSelected(
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel,
    myobBundleState: MyobBundleUiData,
    offerIncentiveObject: ByobNewOfferObject,
    offerType: Int
) {
    coroutineScope.launch(
        Dispatchers.IO
    ) {
        // Uses the bundle state captured when the callback ran; offerType comes before the offer
        // object in this constructor, unlike the other lambdas.
        ApplyNewOfferLambda(myobViewModel, myobBundleState, offerType, offerIncentiveObject)()
    }
}

private fun onOfferIncentiveClick(
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel,
    context: Context,
    offerIncentiveObject: ByobNewOfferObject,
    offerType: Int
) {
    coroutineScope.launch(
        Dispatchers.IO
    ) {
        // The offer object, offerType, view model and context go to IncentiveChangedLambda on an
        // IO coroutine.
        IncentiveChangedLambda(offerIncentiveObject, offerType, myobViewModel, context)()
    }
}

private fun onBundleSelected(
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel,
    bundleName: String
) {
    coroutineScope.launch(
        Dispatchers.IO
    ) {
        // The entered bundle name is passed unchanged to BundleNameLambda on an IO coroutine.
        BundleNameLambda(bundleName, myobViewModel)()
    }
}

private fun launchBundleAction(
    coroutineScope: CoroutineScope,
    myobViewModel: ByobViewModel,
    context: Context
) {
    coroutineScope.launch(
        Dispatchers.IO
    ) {
        // Subscribe clicks build a SubscribeClickLambda and run it off the main thread.
        SubscribeClickLambda(myobViewModel, context)()
    }
}

private fun invokeBooleanCallback(
    onSheetVisibilityChange: (Boolean) -> Unit,
    isVisible: Boolean
) {
    // Forwards the sheet visibility unchanged to the caller's callback.
    onSheetVisibilityChange(isVisible)
}

private fun closeSheet(myobViewModel: ByobViewModel, byobBundleState: PopUpOpenCloseAndDataModel) {
    // Clears the same two flags as the success action, but without expiring the cache or
    // navigating.
    myobViewModel.updatePopUpOpenClose(
        byobBundleState.copy(
            isPackageOrServiceSuccess = false,
            isShowSuccessDialogPopup = false
        )
    )
}

/**
 * Acts only when action equals subscribeAction; any other request type is ignored
 * without a callback or snack.
 */
fun handleByobOfferSuccess(
    byobOfferSuccessData: ByobOfferSuccessData,
    onSuccessCallback: () -> Unit
) {
    // The response may be null; the safe calls then pass null codes and messages to AppUtils.
    val byobCheckPriceSubscribeData = byobOfferSuccessData.byobCheckPriceSubscribeResponse

    if (byobOfferSuccessData.action == ByobViewModel.subscribeAction) {
        // When the codes count as success the callback runs, and otherwise a snack is shown with
        // the message from AppUtils.getResponseMessage, built from msg and responseDesc.
        if (AppUtils.isSuccessResponse(
                byobCheckPriceSubscribeData?.resultCode,
                byobCheckPriceSubscribeData?.responseCode
            )
        ) {
            onSuccessCallback()
        }

        else setSnackStateWithDefaults(
            message = AppUtils.getResponseMessage(byobCheckPriceSubscribeData?.msg, byobCheckPriceSubscribeData?.responseDesc)

        )
    }


}





/**
 * Entry point for this route: the screen is composed as the content of showCustomSnack, with every
 * callback passed through to MyobMainScreen.
 */
@Composable
fun MyobMainRoute(
    myobViewModel: ByobViewModel,
    onBackPressed: () -> Unit,
    onSheetVisibilityChange: (Boolean) -> Unit = {},
    onNavigateToRoute: (String) -> Unit,
    onRecharge: () -> Unit

) {




    showCustomSnack(
        content = {

            MyobMainScreen(
                myobViewModel = myobViewModel,
                onBackPressed = onBackPressed,
                onSheetVisibilityChange = { isVisible -> onSheetVisibilityChange(isVisible) },
                onNavigateToRoute = onNavigateToRoute,
                onRecharge = onRecharge
            )
            BackHandler(enabled = false) {
                onBackPressed.invoke()
            }

        },
    )




}

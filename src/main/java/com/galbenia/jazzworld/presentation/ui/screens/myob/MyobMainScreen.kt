/*
 * Builds the screen for putting a bundle together, with a tab that switches between
 * NewBundleScreen and RenderSavedMyobScreen. MyobMainRoute places the screen and a back handler
 * inside showCustomSnack. MyobMainScreen turns the view model's flows into Compose state and shows
 * a progress dialog while a shared loading flag is true. It also renders two popups whose
 * visibility lives in the view model. MyobMainScreenContent sends the user's choices to the view
 * model as coroutines on Dispatchers.IO, and handleByobCheckPrice turns a subscribe response into
 * either a success callback or a snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import accessibility.AccessibilityLabels
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.general.GeneralPopup
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupUi
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.MyobSelectionTab
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.MyobTopBar
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun MyobMainRoute(
    myobViewModel: ByobViewModel,
    onBackPressed: () -> Unit,
    onTextFieldClick: (isFocused: Boolean) -> Unit = {}
) {
    showCustomSnack {
        MyobMainScreen(
            myobViewModel = myobViewModel,
            onBackPressed = onBackPressed,
            onTextFieldClick = remember(onTextFieldClick) { MyobMainScreenMyobMainRouteClosure2x1x1(onTextFieldClick) }
        )
        // While composed, this intercepts the system back press and forwards it to onBackPressed,
        // wrapped and remembered the same way as the text-field callback.
        BackHandler(onBack = remember(onBackPressed) { MyobMainScreenMyobMainRouteClosure2x2x1(onBackPressed) })
    }
}


@Composable
fun MyobMainScreen(
    myobViewModel: ByobViewModel,
    onBackPressed: () -> Unit,
    onTextFieldClick: (isFocused: Boolean) -> Unit = {},
) {

    // True selects the new-bundle tab; because it is only remembered, it returns to true whenever
    // the screen re-enters composition.
    val newbundleSelected = remember { mutableStateOf(true) }
    // shared with the loading collectors below
    val isLoading = AtomicReference<MutableState<Boolean>?>(remember { mutableStateOf(false) })
    // Read straight from the view model on each recomposition rather than collected from a flow.
    val incentiveDataList = myobViewModel.incentiveDataList
    // Starts at 0 and is handed to NewBundleScreen, which reads and may change it, so the choice
    // survives recomposition.
    val lastValiditySelectedIndex = remember { mutableStateOf(0) }
    // Coroutines launched from this scope are cancelled when the screen leaves composition,
    // including the IO work started by the popups and bundle callbacks.
    val scope = rememberCoroutineScope()
    // remember keeps one flow instance across recompositions; collectAsStateWithLifecycle collects
    // only while the lifecycle is at least STARTED.
    val bundleModel by remember { myobViewModel.bundleDataFlow }.collectAsStateWithLifecycle()
    // Kept as State rather than unwrapped, so the popup lambdas read the current value at click
    // time.
    val tryAgainPopup = remember { myobViewModel.tryAgainPopupData }.collectAsStateWithLifecycle()
    val subscribeConfirmationPopupData = remember { myobViewModel.subscribeConfirmationPopupData }.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The AtomicReference is rebuilt on each recomposition but always wraps the same remembered
    // MutableState, so get() is non-null here. Reading .value makes this composable recompose
    // whenever a collector flips the flag.
    if (isLoading.get()!!.value) {
        progressDialog()
    }

    // Runs once per entry into composition; collectLatest cancels a still-running handler when a
    // newer value arrives.
    LaunchedEffect(Unit) {
        myobViewModel.initialLoadingFlow.collectLatest(MyobMainScreenMyobMainScreenClosure2x1(isLoading))
    }

    // Keyed on the flow itself, so collection restarts only if the view model exposes a different
    // loadingFlow instance.
    LaunchedEffect(myobViewModel.loadingFlow) {
        myobViewModel.loadingFlow.collectLatest(MyobMainScreenMyobMainScreenClosure3x1(isLoading))
    }

    // Receives the same MutableState the collectors above write to, so the content's own collector
    // drives the same progress dialog.
    MyobMainScreenContent(
        isLoading = isLoading.get()!!,
        isNewBundleSelected = newbundleSelected,
        incentiveDataList = incentiveDataList,
        lastValiditySelectedIndex = lastValiditySelectedIndex,
        myobBundleData = bundleModel,
        onBackPressed = onBackPressed,
        onTextFieldClick = onTextFieldClick,
        context = context,
        scope = scope,
        myobViewModel = myobViewModel
    )

    // Dismiss hides the popup by storing a copy with isVisible false. The success action runs its
    // handler on the main dispatcher with the current popup state.
    TryAgainPopupUi(
        tryAgainPopup.value,
        onDismissClick = {
            myobViewModel.setTryAgainPopupData(tryAgainPopup.value.copy(isVisible = false))
        },
        onSuccessAction = {
            scope.launch(
                Dispatchers.Main,
                block = MyobMainScreenMyobMainScreenClosure5x1(myobViewModel, onBackPressed, tryAgainPopup)
            )
        },
        showSecondDivider = true,
        successBtnAccessibilityText = AccessibilityLabels.k(),
        cancelBtnAccessibilityText = AccessibilityLabels.h()
    )

    // On confirm, the popup is hidden synchronously before the IO job is launched, so it closes
    // without waiting for that work.
    GeneralPopup(
        gameResult = subscribeConfirmationPopupData.value,
        onDismissClick = {
            myobViewModel.setSubscribeConfirmationPopupData(subscribeConfirmationPopupData.value.copy(isVisible = false))
        },
        onSuccessAction = {
            myobViewModel.setSubscribeConfirmationPopupData(subscribeConfirmationPopupData.value.copy(isVisible = false))
            scope.launch(
                Dispatchers.IO,
                block = MyobMainScreenMyobMainScreenClosure7x1(myobViewModel, context, subscribeConfirmationPopupData)
            )
        }
    )

}

/**
 * Lays out the top bar, tab row and divider, then the active tab's body. It forwards bundle,
 * offer, name and subscribe events to the view model on Dispatchers.IO and shows the success
 * popup.
 */
@Composable
internal fun MyobMainScreenContent(
    isLoading: MutableState<Boolean>,
    isNewBundleSelected: MutableState<Boolean>,
    incentiveDataList: List<ByobNewOfferObject>,
    lastValiditySelectedIndex: MutableState<Int>,
    myobBundleData: MyobBundleData,
    onBackPressed: () -> Unit,
    onTextFieldClick: (isFocused: Boolean) -> Unit,
    context: Context,
    scope: CoroutineScope,
    myobViewModel: ByobViewModel
) {

    // Reading .value here makes this composable recompose each time the popup data changes.
    val byobPopUpUpdateModel: PopUpData = myobViewModel.byobPopUpFlow.collectAsStateWithLifecycle().value

    // Started once per entry into composition, this collector gets the loading flag, context, view
    // model and popup data.
    LaunchedEffect(Unit) {
        myobViewModel.byobLoadingFlow.collectLatest(
            MyobMainScreenMyobMainScreenContentClosure1x1(isLoading, context, myobViewModel, byobPopUpUpdateModel)
        )
    }


    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The theme background is applied to the Column only, so it covers just the space the
        // column's content takes.
        Column(
            modifier = Modifier
                .background(ThemeColors.backgroundColor()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MyobTopBar(
                onBackPressed = onBackPressed,
                accessibilityLabel = AccessibilityLabels.o(),
                tapActionLabel = AccessibilityLabels.a()
            )

            CustomSpacer(height = 8)

            // The tab label is compared to "New Bundles" exactly. That label sets the flag to
            // true, and any other label sets it to false and shows RenderSavedMyobScreen.
            MyobSelectionTab(
                isNewBundleSelected.value,
                onTabSelected = { tab ->
                    isNewBundleSelected.value = (tab == "New Bundles")
                }
            )

            CustomSpacer(height = 8)

            //horizontal divider
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = Dimens.dp(20)),
                color = ThemeColors.dividerColor()
            )

            // Only one body is composed at a time, so leaving a tab discards that tab's
            // composition state.
            if (isNewBundleSelected.value)
                // Each callback launches its own IO job in the screen's scope. onBundleSelect
                // passes the myobBundleData from the composition that created the lambda.
                NewBundleScreen(
                    incentiveDataList = incentiveDataList,
                    lastValiditySelectedIndex = lastValiditySelectedIndex,
                    bundleModel = myobBundleData,
                    onBundleSelect = { offerIncentiveObject, validity ->
                        scope.launch(
                            Dispatchers.IO,
                            block = MyobMainScreenMyobMainScreenContentClosure2x1x2x1(
                                myobViewModel,
                                myobBundleData,
                                validity,
                                offerIncentiveObject
                            )
                        )
                    },
                    onIncentiveOfferSelect = { offerIncentiveObject, validity ->
                        scope.launch(
                            Dispatchers.IO,
                            block = MyobIncentiveOfferHandler(
                                myobViewModel,
                                offerIncentiveObject,
                                validity,
                                context
                            )
                        )
                    },
                    onBundleNameSelect = { bundleName ->
                        scope.launch(
                            Dispatchers.IO,
                            block = MyobBundleNameSetter(bundleName, myobViewModel)
                        )
                    },
                    onSubscribeClick = {
                        scope.launch(
                            Dispatchers.IO,
                            block = MyobDataRefresher(myobViewModel, context)
                        )
                    },
                    onTextFieldClick = { isFocused -> onTextFieldClick(isFocused) },
                    buyBundlesGroupAccessibilityLabel = AccessibilityLabels.d()
                )
            else RenderSavedMyobScreen(myobViewModel)
        }
    }


    // The success popup is composed only while isSuccess() reports true for the current popup
    // data.
    if (byobPopUpUpdateModel.isSuccess()) {
        // Both callbacks hide the popup by clearing isVisible and showSuccessPopup. Only the
        // primary button also records the subscription and navigates back.
        SuccessPopupUi(byobPopUpUpdateModel, {
            myobViewModel.setByobPopUpData(
                byobPopUpUpdateModel.copy(
                    isVisible = false,
                    showSuccessPopup = false
                )
            )
        }, {
            myobViewModel.setByobPopUpData(
                byobPopUpUpdateModel.copy(
                    isVisible = false,
                    showSuccessPopup = false
                )
            )
            // The success flag is stored before onBackPressed runs, so it is already persisted
            // when the screen is left.
            AppPreferences.getInstance().setSubscriptionSuccess(true)
            onBackPressed.invoke()
        }, primaryBtnAccessibilityText = AccessibilityLabels.j())
    }
}

/**
 * Acts only when the code equals the subscribe action code; any other code returns without a
 * callback or a snackbar.
 */
internal fun handleByobCheckPrice(shopPopUpOpenCloseModel: ShopPopUpOpenCloseModel, onSuccess: (() -> Unit)) {
    // May be null, in which case null result and response codes are passed to
    // Tools.isSpecialNumber and null messages to Tools.pickMessage.
    val byobResponse = shopPopUpOpenCloseModel.response
    if (shopPopUpOpenCloseModel.code == ByobViewModel.Constants.subscribeActionCode()) {
        // Whether the response counts as success is decided entirely by Tools.isSpecialNumber from
        // the two codes.
        if (Tools.isSpecialNumber(
                resultCode = byobResponse?.resultCode,
                responseCode = byobResponse?.responseCode
            )
        ) {
            onSuccess.invoke()
        } else {
            // On failure, Tools.pickMessage chooses between msg and responseDesc, and the snackbar
            // shows the result.
            showSnackBar(
                message = Tools.pickMessage(
                    primaryMsg = byobResponse?.msg,
                    secondaryMsg = byobResponse?.responseDesc
                )
            )
        }
    }
}

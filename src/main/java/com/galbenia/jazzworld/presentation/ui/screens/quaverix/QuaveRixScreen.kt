/*
 * Builds a Compose screen that lists tunes with a player and runs a chain of popups for
 * subscribing, setting a tune and unsubscribing. QuaveRixScreenRoute gets the view model from Hilt
 * and wraps QuaveRixScreen, which collects the popup and API state flows from QuaveRixViewModel
 * and passes them down to SetPopupDialog, SetEvsaVioPopup and SetPopupDialog2. Each popup shows
 * only while a visibility flag in its PopUpData is true, and each button writes a copied PopUpData
 * back through the view model, so the screen recomposes from view model state. The pricing helpers
 * at the end pick a price from the tune response and the DataManager user data, all in the same
 * package, prepaid, postpaid order.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.data.manager.DataManager
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.faith.allPermissionsGranted
import com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card.EvsaVioListAndPlayer
import com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui.EvsaVioPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui.EvsaVioSubscribedSuccessDialog
import com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui.SetEvsaVioConfirmationPopup
import com.galbenia.jazzworld.presentation.ui.screens.quaverix.popups.ui.subscribeAndSetEvsaVioPopup
import com.galbenia.jazzworld.presentation.utils.TrackScreen
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.shared.permissions.requestAllPermissions
import app.util.AppLogger
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import accessibility.ContentDescriptions
import dimens.Dimens
import apistate.ApiState
import popupdata.AlertMessage
import popupdata.ConfirmationPopupData
import popupdata.SubscribeAlertData
import java.util.Locale

/**
 * Route entry point that gets QuaveRixViewModel from hiltViewModel, scoped to the nearest
 * ViewModelStoreOwner, and passes the navigation callbacks straight through to QuaveRixScreen
 * inside showCustomSnack.
 */
@Composable
fun QuaveRixScreenRoute(
    onBackPressed: () -> Unit,
    onRechargeClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    val viewModel: QuaveRixViewModel = hiltViewModel()
    showCustomSnack {
        QuaveRixScreen(
            onBackPressed = onBackPressed,
            onRechargeClick = onRechargeClick,
            quaveRixViewModel = viewModel,
            onDismissRequest = onDismissRequest
        )
        // System back goes to QuaveRixBackHandler, built from the same callback and view model,
        // instead of the default back action. The top bar's back arrow takes a separate path that
        // calls onBackPressed and then clearSelection.
        BackHandler(onBack = QuaveRixBackHandler(onBackPressed, viewModel))
    }
}


/**
 * Reads all screen state from the view model on each recomposition, reacts to the set-tune and
 * unsubscribe API states during composition, requests the media playback permission once, and lays
 * out the top bar, price card, divider and tune list with player. Popups are delegated to
 * SetPopupDialog and TryAgainPopupUi. Every user action ends in a view model update call, never in
 * local popup state.
 */
@Composable
fun QuaveRixScreen(
    onBackPressed: () -> Unit,
    onRechargeClick: () -> Unit,
    quaveRixViewModel: QuaveRixViewModel,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    // The popup flows here are collected with collectAsState and keep collecting while composed.
    // The response, status, selection and low-balance flows below use collectAsStateWithLifecycle,
    // which stops collecting when the lifecycle falls below STARTED.
    val evsaVioPopUpUpdateModel = quaveRixViewModel.tunePopUpState.collectAsState().value
    val jazzSubscribeTunePopUpUpdateModel = quaveRixViewModel.subscribePopUpState.collectAsState().value
    val evsaVioSetConfirmationPopupUpdateModel = quaveRixViewModel.confirmationPopUpState.collectAsState().value
    val evsaVioSetSuccessPopupUpdateModel = quaveRixViewModel.successPopUpState.collectAsState().value
    val tuneApiResponse = quaveRixViewModel.tuneResponseState.collectAsStateWithLifecycle().value
    val rbtStatusResponse = quaveRixViewModel.rbtStatusState.collectAsStateWithLifecycle().value
    val selectedEvsaVioModel = quaveRixViewModel.selectedTuneState.collectAsStateWithLifecycle().value
    val evsaVioLowBalancePopupUpdateModel = quaveRixViewModel.lowBalancePopUpState.collectAsStateWithLifecycle().value
    val actionType = remember { mutableStateOf("") }
    // The value is "subscribe" only when the server's button text equals "subscribe", ignoring
    // case. Any other text, and a null status response or null field, gives "unsubscribe".
    var subscribeText =
        if (rbtStatusResponse?.data?.subscribeBtnText?.equals(
                "subscribe",
                ignoreCase = true
            ) == true
        )
            "subscribe"
        else
            "unsubscribe"

    setActionType(actionType, subscribeText)
    // Display price with tax for the card, built by getPriceWithTax.
    val tunePrice = getPriceWithTax(context, tuneApiResponse)
    // Bare amount used by the popups to compare the tune price against the user's balance.
    val tunePriceWithoutTax = getTunePrice(tuneApiResponse)
    val evsaVioSetConfirmationPopupData = evsaVioSetConfirmationPopup(context, tuneApiResponse)
    val subscribePopupData = subscribePackagePopup(context, selectedEvsaVioModel?.title, tuneApiResponse)
    // Data for the use-tune confirmation. It shows the selected tune's title and the default tune
    // price rather than the package, prepaid or postpaid price.
    val setEvsaVioConfirmationPopupData = SubscribeAlertData(
        title = context.resources.getString(R.string.confirmation),
        subText = selectedEvsaVioModel?.title,
        price = tuneApiResponse?.data?.defaultTunePrice
    )


    ///////////////////////////////////Set Tune //////////////////////////////////

    when (val tune = quaveRixViewModel.setTuneState.collectAsState().value) {
        is ApiState.Loading -> {
            // The progress dialog stays up for as long as the set-tune state remains Loading.
            progressDialog()
        }

        is ApiState.Success -> {
            // The message embeds the selected tune's title, read from the same recomposition that
            // saw the Success state.
            var message = "You have successfully set " + selectedEvsaVioModel?.title + " as your\n" + " Jazz Tune"
            val successTuneModel = AlertMessage(title = "Successful", message = message)
            // Opens the success popup with a continue label. SetPopupDialog shows it on the next
            // recomposition because isSuccessVisible becomes true.
            quaveRixViewModel.updateSuccessPopUp(
                evsaVioSetSuccessPopupUpdateModel.copy(
                    isSuccessVisible = true,
                    actionType = context.resources.getString(R.string.continue_cap),
                    popupAction = successTuneModel
                )
            )
            // This branch runs during composition, so resetting the state stops the next
            // recomposition from calling updateSuccessPopUp again for the same result.
            quaveRixViewModel.clearSetTuneState()
        }

        is ApiState.Failure -> {
            // The failure message from the API state is shown in an error-coloured snackbar, then
            // the state is cleared for the same reason as on success.
            showSnackBar(message = tune.message, backgroundcolor = ThemeColors.snackBarErrorColor())
            quaveRixViewModel.clearSetTuneState()
        }
        else -> {}
    }
    ///////////////////////////////////Set Tune //////////////////////////////////

    ///////////////////////////////////Un-Subscribe Tune //////////////////////////////////
    when (val tune = quaveRixViewModel.unsubscribeState.collectAsState().value) {
        is ApiState.Loading -> {
            // The progress dialog stays up while the unsubscribe call is in flight.
            progressDialog()
        }

        is ApiState.Failure -> {
            showSnackBar(message = tune.message, backgroundcolor = ThemeColors.snackBarErrorColor())
            // As with set tune, clearing the state keeps the failure snackbar from repeating.
            // Success on unsubscribe needs no handling here, because callEvsaVioSubUnSubApi's
            // onComplete shows the result popup.
            quaveRixViewModel.clearUnsubscribeState()
        }
        else -> {}
    }
    ///////////////////////////////////Un-Subscribe Tune //////////////////////////////////

    val isMediaPlaybackPermission = remember { mutableStateOf(false) }

    // The result callback sets the flag only when every requested permission is granted. A denial
    // leaves it false, so later play taps show the permission snackbar instead of playing.
    val launcherPermissionsMEDIAPLAYBAK = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        if (allPermissionsGranted(permissionsMap)) {
            isMediaPlaybackPermission.value = true
        }
    }

    // The Unit key means this effect runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AppLogger.log("TAG_SERVICE_PERMISSION","LaunchedEffect start")
        // The check is strictly greater than TIRAMISU, so only API 34 and above ask for
        // FOREGROUND_SERVICE_MEDIA_PLAYBACK, the level where that permission exists. API 33 and
        // below take the else branch.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.TIRAMISU) {
            AppLogger.log("TAG_SERVICE_PERMISSION","LaunchedEffect if")
            val permissions = arrayOf(
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK
            )
            // requestAllPermissions receives both the launcher and an onAllGranted handler built
            // on the same flag. Either path can therefore set playback as allowed.
            requestAllPermissions(
                context = context,
                permissions = permissions,
                launcher = launcherPermissionsMEDIAPLAYBAK,
                onAllGranted = QuaveRixMediaPermissionGrantedHandler(isMediaPlaybackPermission),
            )
        }else{
            AppLogger.log("TAG_SERVICE_PERMISSION","LaunchedEffect else")
            // On older API levels there is nothing to request, so playback is allowed right away.
            isMediaPlaybackPermission.value = true
        }

    }

    // All popup states go in one call. The positional lambda lets success callbacks change the
    // card's action label, and onDismissRequest runs when the success popup's button is pressed.
    SetPopupDialog(
        context = context,
        tunePrice = tunePriceWithoutTax,
        evsaVioSetConfirmationPopupUpdateModel = evsaVioSetConfirmationPopupUpdateModel,
        quaveRixViewModel = quaveRixViewModel,
        jazzSubscribeTunePopUpUpdateModel = jazzSubscribeTunePopUpUpdateModel,
        evsaVioSetSuccessPopupUpdateModel = evsaVioSetSuccessPopupUpdateModel,
        evsaVioPopUpUpdateModel = evsaVioPopUpUpdateModel,
        evsaVioLowBalancePopupUpdateModel = evsaVioLowBalancePopupUpdateModel, {
            setActionType(actionType, it)
        },onDismissRequest
    )
    // Hides the try-again popup by copying its data with shouldShow false. isTryAgainVisible is
    // left unchanged.
    val updateLowBalancePopup = {
        quaveRixViewModel.updateLowBalancePopUp(
            evsaVioLowBalancePopupUpdateModel.copy(
                tryAgainPopupUpdateModel = evsaVioLowBalancePopupUpdateModel.tryAgainPopupUpdateModel?.copy(
                    shouldShow = false
                )
            )
        )
    }
    // All three buttons close the low-balance popup. The recharge button also navigates through
    // onRechargeClick.
    TryAgainPopupUi(
        tryAgainPopupData = evsaVioLowBalancePopupUpdateModel.tryAgainPopupUpdateModel,
        onPositiveButtonClick = {
            updateLowBalancePopup.invoke()
        }, onNegativeButtonClick = {
            updateLowBalancePopup.invoke()
        }, onRechargeClick = {
            updateLowBalancePopup.invoke()
            onRechargeClick.invoke()
        },
    )

    Column(
        modifier = Modifier.background(ThemeColors.screenBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(height = 20)
        EvsaVioTopBar(
            onBackPressed = {
                onBackPressed.invoke()
                quaveRixViewModel.clearSelection()
            },
            subTitle = ContentDescriptions.quaveRixSubtitle(),
            title = ContentDescriptions.quaveRixTitle()
        )
        CustomSpacer(height = 20)
        // Tapping the card opens the subscription confirmation popup handled in SetPopupDialog2.
        // The popup carries the card's action text, which decides whether accepting subscribes or
        // unsubscribes. The label's first character is upper-cased, so "subscribe" is shown as
        // "Subscribe".
        EvsaVioCard(onChangeText = {
            quaveRixViewModel.updateTunePopUp(
                evsaVioPopUpUpdateModel.copy(
                    isSubscriptionConfirmationVisible = true,
                    actionType = it,
                    confirmationPopupData = evsaVioSetConfirmationPopupData
                )
            )
        }, price = tunePrice, action = getActionType(actionType).replaceFirstChar { it.uppercase() })
        CustomSpacer(height = 20)

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaled(20)),
            color = ThemeColors.dividerColor()
        )

        CustomSpacer(height = 5)

        // sliderPosition is read through value, so slider moves reported through
        // updateSliderPosition recompose this part of the screen.
        val sliderPosition = quaveRixViewModel.sliderPosition.value
        val isPlaying = quaveRixViewModel.isPlaying
        // The list reports play, seek and set actions back through the three lambdas. Those
        // lambdas are the only place this screen calls playback on the view model.
        EvsaVioListAndPlayer(
            onSliderChange = { newPosition ->
                quaveRixViewModel.updateSliderPosition(newPosition)
            },
            sliderPosition = sliderPosition,
            isPlaying = isPlaying,
            playPauseTune = { state ->

                if (Tools.hasValue(state?.streamingFile))
                if (isMediaPlaybackPermission.value){
                    // A tune plays only when its streaming file has a value and the playback flag
                    // is true. A tune without a streaming file is ignored with no message.
                    quaveRixViewModel.playTune(state)
                }else{
                    // Shown when the streaming file exists but the permission was not granted.
                    showSnackBar(message = "Please given the required permission",backgroundcolor = ThemeColors.snackBarErrorColor())
                }
            },
            setTune = {
                if (rbtStatusResponse?.data?.subscribeBtnText?.equals(
                        "subscribe",
                        ignoreCase = true
                    ) == true
                ) {
                    // While the server still reports "subscribe", setting a tune first opens the
                    // combined subscribe-and-set popup in SetEvsaVioPopup.
                    quaveRixViewModel.updateSubscribePopUp(
                        jazzSubscribeTunePopUpUpdateModel.copy(
                            actionType = context.resources.getString(R.string.subscribe_set_tune),
                            subscribePackagePopupData = subscribePopupData,
                            isSubscribeVisible = true
                        )
                    )
                } else {
                    quaveRixViewModel.updateConfirmationPopUp(
                        evsaVioSetConfirmationPopupUpdateModel.copy(
                            subscribePackagePopupData = setEvsaVioConfirmationPopupData,
                            actionType = context.resources.getString(R.string.use_tune),
                            isConfirmationVisible = true
                        )
                    )
                }


            }
        )

    }
    // Logs the screen view under the quaveRixScreen analytics event name.
    TrackScreen(eventName = AnalyticsTracker.quaveRixScreen)

}

/**
 * Shows the subscribe-and-set popup while isSubscribeVisible is true. On accept it hides the popup
 * and checks the price against the balance. Postpaid users over the limit get a snackbar, and
 * prepaid users get the low-balance popup. Otherwise it subscribes, and
 * QuaveRixSubscribeTuneResultHandler handles the result.
 */
@Composable
fun SetEvsaVioPopup(
    jazzSubscribeTunePopUpUpdateModel : PopUpData,
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioPopUpUpdateModel: PopUpData,
    tunePrice: String,
    context: Context,
    evsaVioSetSuccessPopupUpdateModel: PopUpData,
    callbackActionType :(String) -> Unit,
    evsaVioLowBalancePopupUpdateModel: PopUpData
) {
    if (jazzSubscribeTunePopUpUpdateModel.isSubscribeVisible){
        subscribeAndSetEvsaVioPopup(
            onAcceptButtonClicked = {
                quaveRixViewModel.updateSubscribePopUp(
                    evsaVioPopUpUpdateModel.copy(isSubscribeVisible = false)
                )

                if (Tools.parseFloatSafe(tunePrice) > Tools.parseFloatSafe(getCurrentBalance())) {
                    // Postpaid users only see the credit-limit snackbar, and no API call is made.
                    if ( DataManager.getInstance().isPostpaid()) {
                        showSnackBar(message = context.getString(R.string.your_credit_limit_has_been))
                    } else {
                        // Prepaid users get the card's confirmation popup closed and the
                        // low-balance try-again popup opened with the failure text.
                        quaveRixViewModel.updateTunePopUp(evsaVioPopUpUpdateModel.copy(isSubscriptionConfirmationVisible = false))
                        quaveRixViewModel.updateLowBalancePopUp(
                            evsaVioLowBalancePopupUpdateModel.copy(
                                tryAgainPopupUpdateModel = TryAgainPopupData(
                                    errorBody = context.getString(R.string.error_msg_sub_unsub_failure),
                                    shouldShow = true
                                ),
                                isTryAgainVisible = true
                            )
                        )
                    }
                } else
                {
                    // The balance is enough, so the subscribe call runs. Its onComplete gets the
                    // success popup model and the action-label callback so the result can update
                    // both.
                    quaveRixViewModel.callSubscribeTune("subscribe",
                        onComplete =
                            QuaveRixSubscribeTuneResultHandler(quaveRixViewModel, context,
                                evsaVioSetSuccessPopupUpdateModel,callbackActionType)
                    )
                }
            },
            onDismissRequest = {
                quaveRixViewModel.updateSubscribePopUp(evsaVioPopUpUpdateModel.copy(
                    isSubscribeVisible = false
                ))
            }, popupUpdateModel = jazzSubscribeTunePopUpUpdateModel
        )
    }

}

/**
 * Composes, in order, the use-tune confirmation, the subscribe-and-set popup, the success popup
 * and SetPopupDialog2. Each one shows only when its own visibility flag is set, so any number of
 * them can be absent on a given recomposition.
 */
@Composable
fun SetPopupDialog(
    context: Context,
    tunePrice: String,
    evsaVioSetConfirmationPopupUpdateModel: PopUpData,
    quaveRixViewModel: QuaveRixViewModel,
    jazzSubscribeTunePopUpUpdateModel: PopUpData,
    evsaVioSetSuccessPopupUpdateModel: PopUpData,
    evsaVioPopUpUpdateModel: PopUpData,
    evsaVioLowBalancePopupUpdateModel: PopUpData,
    callbackActionType: (String) -> Unit,
    onDismissRequeest :() -> Unit
) {

    if (evsaVioSetConfirmationPopupUpdateModel.isConfirmationVisible) {

        SetEvsaVioConfirmationPopup(
            onAcceptButtonClicked = {
                quaveRixViewModel.setIsUsingTune(
                    context.resources.getString(R.string.use_tune) ==
                            evsaVioSetConfirmationPopupUpdateModel.actionType
                )
                quaveRixViewModel.updateConfirmationPopUp(evsaVioSetConfirmationPopupUpdateModel.copy(
                    isConfirmationVisible = false
                ))
            },
            onDismissRequest = {
                quaveRixViewModel.updateConfirmationPopUp(evsaVioSetConfirmationPopupUpdateModel.copy(
                    isConfirmationVisible = false
                ))
            }, confirmationPopupData = evsaVioSetConfirmationPopupUpdateModel
        )
    }



    SetEvsaVioPopup(
        jazzSubscribeTunePopUpUpdateModel = jazzSubscribeTunePopUpUpdateModel,
        quaveRixViewModel = quaveRixViewModel,
        evsaVioPopUpUpdateModel = evsaVioPopUpUpdateModel,
        tunePrice = tunePrice,
        context = context,
        evsaVioSetSuccessPopupUpdateModel = evsaVioSetSuccessPopupUpdateModel,
        callbackActionType = callbackActionType,
        evsaVioLowBalancePopupUpdateModel = evsaVioLowBalancePopupUpdateModel
    )




    // The success popup is shared by the set-tune, subscribe and unsubscribe flows, each of which
    // fills in its own title, message and button label.
    if (evsaVioSetSuccessPopupUpdateModel.isSuccessVisible) {
        // Runs on every composition while the success popup is visible. It writes the same true
        // value each time.
        AppPreferences.getInstance().setIsEvsaVioUsed(true)
        // The positive button hides the popup and then calls the route's onDismissRequest, passed
        // in as onDismissRequeest.
        EvsaVioSubscribedSuccessDialog(
            evsaVioSetSuccessPopupUpdateModel,
            onPositiveButtonClick = {
                quaveRixViewModel.updateSuccessPopUp(
                    evsaVioSetSuccessPopupUpdateModel.copy(
                        isSuccessVisible = false
                    )
                )
                onDismissRequeest.invoke()
            },
        )
    }

    // Handles the popup opened from EvsaVioCard, with the same price and balance inputs.
    SetPopupDialog2(
        context,
        tunePrice,
        quaveRixViewModel,
        evsaVioSetSuccessPopupUpdateModel,
        evsaVioPopUpUpdateModel,
        evsaVioLowBalancePopupUpdateModel,
        callbackActionType
    )
}

/**
 * Shows the card's confirmation popup and hides it first on accept. An actionType of "subscribe",
 * ignoring case, runs the same price and balance check as SetEvsaVioPopup before calling
 * callSubUnSubApi. Any other actionType, such as "Unsubscribe", goes straight to
 * callEvsaVioSubUnSubApi with no balance check.
 */
@Composable
fun SetPopupDialog2(
    context: Context,
    tunePrice: String,
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpData,
    evsaVioPopUpUpdateModel: PopUpData,
    evsaVioLowBalancePopupUpdateModel: PopUpData,
    callbackActionType: (String) -> Unit,
) {
    if (evsaVioPopUpUpdateModel.isSubscriptionConfirmationVisible) EvsaVioPopupUi(
        tunePopupUpdateModel = evsaVioPopUpUpdateModel,
        onDismissRequest = {
            quaveRixViewModel.updateTunePopUp(evsaVioPopUpUpdateModel.copy(
                isSubscriptionConfirmationVisible = false
            ))
        }, onAcceptButtonClicked = {
            quaveRixViewModel.updateTunePopUp(evsaVioPopUpUpdateModel.copy(
                isSubscriptionConfirmationVisible = false
            ))
            if (evsaVioPopUpUpdateModel.actionType.equals("subscribe", ignoreCase = true)) {
                if (Tools.parseFloatSafe(tunePrice) > Tools.parseFloatSafe(getCurrentBalance())) {
                    if (DataManager.getInstance().isPostpaid()) {
                        showSnackBar(message = context.getString(R.string.your_credit_limit_has_been))
                    } else {
                        // The popup was already hidden on accept, and this repeats that update
                        // before the low-balance popup opens.
                        quaveRixViewModel.updateTunePopUp(evsaVioPopUpUpdateModel.copy(isSubscriptionConfirmationVisible = false))
                        quaveRixViewModel.updateLowBalancePopUp(
                            evsaVioLowBalancePopupUpdateModel.copy(
                                tryAgainPopupUpdateModel = TryAgainPopupData(
                                    errorBody = context.getString(R.string.error_msg_sub_unsub_failure),
                                    shouldShow = true
                                ),
                                isTryAgainVisible = true
                            )
                        )
                    }
                } else {
                    // The balance is enough, so the subscribe call runs through callSubUnSubApi.
                    callSubUnSubApi(
                        quaveRixViewModel,
                        evsaVioSetSuccessPopupUpdateModel,
                        context,
                        callbackActionType
                    )
                }
            } else {
                // Unsubscribing costs nothing, so no price or balance comparison is made.
                callEvsaVioSubUnSubApi(
                    quaveRixViewModel,
                    evsaVioSetSuccessPopupUpdateModel,
                    callbackActionType,
                    context
                )
            }
        })
}

/**
 * For postpaid users the compared value is the bill total. For everyone else it is the prepaid
 * balance. The result is null when DataManager has no balance data or the field is missing.
 */
private fun getCurrentBalance(): String? {
    return if (DataManager.getInstance().isPostpaid()) DataManager.getInstance()
        .getUserBalance()?.pospaidBill?.totalBill
    else DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
}

/**
 * The label is read and written only through these two helpers.
 */
private fun getActionType(actionType: MutableState<String>) = actionType.value

private fun setActionType(actionType: MutableState<String>, it: String) {
    actionType.value = it
}

/**
 * Subscribes and, only on success, opens the success popup with a close label upper-cased in
 * Locale.ENGLISH, so the result does not vary with the device locale. It then flips the card label
 * to "unsubscribe", the next action for a subscribed user. A false result does nothing here.
 */
fun callSubUnSubApi(
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpData,
    context: Context,
    callbackActionType :(String) -> Unit
) {
    quaveRixViewModel.callSubscribeTune("subscribe", onComplete = { success ->
        if (success) {
            val successModel = evsaVioSetSuccessPopupUpdateModel.copy(
                isSuccessVisible = true,
                popupAction = AlertMessage(
                    title = "Whoohoo!",
                    message = "You have successfully subscribe to\n" + "Jazz Tunes"
                ),
                actionType = context.resources.getString(R.string.close).uppercase(Locale.ENGLISH)
            )
            quaveRixViewModel.updateSuccessPopUp(successModel)

            callbackActionType("unsubscribe")
        }
    })
}

/**
 * The inverse of callSubUnSubApi. On a successful unsubscribe it shows the success popup and
 * switches the card label back to "subscribe". A false result leaves every popup as it is.
 */
fun callEvsaVioSubUnSubApi(
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpData,
    callbackActionType: (String) -> Unit,
    context: Context,
) {
    quaveRixViewModel.callSubscribeTune("unsubscribe", onComplete = { success ->
        if (success){
            val successModel = evsaVioSetSuccessPopupUpdateModel.copy(
                isSuccessVisible = true,
                popupAction = AlertMessage(
                    title = "Successful",
                    message = "You have successfully unsubscribe to\n" + "Jazz Tunes"
                ),
                actionType = context.resources.getString(R.string.close).uppercase(Locale.ENGLISH)
            )
            quaveRixViewModel.updateSuccessPopUp(successModel)
            callbackActionType("subscribe")
        }
    })
}


/**
 * Returns the data for the subscribe-and-set popup: the tier price with its tag, the default tune
 * price, and their sum.
 */
fun subscribePackagePopup(
    context: Context,
    title: String?,
    tuneResponse: EvsaVioResponse?
): SubscribeAlertData {
    // The priority order is: a package price when the user's package name matches, then the
    // prepaid price for prepaid users, then the postpaid price for postpaid users. Otherwise the
    // price is zero. The same order is repeated in evsaVioSetConfirmationPopup, getPriceWithTax
    // and getTunePrice, and all four must change together.
    val price =
        if (
            Tools.hasValue(tuneResponse?.data?.packageTunePrice)
            && DataManager.getInstance()
                .getUserData()?.packageInfo.equals(tuneResponse?.data?.packageTuneName)
        ) {
            // The three price branches and the fallback use the same "<price tag> <amount>" shape
            // with one space, which the total calculation below depends on.
            context.getString(R.string.price_tag) +" "+ tuneResponse?.data?.packageTunePrice
        } else if (
            Tools.hasValue(tuneResponse?.data?.prepaidTunePrice)
            && DataManager.getInstance().isPrepaid()
        ) {
            context.getString(R.string.price_tag) +" "+ tuneResponse?.data?.prepaidTunePrice
        } else if (Tools.hasValue(tuneResponse?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid() ) {
            context.getString(R.string.price_tag) +" "+ tuneResponse?.data?.postpaidTunePrice
        } else {
            // With no matching price, " 0.0" is appended, so the total still parses the trailing
            // token as 0.0.
            context.getString(R.string.price_tag) + " 0.0"
        }

    // Numeric part of the price tag plus the default tune price
    val totalPrice =
        if (Tools.hasValue(price) && Tools.hasValue(tuneResponse?.data?.defaultTunePrice)) {
            // The price string has the form "<price tag> <amount>", so the last token after
            // splitting on a space is the amount. With a price tag of "Rs." and a package price of
            // "5.98", "Rs. 5.98" splits to "5.98", and a default tune price of "1.5" gives a total
            // of "7.48". A price tag that itself contains a space is skipped.
            price.split(" ").lastOrNull()?.let {
                // The let result is stringified with toString. When the split gives no last token,
                // the string is "null" instead of a number.
                Tools.parseFloatSafe(it) + Tools.parseFloatSafe(tuneResponse?.data?.defaultTunePrice)
            }.toString()
        } else {
            "0.0"
        }

    // SubscribeAlertData is built positionally, so the argument order must match its constructor's
    // parameter order.
    val subscribePackagePopupData = SubscribeAlertData(
        context.resources.getString(R.string.confirmation),
        context.getString(R.string.total_price_for_subscribing_to_selected_package_is),
        title,
        price,
        tuneResponse?.data?.defaultTunePrice,
        totalPrice,
        context.getString(R.string.are_you_sure_you_want_to_continue)
    )

    return subscribePackagePopupData
}

/**
 * Uses the same price priority as subscribePackagePopup, but returns only the tier price as the
 * popup heading. The default tune price is not added.
 */
fun evsaVioSetConfirmationPopup(context: Context, tuneResponse: EvsaVioResponse?): ConfirmationPopupData {
    val price = if (
        Tools.hasValue(tuneResponse?.data?.packageTunePrice)
        && DataManager.getInstance()
            .getUserData()?.packageInfo.equals(tuneResponse?.data?.packageTuneName)
    ) {
        context.getString(R.string.price_tag) + " " + tuneResponse?.data?.packageTunePrice
    } else if (
        Tools.hasValue(tuneResponse?.data?.prepaidTunePrice)
        && DataManager.getInstance().isPrepaid()
    ) {
        context.getString(R.string.price_tag) + " " + tuneResponse?.data?.prepaidTunePrice
    } else if (Tools.hasValue(tuneResponse?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid() ) {
        context.getString(R.string.price_tag) + " " + tuneResponse?.data?.postpaidTunePrice
    } else {
        context.getString(R.string.price_tag) + " 0.0"
    }
    val evsaVioSetConfirmationPopupData = ConfirmationPopupData(
        title = context.resources.getString(R.string.confirmation),
        subText = context.getString(R.string.total_price_for_subscribing_to_selected_package_is),
        heading = price,
        disclaimerText = context.getString(R.string.are_you_sure_you_want_to_continue),
    )
    return evsaVioSetConfirmationPopupData
}


/**
 * Unlike the popup prices, there is no space between the tag and the amount, and the tax label is
 * appended after a plus sign. A tag of "Rs.", a price of "5" and a tax label "tax" give
 * "Rs.5+tax". The fallback "0.0+" has neither the tag nor the tax label.
 */
private fun getPriceWithTax(context: Context,tuneResponse: EvsaVioResponse?): String {
    return if (
        Tools.hasValue(tuneResponse?.data?.packageTunePrice)
        && DataManager.getInstance()
            .getUserData()?.packageInfo.equals(tuneResponse?.data?.packageTuneName)
    ) {
        context.getString(R.string.price_tag)+tuneResponse?.data?.packageTunePrice + "+" +context.getString(R.string.tax)
    } else if (
        Tools.hasValue(tuneResponse?.data?.prepaidTunePrice)
        && DataManager.getInstance().isPrepaid()
    ) {
        context.getString(R.string.price_tag)+tuneResponse?.data?.prepaidTunePrice + "+" +context.getString(R.string.tax)
    } else if (Tools.hasValue(tuneResponse?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid() ) {
        context.getString(R.string.price_tag)+tuneResponse?.data?.postpaidTunePrice + "+" +context.getString(R.string.tax)
    } else {
        "0.0+"
    }
}

// Plain tune price, compared against the user's balance before subscribing
private fun getTunePrice(tuneResponse: EvsaVioResponse?): String {
    // Returns the bare amount of whichever tier matches first. The popups pass it through
    // Tools.parseFloatSafe to compare against getCurrentBalance.
    return if (
        Tools.hasValue(tuneResponse?.data?.packageTunePrice)
        && DataManager.getInstance()
            .getUserData()?.packageInfo.equals(tuneResponse?.data?.packageTuneName)
    ) {
        tuneResponse?.data?.packageTunePrice ?: ""
    } else if (
        Tools.hasValue(tuneResponse?.data?.prepaidTunePrice)
        && DataManager.getInstance().isPrepaid()
    ) {
        tuneResponse?.data?.prepaidTunePrice ?: ""
    } else if (Tools.hasValue(tuneResponse?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid() ) {
        tuneResponse?.data?.postpaidTunePrice ?: ""
    } else {
        " 0.0"
    }
}

package app.quaverix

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.balance.model.TryAgainPopupData
import app.balance.model.TryAgainPopupUi
import app.dailyreward.events.DataState
import app.evsavio.subscription.EvsaVioSubscriptionConfirmationData
import app.evsavio.subscription.EvsaVioSuccessPopupData
import app.evsavio.subscription.SetAndSubscribeEvsaVioPopUpData
import app.location.ensurePermissions
import app.popup.PopUpOpenCloseAndDataModel
import app.resources.RbtKeys
import app.startup.progressDialog
import app.ui.common.logScreenViewEvent
import dimens.scaledDp
import app.ui.quaverix.EvsaVioListAndPlayer
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.expireDashboardCache
import app.widgets.CustomSpacer
import app.widgets.setSnackStateWithDefaults
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import faith.allPermissionsGranted
import quaverix.popup.EvsaVioPopupUi
import quaverix.popup.EvsaVioSubscribedSuccessDialog
import quaverix.popup.SetEvsaVioConfirmationPopup
import quaverix.popup.SubscribeAndSetEvsaVioPopup
import java.util.Locale

@Composable
fun QuaveRixScreen(
    onBackPressed: () -> Unit,
    onRechargeClick: () -> Unit,
    quaveRixViewModel: QuaveRixViewModel,
    onDismissRequest: () -> Unit,
    onNavigateToRoute: (route: String) -> Unit
) {

    /**
     * Retrieve the current activity context from LocalContext.
     */
    val context = LocalContext.current

    /**
     * Observe the Jazz Tune popup state from the ViewModel as a Compose state.
     * Any update in the ViewModel causes recomposition in this composable.
     */
    val evsaVioPopUp by quaveRixViewModel.evsaVioPopUp.collectAsState()

    /**
     * Observe state for subscribing to a EvsaVio.
     * The state is collected from the ViewModel so UI updates when popup data changes.
     */
    val subscribeEvsaVioPopUp by quaveRixViewModel.confirmPopUp.collectAsState()

    /** Observe state for the "set Jazz Tune" confirmation popup. */
    val setConfirmationPopUp by quaveRixViewModel.setEvsaVioPopUp.collectAsState()

    /**
     * Observe state for showing a success popup after subscription.
     * The `successPopUp` state is collected from the ViewModel
     * to trigger UI updates accordingly.
     */
    val successPopUp by quaveRixViewModel.successPopUp.collectAsState()

    /**
     * Observe the TuneResponse held in the QuaveRixViewModel.
     * This is used to display all tune-related information
     */
    val tuneResponse by quaveRixViewModel.tuneResponse.collectAsStateWithLifecycle()

    val resourceResponse by quaveRixViewModel.rbtStatus.collectAsStateWithLifecycle()

    val selectedTune by quaveRixViewModel.selectedTune.collectAsStateWithLifecycle()

    /** Observe state for the low balance / try again popup. */
    val lowBalancePopUp by quaveRixViewModel.otherPopUp.collectAsStateWithLifecycle()

    /**
     * Local mutable state to track the current user action (subscribe / unsubscribe).
     * Defaults to empty string initially.
     */
    var actionType by remember {
        // Empty only until the first composition assigns it from the status response.
        mutableStateOf("")
    }

    /** Extract subscribeBtnText from the RbtStatusResponse */
    val subButtonValue = resourceResponse?.data?.subscribeBtnText

    /** Update actionType based on the button text */
    actionType = if (subButtonValue?.equals("subscribe", true) == true) "subscribe" else "unsubscribe"

    /**
     * Prepare the displayed price text along with tax.
     * This is derived from the latest tuneResponse data.
     */
    val priceTagWithTax = formatPriceWithTax(context, tuneResponse)

    /** The plain tune price used to validate the balance before subscribing. */
    val tunePriceAmount = getTunePriceValue(tuneResponse)

    /**
     * Observe the RBT subscription result state from the ViewModel.
     * This flow indicates whether the user successfully subscribed to a new RBT.
     */
    val subscribeResult = quaveRixViewModel.rbtEvents.collectAsState().value

    /**
     * Handle UI behavior based on the RBT subscription result.
     * This block updates popups, shows dialogs, and displays snackbar messages depending on the subscription outcome.
     */
    when (subscribeResult) {
        /**
         * When subscription is successfully completed:
         * 1. Show the success popup with updated tune details.
         * 2. Mark the event as consumed in the ViewModel.
         */
        is DataState.Success -> {
            // Uses the tune selected in the ViewModel. If none is selected, the title is printed
            // as "null".
            val successText =
                "You have successfully set ${selectedTune?.title} as your\n Jazz Tune"

            val data = EvsaVioSuccessPopupData(
                title = "Successful",
                description = successText
            )

            quaveRixViewModel.updateSuccessPopUp(
                successPopUp.copy(
                    isShowEvsaVioSuccessPopup = true,
                    actionType = context.resources.getString(R.string.continue_cap),
                    evsaVioSuccessPopupData = data
                )
            )
            // Marks the event as consumed. Without this the success popup would be set again on
            // each recomposition while the state stays Success.
            quaveRixViewModel.resetRbtEvents()
        }

        /**
         * When subscription fails:
         * 1. A custom SnackBar is displayed with the error message.
         * 2. Mark the event as consumed in the ViewModel.
         */
        is DataState.Error -> {
            setSnackStateWithDefaults(
                message = subscribeResult.errorMessage,
                backgroundColor = ColorPalette.snackBackground()
            )
            // Consuming the error keeps the snackbar from being raised again on every
            // recomposition.
            quaveRixViewModel.resetRbtEvents()
        }

        /**
         * Show progress when subscription is ongoing.
         * Displays a full loading dialog for the user.
         */
        is DataState.Loading -> {
            progressDialog()
        }

        else -> Unit
    }

    /**
     * Handle UI behavior based on the RBT unsubscription result.
     * Observes unsubscription state from the ViewModel and updates UI accordingly.
     */
    val unSubscribeResult = quaveRixViewModel.tuneEvents.collectAsState().value

    when (unSubscribeResult) {
        /**
         * When unsubscription fails:
         * 1. A custom SnackBar is displayed with the error message.
         * 2. Mark the event as consumed in the ViewModel.
         */
        is DataState.Error -> {
            setSnackStateWithDefaults(
                message = unSubscribeResult.errorMessage,
                backgroundColor = ColorPalette.snackBackground()
            )
            // Consumes the unsubscribe error so the snackbar fires only once.
            quaveRixViewModel.resetTuneEvents()
        }

        /**
         * Show progress when unsubscription is ongoing.
         * Displays a full loading dialog for the user.
         */
        is DataState.Loading -> {
            progressDialog()
        }

        else -> Unit
    }

    /** Build model data used in the confirmation popup shown from the tune card */
    val subscriptionDataForMyWorldPopUp = buildTuneDialogModel(context, tuneResponse)

    /** Build model data used in confirmation popup for tune subscription */
    val dataForSetEvsaVioPopUp =
        buildTuneConfirmationModel(context, selectedTune?.title, tuneResponse)

    /**
     * Prepare data model for showing confirmation popup
     * when setting a Jazz Tune.
     */
    val evsaVioSetSuccessPopupUpdateModel =
        SetAndSubscribeEvsaVioPopUpData(
            title = context.resources.getString(R.string.confirmation),
            tuneName = selectedTune?.title,
            defaultTunePrice = tuneResponse?.data?.defaultTunePrice
        )

    // Remember permission granted state
    var isPermissionGranted by remember { mutableStateOf(false) }

    //Permission launcher
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        // Mark as granted only when every requested permission was allowed
        if (allPermissionsGranted(permissionsMap)) {
            // A partial grant leaves playback blocked. Denial keeps the flag false, and tapping a
            // tune then shows a snackbar.
            isPermissionGranted = true
        }
    }

    LaunchedEffect(Unit) {
        AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect start")
        // The media-playback foreground service permission is requested only above API 33. Older
        // versions are treated as granted immediately.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect if")
            ensurePermissions(
                context = context,
                permissions = arrayOf("android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"),
                launcher = permissionLauncher,
                onPermissionGranted = {
                    AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect onPermissionGranted")
                    isPermissionGranted = true
                }
            )
        } else {
            AppLogger.log("TAG_SERVICE_PERMISSION", "LaunchedEffect else")
            isPermissionGranted = true
        }
    }

    SetPopupDialog(
        context = context,
        tunePrice = tunePriceAmount,
        evsaVioSetConfirmationPopupUpdateModel = setConfirmationPopUp,
        quaveRixViewModel = quaveRixViewModel,
        jazzSubscribeTunePopUpUpdateModel = subscribeEvsaVioPopUp,
        evsaVioSetSuccessPopupUpdateModel = successPopUp,
        evsaVioPopUpUpdateModel = evsaVioPopUp,
        evsaVioLowBalancePopupUpdateModel = lowBalancePopUp,
        callbackActionType = { mActionType ->
            actionType = mActionType
        },
        onDismissRequeest = {
            onDismissRequest()
        }
    )

    /**
     * Try Again popup which has common access across application.
     */
    TryAgainPopupUi(
        popupData = lowBalancePopUp.tryAgainPopUpData,
        firstAction = {
            quaveRixViewModel.updateOtherPopUp(
                lowBalancePopUp.copy(
                    tryAgainPopUpData = lowBalancePopUp.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
        },
        secondAction = {
            quaveRixViewModel.updateOtherPopUp(
                lowBalancePopUp.copy(
                    tryAgainPopUpData = lowBalancePopUp.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
        },
        thirdAction = {
            quaveRixViewModel.updateOtherPopUp(
                lowBalancePopUp.copy(
                    tryAgainPopUpData = lowBalancePopUp.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
            onRechargeClick()
        },
        onButtonClick = onNavigateToRoute
    )

    /**
     * Main container layout for the Jazz Tunes screen.
     * Implements a column with dynamic background, vertical alignment, and spacing.
     */
    Column(
        modifier = Modifier
            .background(ColorPalette.screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /** Adds vertical spacing using a custom spacer component. */
        CustomSpacer(height = 20)

        /**
         * Displays the top app bar showing Jazz Tunes title.
         * The back button navigates to the previous screen using [onBackPressed].
         */
        EvsaVioTobBar(
            onBackClick = {
                onBackPressed()
                quaveRixViewModel.resetState()
            },
            testTag = RbtKeys.getRbtPopupsButton(),
            contentDescription = RbtKeys.getRbtBackButton(),
        )

        /** Adds vertical spacing using a custom spacer component. */
        CustomSpacer(height = 20)


        /** Capitalizing actionType safely before passing */
        val actionTypeStr =
            actionType.takeIf { it.isNotEmpty() }?.replaceFirstChar { it.uppercase() }
                ?: actionType


        /**
         * Displays the Jazz Tune info card with the price tag and the current action type.
         */
        EvsaVioCard(
            onSubUnSubClick = {
                quaveRixViewModel.updateEvsaVioPopUp(
                    evsaVioPopUp.copy(
                        isShowJazTuneConfirmationPopUp = true,
                        actionType = it,
                        evsaVioConfirmationPopupData = subscriptionDataForMyWorldPopUp
                    )
                )
            },
            subtitle = priceTagWithTax,
            paid = actionTypeStr
        )

        /** Adds vertical spacing using a custom spacer component. */
        CustomSpacer(height = 20)

        /**
         * Draws a horizontal divider line under the header section.
         * The divider color adapts dynamically to the app's theme.
         */
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = scaledDp(20)
                ),
            color = ColorPalette.dividerColor()
        )

        /** Adds vertical spacing using a custom spacer component. */
        CustomSpacer(height = 5)

        /**
         * Displays the scrollable list of Jazz Tunes and embedded player section.
         * Interacts with ViewModel for playback state, progress control, and subscription handling.
         */
        val sliderPosition by quaveRixViewModel.sliderValue.collectAsState()
        // Read on each recomposition. The play state shown follows the ViewModel at that moment.
        val isPlaying by quaveRixViewModel.isPlaying
        EvsaVioListAndPlayer(
            onProgressChange = {
                quaveRixViewModel.setSliderValue(it)
            },
            progress = sliderPosition,
            isPlaying = isPlaying,
            onStart = { item ->
                if (AppUtils.isNotEmptyString(item.streamingFile)) {
                    /** Permission Granted**/
                    if (isPermissionGranted) {
                        quaveRixViewModel.playStreamingItem(item)
                    } else {/** Permission Denied**/
                        setSnackStateWithDefaults(
                            message = "Please given the required permission",
                            backgroundColor = ColorPalette.snackBackground()
                        )
                    }
                }
            },
            updatefavorite = {
                if (resourceResponse?.data?.subscribeBtnText?.equals(
                        "subscribe",
                        true
                    ) == true
                ) {
                    quaveRixViewModel.updateConfirmPopUp(
                        subscribeEvsaVioPopUp.copy(
                            isShowEvsaVioSubscriptionAlert = true,
                            actionType = context.resources.getString(R.string.subscribe_set_tune),
                            evsaVioSubscribeAndSetPopupData = dataForSetEvsaVioPopUp
                        )
                    )
                } else {
                    quaveRixViewModel.updateSetEvsaVioPopUp(
                        setConfirmationPopUp.copy(
                            isShowSetEvsaVioConfirmationPopup = true,
                            actionType = context.resources.getString(R.string.use_tune),
                            evsaVioSubscribeAndSetPopupData = evsaVioSetSuccessPopupUpdateModel,
                        )
                    )
                }
            }
        )
    }

    // Logs the screen view on every recomposition of this composable.
    logScreenViewEvent(AppConfig.screenName)
}

/**
 * Route entry of the Jazz Tunes screen; provides the ViewModel and handles system back.
 */
@Composable
fun QuaveRixScreenRoute(
    onBackPressed: () -> Unit,
    onRechargeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    onNavigateToRoute: (route: String) -> Unit
) {
    val quaveRixViewModel: QuaveRixViewModel = hiltViewModel()

    // The screen is hosted inside showCustomSnack so that setSnackStateWithDefaults calls made
    // from it have a snackbar to show in.
    showCustomSnack {
        QuaveRixScreen(
            onBackPressed = onBackPressed,
            onRechargeClick = onRechargeClick,
            quaveRixViewModel = quaveRixViewModel,
            onDismissRequest = onDismissRequest,
            onNavigateToRoute = onNavigateToRoute
        )

        // System back behaves like the top bar back button. Both reset the ViewModel state so
        // popups do not reappear on return.
        BackHandler {
            onBackPressed()
            quaveRixViewModel.resetState()
        }
    }
}

/**
 * Shows the subscribe popup and subscribes when the balance covers the tune price.
 */
@Composable
fun SetEvsaVioPopup(
    jazzSubscribeTunePopUpUpdateModel: PopUpOpenCloseAndDataModel,
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    tunePrice: String,
    context: Context,
    evsaVioSetSuccessPopupUpdateModel: PopUpOpenCloseAndDataModel,
    callbackActionType: (mActionType: String) -> Unit,
    evsaVioLowBalancePopupUpdateModel: PopUpOpenCloseAndDataModel
) {
    if (jazzSubscribeTunePopUpUpdateModel.isShowEvsaVioSubscriptionAlert) {
        SubscribeAndSetEvsaVioPopup(
            onOfferSelected = { selectedOffer ->
                quaveRixViewModel.updateConfirmPopUp(
                    evsaVioPopUpUpdateModel.copy(
                        isShowEvsaVioSubscriptionAlert = false
                    )
                )

                if (AppUtils.parseFloatSafe(tunePrice) > AppUtils.parseFloatSafe(getCurrentBalance())) {
                    if (DataManager.getInstance().isPostpaid()) {
                        setSnackStateWithDefaults(
                            message = context.getString(R.string.your_credit_limit_has_been)
                        )
                        // Returns from the popup's lambda only. The subscribe popup is already
                        // closed above.
                        return@SubscribeAndSetEvsaVioPopup
                    }
                    quaveRixViewModel.updateEvsaVioPopUp(
                        evsaVioPopUpUpdateModel.copy(
                            isShowJazTuneConfirmationPopUp = false
                        )
                    )

                    quaveRixViewModel.updateOtherPopUp(
                        evsaVioLowBalancePopupUpdateModel.copy(
                            tryAgainPopUpData = TryAgainPopupData(
                                description = context.getString(R.string.error_msg_sub_unsub_failure),
                                showTryAgainPopup = true
                            )
                        )
                    )
                    return@SubscribeAndSetEvsaVioPopup
                }
                quaveRixViewModel.subscribeOrUnsubscribe(
                    "subscribe"
                ) { status ->
                    if (status) {
                        val successText =
                            "You have successfully subscribe to\nJazz Tunes"

                        val data = EvsaVioSuccessPopupData(
                            title = "Whoohoo!",
                            description = successText
                        )

                        quaveRixViewModel.updateSuccessPopUp(
                            evsaVioSetSuccessPopupUpdateModel.copy(
                                isShowEvsaVioSuccessPopup = true,
                                evsaVioSuccessPopupData = data,
                                actionType = context.resources.getString(R.string.close)
                                    .uppercase(Locale.ENGLISH)
                            )
                        )
                        // After subscribing, the card's next action becomes unsubscribe. The
                        // caller stores this value in actionType.
                        callbackActionType.invoke("unsubscribe")
                        // the subscription does not carry the tune: the chosen tune is set next
                        quaveRixViewModel.setTune(false)
                    }
                }
            },
            onCancelClick = {
                quaveRixViewModel.updateConfirmPopUp(
                    evsaVioPopUpUpdateModel.copy(
                        isShowEvsaVioSubscriptionAlert = false
                    )
                )
            },
            popUpData = jazzSubscribeTunePopUpUpdateModel
        )
    }
}

/**
 * Hosts the confirmation, subscription and success popups of the Jazz Tunes screen.
 */
@Composable
fun SetPopupDialog(
    context: Context,
    tunePrice: String,
    evsaVioSetConfirmationPopupUpdateModel: PopUpOpenCloseAndDataModel,
    quaveRixViewModel: QuaveRixViewModel,
    jazzSubscribeTunePopUpUpdateModel: PopUpOpenCloseAndDataModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpOpenCloseAndDataModel,
    evsaVioPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    evsaVioLowBalancePopupUpdateModel: PopUpOpenCloseAndDataModel,
    callbackActionType: (mActionType: String) -> Unit,
    onDismissRequeest: () -> Unit
) {

    if (evsaVioSetConfirmationPopupUpdateModel.isShowSetEvsaVioConfirmationPopup) {
        SetEvsaVioConfirmationPopup(
            onSuccess = { selectedOffer: OfferObject? ->
                quaveRixViewModel.setTune(context.resources.getString(R.string.use_tune) == evsaVioSetConfirmationPopupUpdateModel.actionType)
                quaveRixViewModel.updateSetEvsaVioPopUp(
                    evsaVioSetConfirmationPopupUpdateModel.copy(
                        isShowSetEvsaVioConfirmationPopup = false
                    )
                )

            },
            onDismiss = {
                quaveRixViewModel.updateSetEvsaVioPopUp(
                    evsaVioSetConfirmationPopupUpdateModel.copy(
                        isShowSetEvsaVioConfirmationPopup = false
                    )
                )
            },
            popUpData = evsaVioSetConfirmationPopupUpdateModel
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


    // The success popup is shared by the set, subscribe and unsubscribe flows. Dismissing it also
    // calls the screen's onDismissRequest.
    if (evsaVioSetSuccessPopupUpdateModel.isShowEvsaVioSuccessPopup) {
        // The dashboard cache is expired on every recomposition while the success popup is
        // visible, so cached dashboard data is refreshed after the tune status changes.
        expireDashboardCache(context)
        EvsaVioSubscribedSuccessDialog(
            popUpData = evsaVioSetSuccessPopupUpdateModel,
            onConfirm = {
                quaveRixViewModel.updateSuccessPopUp(
                    evsaVioSetSuccessPopupUpdateModel.copy(
                        isShowEvsaVioSuccessPopup = false
                    )
                )
                onDismissRequeest()
            },

            )
    }

    SetPopupDialog2(
        context = context,
        tunePrice = tunePrice,
        quaveRixViewModel = quaveRixViewModel,
        evsaVioSetSuccessPopupUpdateModel = evsaVioSetSuccessPopupUpdateModel,
        evsaVioPopUpUpdateModel = evsaVioPopUpUpdateModel,
        evsaVioLowBalancePopupUpdateModel = evsaVioLowBalancePopupUpdateModel,
        callbackActionType = { mActionType ->
            callbackActionType.invoke(mActionType)
        }
    )
}

/**
 * Shows the Jazz Tune popup opened from the tune card and subscribes or unsubscribes on confirmation.
 */
@Composable
fun SetPopupDialog2(
    context: Context,
    tunePrice: String,
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpOpenCloseAndDataModel,
    evsaVioPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    evsaVioLowBalancePopupUpdateModel: PopUpOpenCloseAndDataModel,
    callbackActionType: (mActionType: String) -> Unit
) {
    if (evsaVioPopUpUpdateModel.isShowJazTuneConfirmationPopUp) {
        EvsaVioPopupUi(
            popUpData = evsaVioPopUpUpdateModel,
            onDismiss = {
                quaveRixViewModel.updateEvsaVioPopUp(
                    evsaVioPopUpUpdateModel.copy(isShowJazTuneConfirmationPopUp = false)
                )
            },
            onOfferSelected = { offerObject: OfferObject? ->
                quaveRixViewModel.updateEvsaVioPopUp(
                    evsaVioPopUpUpdateModel.copy(
                        isShowJazTuneConfirmationPopUp = false
                    )
                )

                if (evsaVioPopUpUpdateModel.actionType?.equals(
                        "subscribe",
                        true
                    ) == true
                ) {
                    // Same balance check as in SetEvsaVioPopup. Only a subscribe request is
                    // checked, because unsubscribing costs nothing here.
                    if (AppUtils.parseFloatSafe(tunePrice) > AppUtils.parseFloatSafe(getCurrentBalance())) {
                        if (DataManager.getInstance().isPostpaid()) {
                            setSnackStateWithDefaults(
                                message = context.getString(R.string.your_credit_limit_has_been)
                            )
                            return@EvsaVioPopupUi
                        }
                        quaveRixViewModel.updateEvsaVioPopUp(
                            evsaVioPopUpUpdateModel.copy(
                                isShowJazTuneConfirmationPopUp = false
                            )
                        )

                        quaveRixViewModel.updateOtherPopUp(
                            evsaVioLowBalancePopupUpdateModel.copy(
                                tryAgainPopUpData = TryAgainPopupData(
                                    description = context.getString(R.string.error_msg_sub_unsub_failure),
                                    showTryAgainPopup = true
                                )
                            )
                        )
                    } else {
                        subscribeTune(
                            quaveRixViewModel,
                            evsaVioSetSuccessPopupUpdateModel,
                            context,
                            callbackActionType
                        )
                    }
                } else {
                    unsubscribeTune(
                        quaveRixViewModel,
                        evsaVioSetSuccessPopupUpdateModel,
                        callbackActionType,
                        context
                    )
                }

            }
        )
    }
}

/**
 * Postpaid users are measured against the total bill, prepaid users against the account balance.
 * The result is null when no balance is loaded.
 */
private fun getCurrentBalance(): String? {
    val dataManager = DataManager.getInstance()
    return if (dataManager.isPostpaid()) {
        dataManager.getUserBalance()?.pospaidBill?.totalBill
    } else {
        dataManager.getUserBalance()?.prepaidBalance?.balance
    }
}

/**
 * Unsubscribes and, only on a true status, shows the success popup and flips the action type.
 */
fun unsubscribeTune(
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpOpenCloseAndDataModel,
    callbackActionType: (mActionType: String) -> Unit,
    context: Context
) {
    quaveRixViewModel.subscribeOrUnsubscribe(
        "unsubscribe"
    ) { status ->
        if (status) {
            val successText =
                "You have successfully unsubscribe to\nJazz Tunes"

            val data = EvsaVioSuccessPopupData(
                title = "Successful",
                description = successText
            )

            quaveRixViewModel.updateSuccessPopUp(
                evsaVioSetSuccessPopupUpdateModel.copy(
                    isShowEvsaVioSuccessPopup = true,
                    evsaVioSuccessPopupData = data,
                    actionType = context.resources.getString(R.string.close)
                        .uppercase(Locale.ENGLISH)
                )
            )

            // After unsubscribing, the card's next action becomes subscribe again.
            callbackActionType.invoke("subscribe")
        }
    }
}

/**
 * Subscribes and, only on a true status, shows the success popup and flips the action type.
 */
fun subscribeTune(
    quaveRixViewModel: QuaveRixViewModel,
    evsaVioSetSuccessPopupUpdateModel: PopUpOpenCloseAndDataModel,
    context: Context,
    callbackActionType: (mActionType: String) -> Unit,
) {
    quaveRixViewModel.subscribeOrUnsubscribe(
        "subscribe"
    ) { status ->
        if (status) {
            val successText =
                "You have successfully subscribe to\nJazz Tunes"

            val data = EvsaVioSuccessPopupData(
                title = "Whoohoo!",
                description = successText
            )

            quaveRixViewModel.updateSuccessPopUp(
                evsaVioSetSuccessPopupUpdateModel.copy(
                    isShowEvsaVioSuccessPopup = true,
                    evsaVioSuccessPopupData = data,
                    actionType = context.resources.getString(R.string.close)
                        .uppercase(Locale.ENGLISH)
                )
            )
            // Flips the card's action to unsubscribe once the subscription succeeds.
            callbackActionType.invoke("unsubscribe")
        }
    }
}

/**
 * Builds the data of the subscribe-and-set confirmation popup, including the total price
 * (tune price plus default tune price).
 */
fun buildTuneConfirmationModel(
    context: Context,
    tuneTitle: String?,
    response: EvsaVioResponse?
): SetAndSubscribeEvsaVioPopUpData {
    // Price order: the package price applies only when the user's package equals the tune's
    // package name. Otherwise the prepaid or postpaid price is used, matching the connection type.
    // When none match, the price shows as zero.
    val priceWithTax =
        if (AppUtils.isNotEmptyString(response?.data?.packageTunePrice) &&
            DataManager.getInstance().getUserData()?.packageInfo.equals(response?.data?.packageTuneName)
        ) {
            context.getString(R.string.price_tag) + " " + response?.data?.packageTunePrice
        } else if (AppUtils.isNotEmptyString(response?.data?.prepaidTunePrice) && DataManager.getInstance().isPrepaid()) {
            context.getString(R.string.price_tag) + " " + response?.data?.prepaidTunePrice
        } else if (AppUtils.isNotEmptyString(response?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid()) {
            context.getString(R.string.price_tag) + " " + response?.data?.postpaidTunePrice
        } else {
            context.getString(R.string.price_tag) + " 0.0"
        }

    val title = context.resources.getString(R.string.confirmation)
    val titleInformation = context.getString(R.string.total_price_for_subscribing_to_selected_package_is)
    val defaultTunePrice = response?.data?.defaultTunePrice

    val totalPrice =
        if (AppUtils.isNotEmptyString(priceWithTax) && AppUtils.isNotEmptyString(response?.data?.defaultTunePrice)) {
            var total: Float? = null
            // The amount is the part after the price tag label
            val amount = priceWithTax.split(" ").lastOrNull()
            // When no amount follows the tag, total stays null and the text "null" is returned as
            // the total price.
            if (amount != null) {
                // Splits the tag-and-price text on spaces and adds the default tune price. For
                // example, a tag of "Rs." with price "10" and default price "2.5" gives 12.5. The
                // last token is taken, so a price tag that itself contains a space is skipped.
                total = AppUtils.parseFloatSafe(amount) + AppUtils.parseFloatSafe(response?.data?.defaultTunePrice)
            }
            total.toString()
        } else {
            "0.0"
        }

    val subtitle = context.getString(R.string.are_you_sure_you_want_to_continue)
    return SetAndSubscribeEvsaVioPopUpData(
        title = title,
        description = titleInformation,
        tuneName = tuneTitle,
        price = priceWithTax,
        defaultTunePrice = defaultTunePrice,
        totalPrice = totalPrice,
        confirmationMessage = subtitle
    )
}

/**
 * Builds the data of the confirmation popup opened from the tune card.
 */
fun buildTuneDialogModel(
    context: Context,
    response: EvsaVioResponse?
): EvsaVioSubscriptionConfirmationData {
    // Same price selection as the subscribe-and-set model, so both popups show the same amount for
    // the same user.
    val priceWithTax =
        if (AppUtils.isNotEmptyString(response?.data?.packageTunePrice) &&
            DataManager.getInstance().getUserData()?.packageInfo.equals(response?.data?.packageTuneName)
        ) {
            context.getString(R.string.price_tag) + " " + response?.data?.packageTunePrice
        } else if (AppUtils.isNotEmptyString(response?.data?.prepaidTunePrice) && DataManager.getInstance().isPrepaid()) {
            context.getString(R.string.price_tag) + " " + response?.data?.prepaidTunePrice
        } else if (AppUtils.isNotEmptyString(response?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid()) {
            context.getString(R.string.price_tag) + " " + response?.data?.postpaidTunePrice
        } else {
            context.getString(R.string.price_tag) + " 0.0"
        }

    val title = context.resources.getString(R.string.confirmation)
    val titleInformation = context.getString(R.string.total_price_for_subscribing_to_selected_package_is)
    val subtitle = context.getString(R.string.are_you_sure_you_want_to_continue)
    return EvsaVioSubscriptionConfirmationData(
        title = title,
        description = titleInformation,
        price = priceWithTax,
        confirmationMessage = subtitle
    )
}

/**
 * Price text shown on the tune card: price tag, price and tax label.
 */
private fun formatPriceWithTax(context: Context, response: EvsaVioResponse?): String {
    // Package pricing is checked first. A user on the tune's package pays the package price even
    // when a prepaid or postpaid price also exists.
    if (AppUtils.isNotEmptyString(response?.data?.packageTunePrice)) {
        val packageInfo = DataManager.getInstance().getUserData()?.packageInfo
        if (packageInfo.equals(response?.data?.packageTuneName)) {
            return context.getString(R.string.price_tag) + response?.data?.packageTunePrice + "+" +
                    context.getString(R.string.tax)
        }
    }
    if (AppUtils.isNotEmptyString(response?.data?.prepaidTunePrice) && DataManager.getInstance().isPrepaid()) {
        return context.getString(R.string.price_tag) + response?.data?.prepaidTunePrice + "+" +
                context.getString(R.string.tax)
    }
    if (AppUtils.isNotEmptyString(response?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid()) {
        return context.getString(R.string.price_tag) + response?.data?.postpaidTunePrice + "+" +
                context.getString(R.string.tax)
    }
    // The fallback has no price tag or tax label, unlike the other branches.
    return "0.0+"
}

/**
 * Plain tune price matching the user's package or connection type.
 */
private fun getTunePriceValue(response: EvsaVioResponse?): String {
    // Mirrors the selection in formatPriceWithTax but returns only the number, so it can be
    // compared with the balance.
    if (AppUtils.isNotEmptyString(response?.data?.packageTunePrice)) {
        val packageInfo = DataManager.getInstance().getUserData()?.packageInfo
        if (packageInfo.equals(response?.data?.packageTuneName)) {
            return response?.data?.packageTunePrice ?: ""
        }
    }
    if (AppUtils.isNotEmptyString(response?.data?.prepaidTunePrice) && DataManager.getInstance().isPrepaid()) {
        return response?.data?.prepaidTunePrice ?: ""
    }
    if (AppUtils.isNotEmptyString(response?.data?.postpaidTunePrice) && DataManager.getInstance().isPostpaid()) {
        return response?.data?.postpaidTunePrice ?: ""
    }
    // The fallback has a leading space. A null field in a matched branch returns an empty string.
    // Both are passed to AppUtils.parseFloatSafe, never parsed directly.
    return " 0.0"
}

/*
 * Builds the recharge flow as a set of dialogs, each shown or hidden by one boolean flag in a
 * RechargeDialogData. The dashboard view model holds that flag set and the current RechargeUiData.
 * Every callback copies the flag set or the recharge data with the changed fields and pushes it
 * back through setShowDialogData or setRechargeUiData, and the next composition shows the matching
 * dialog. The usual path runs from operator choice to contact, payment method, amount, card,
 * JazzCash or scratch card entry, and then the result popups. Results from the recharge view model
 * arrive through collected flows, and success and failure are sent to analytics and to shared
 * RootValues.
 */
package app.recharge

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.analytics.CardEventTypes
import app.analytics.RechargeMethodEvents
import app.analytics.RechargeSuccessEvents

import app.recharge.bundlesubscription.BundleSubscriptionDialog

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data as DashboardData
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

import app.ui.common.logDebug

import recharge.contact.RechargeContactDialog

import app.recharge.creditdebit.CreditDebitDialog
import app.recharge.creditdebit.CreditDebitWebviewResponse

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import alert.CustomAlertDialog

import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import recharge.jazzcash.JazzCashAccountContactDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.ui.lazygrid.PayViaDialog

import popup.ShowScratchSuccessDialog
import popup.SuccessRechargePopupUi

import com.galbenia.jazzworld.presentation.ui.screens.recharge.quickamount.RechargeQuickAmountDialog

import recharge.RechargeDialogData

import app.recharge.result.RechargeSuccessData

import com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards.SavedCardsPopups

import recharge.scratchcard.ScratchDialog

import app.startup.progressDialog

import app.popup.success.SuccessPopupData

import app.topup.MpinVerificationDialog

import app.balance.model.TryAgainPopupData
import app.balance.model.TryAgainPopupUi

import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils.formatAmount
import app.util.AppUtils.isNotEmptyString
import app.util.AppUtils.toPakistaniNumber
import app.util.RootValues

/**
 * Hosts every recharge dialog in one composable, so which dialog shows depends only on the flags
 * in rechargeDialog. Each callback copies the rechargeDialog and rechargeUiData instances from the
 * latest composition, so any flag a callback does not name keeps the value it had then. onToggle
 * is called with the inverse of bundleSubscriptionDialog when the mPIN dialog asks for an
 * animation toggle, and again for bundle loads when the try-again popup closes.
 */
@Composable
fun RechargeScreen(
    dashboardViewModel: DashboardViewModel,
    rechargeViewModel: RechargeViewModel,
    rechargeDialog: RechargeDialogData,
    rechargeUiData: RechargeUiData,
    onToggle: (Boolean) -> Unit = {}
) {
    // The saved-card list from the recharge view model feeds the saved-cards popup and the choice
    // between the saved-card and new-card dialogs, through getTokenizationResponse.
    val tokenizationResponse = remember { rechargeViewModel.cardsListPostVerifyFlow }.collectAsStateWithLifecycle()
    // Dashboard data is read only for the operator list passed to the prepaid or postpaid dialog,
    // and it is null until the dashboard view model supplies it.
    val dashboardData = remember { dashboardViewModel.dashboardData }.collectAsStateWithLifecycle()
    // Controls only the delete-card confirmation, so it is kept in this composable and not in
    // RechargeDialogData.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // The remembered MutableState is what keeps the chosen card across recompositions. The
    // AtomicReference around it is built again on each composition, but it always wraps that same
    // non-null state, and nothing in this file stores null in it. That is what the !! calls in
    // onSavedCardClicked and confirmCardDelete depend on.
    val selectedCard = AtomicReference<MutableState<TokenizedCardItem>?>(remember { mutableStateOf(TokenizedCardItem()) })
    // Coroutines started from dialog callbacks run in this scope and are cancelled when
    // RechargeScreen leaves the composition.
    val coroutine = rememberCoroutineScope()

    // Drives the full-screen progress dialog, and it is handed to the payment-type and
    // scratch-card collectors so they can show and hide it.
    val isLoading = remember { mutableStateOf(false) }
    val context = LocalContext.current

    if (isLoading.value) {
        progressDialog()
    }
    val deleteCardState = rechargeViewModel.paymentTypeFlow
    // Keyed on the flow object, so the collection starts again only if paymentTypeFlow returns a
    // different instance. collectLatest cancels a handler that is still running when a newer value
    // arrives.
    LaunchedEffect(deleteCardState) {
        rechargeViewModel.paymentTypeFlow.collectLatest(DeleteCardStateLambda(isLoading, context))
    }

    // Null while the dashboard data is not loaded, and then the operator list passed on is null
    // too.
    val data = getDashboardData(dashboardData)
    val omnoOP = data?.appConfigurations?.omnoRechargeOperator
    val rechargeDialogState = rechargeDialog.rechargeDialog

    // ---------------------- Prepaid postpaid dialog -----------------------------------//
    PrepaidPostpaidDialog(
        operators = omnoOP,
        isVisible = rechargeDialogState,
        onDisMiss = {
            dashboardViewModel.setShowDialogData(rechargeDialog.copy(rechargeDialog = false))
        },
        onRechargeSelected = { ifQuick ->
            onRechargeSelected(dashboardViewModel, rechargeDialog, rechargeViewModel, ifQuick)
        },
        rechargeType = rechargeDialog.rechargeType,
        requestSavedCardTokenizeApi = {
            requestTokenization(rechargeViewModel)
        }
    )

    // ---------------------- Recharge contact dialog -----------------------------------//
    RechargeContactDialog(
        showDialog = rechargeDialog.rechargeContactDialog,
        rechargeViewModel = rechargeViewModel,
        rechargeUiData = rechargeUiData,
        onDisMiss = {
            onCancelAction(dashboardViewModel, rechargeDialog)
        },
        onRechargeContactClick = {
            onTransferToContact(dashboardViewModel, rechargeUiData, rechargeDialog, it)
        }
    )

    // ---------------------- Bundle subscription dialog ---------------------------------//
    BundleSubscriptionDialog(
        show = rechargeDialog.bundleSubscriptionDialog,
        rechargeViewModel = rechargeViewModel,
        rechargeUiData = rechargeUiData,
        onDisMiss = {
            onDismissRecharge(dashboardViewModel, rechargeDialog)
        },
        onRechargeContactClick = {
            onContactSelected(rechargeUiData, dashboardViewModel, rechargeDialog, it)
        }
    )

    // ---------------------- Pay Via dialog --------------------------------------------//
    PayViaDialog(
        showDialog = rechargeDialog.payViaDialog,
        rechargeUiData = rechargeUiData,
        onDisMiss = {
            onClearRecharge(dashboardViewModel, rechargeDialog)
        },
        onRechargeSelected = {
            onQuickAmountSelected(dashboardViewModel, rechargeUiData, rechargeDialog, rechargeViewModel, tokenizationResponse, it)
        }
    )

    // ---------------------- Quick Amount dialog ---------------------------------------//
    RechargeQuickAmountDialog(
        rechargeContactDialog = rechargeDialog.rechargeQuickAmountDialog,
        rechargeViewModel = rechargeViewModel,
        rechargeUiData = rechargeUiData,
        onDisMiss = {
            onRetryAction(dashboardViewModel, rechargeDialog)
        },
        onQuickAmountSelected = { rechargeAmount, isQuickAmount ->
            onAmountChanged(dashboardViewModel, rechargeUiData, rechargeDialog, rechargeViewModel,
                tokenizationResponse, rechargeAmount, isQuickAmount)
        }
    )

    /* ---------------------- Show saved cards popups --------------------------------*/
    SavedCardsPopups(
        showSaveDialog = rechargeDialog.savedCardDialoge,
        tokenizationResponse = getTokenizationResponse(tokenizationResponse),
        onDisMiss = {
            onSavedCardsShown(dashboardViewModel, rechargeDialog)
        },
        onSavedCardClick = {
            onSavedCardSelected(dashboardViewModel, rechargeUiData, rechargeDialog, tokenizationResponse, it)
        },
        onDeleteCardClick = {
            onSavedCardClicked(showDeleteDialog, selectedCard, it)
        },
        onAddCardClick = {
            onPayWithNewCard(dashboardViewModel, rechargeUiData, rechargeDialog)
        }
    )
    /* ---------------------- Saved cards delete dialog --------------------------------*/
    CustomAlertDialog(
        showDialog = showDeleteDialog.value,
        title = stringResource(R.string.dialog_delete_card),
        firstButtonText = stringResource(R.string.delete),
        secondButtonText = stringResource(R.string.cancel).uppercase(Locale.ENGLISH),
        description = stringResource(R.string.dialog_delete_card_message),
        onDismiss = {
            hideDeleteDialog(showDeleteDialog)
        },
        onConfirm = {
            confirmCardDelete(showDeleteDialog, rechargeViewModel, selectedCard)
        },
    )

    // ---------------------- JazzCash account contact dialog ---------------------------//
    JazzCashAccountContactDialog(
        showDialog = rechargeDialog.jazzCashAccountContactDialog,
        rechargeViewModel = rechargeViewModel,
        rechargeUiData = rechargeUiData,
        onDisMiss = {
            onShowPaymentOptions(dashboardViewModel, rechargeDialog)
        },
        onJazzCashContactClick = { jazzAcc, _ ->
            sendOtpForJazzCash(context, dashboardViewModel, rechargeUiData, jazzAcc, null)
        }
    )

    // ---------------------- Pin verification dialog ----------------------------------//
    val uiData = remember { mutableStateOf(SuccessPopupData()) }

    // A successful mPIN result is stored in uiData before the JazzCash success dialog opens, so
    // that dialog reads the new result on its first frame.
    MpinVerificationDialog(
        showDialog = rechargeDialog.mPINVerificationDialog,
        rechargeUiData = rechargeUiData,
        onResult = { result ->
            onResultSuccess(dashboardViewModel, rechargeDialog, uiData, result)
        },
        onOperatorError = { error ->
            onOperatorError(context, rechargeUiData, error)
        },
        onChangeCard = {
            onChangeCard(dashboardViewModel, rechargeDialog)
        },
        onRechargeRetry = {
            onRechargeRetry(dashboardViewModel, rechargeDialog)
        },
        onResetForm = {
            onResetForm(dashboardViewModel, rechargeDialog)
        },
        onToggleAnimation = {
            onToggleAnimation(onToggle, rechargeDialog)
        }
    )

    // This dialog and the next one both read the same uiData. Whichever flag is set decides which
    // one shows the stored SuccessPopupData.
    ShowScratchSuccessDialog(
        showDialog = rechargeDialog.jazzCashSuccessDialoge,
        successData = getRechargeResultState(uiData),
        onPrimaryAction = {
            onPrimaryAction(rechargeViewModel, dashboardViewModel, rechargeDialog)
        },
        onSecondaryAction = {
            onFinishRecharge(rechargeViewModel, dashboardViewModel, rechargeUiData, coroutine, uiData)
        }
    )

    // The primary action only closes the card and success dialogs. The secondary action closes all
    // the listed flags and also runs the success tracking and the optional dashboard reload.
    SuccessRechargePopupUi(
        showDialog = rechargeDialog.successDialog,
        successData = getRechargeResultState(uiData),
        onPrimaryAction = {
            onSkipStep(rechargeViewModel, dashboardViewModel, rechargeDialog)
        },
        onSecondaryAction = {
            onDismissFlow(rechargeViewModel, dashboardViewModel, rechargeDialog, rechargeUiData, coroutine)
        }
    )

    // Enables the scratch dialog's continue button. submitNumberVerification sets it to true only
    // once the entered number has the full length.
    val dialogLoading = remember { mutableStateOf(false) }

    // Keyed on Unit, so it starts once while the screen stays composed. The collector is built
    // with the rechargeUiData and rechargeDialog values present at that first run.
    LaunchedEffect(Unit) {
        rechargeViewModel.scratchCardFlow.collectLatest(
            ScratchCardResultLambda(
                dashboardViewModel, isLoading, context, rechargeViewModel,
                rechargeUiData, rechargeDialog, uiData,
            )
        )
    }

    // ---------------------- Scratch card dialog ---------------------------------------//
    ScratchDialog(
        showDialog = rechargeDialog.scratchCardDialog,
        scratchCardNumber = rechargeViewModel.scratchCardInput.value,
        isButtonEnabled = getLoadingFlag(dialogLoading),
        rechargeUiData = rechargeUiData,
        onNumberChange = {
            submitNumberVerification(coroutine, rechargeViewModel, dialogLoading, it)
        },
        onContinue = {
            launchPaymentAction(coroutine, rechargeViewModel, rechargeUiData)
        },
        onBack = {
            launchDialogAction(coroutine, dashboardViewModel, rechargeDialog)
        },
    )

    // A completed card payment response is handled in a coroutine through OfferPurchaseLambda. A
    // failure closes the card dialog and opens the try-again popup through handleRechargeError.
    CreditDebitDialog(
        isIncreaseCreditLimit = rechargeDialog.creditCardDialog,
        rechargeUiData = rechargeUiData,
        onDissmissRequest = {
            onCreditCardFlow(dashboardViewModel, rechargeDialog)
        },
        onRechargeHistoryCreditCard = {
            handleRechargeResponse(coroutine, rechargeViewModel, context, rechargeUiData, dashboardViewModel, rechargeDialog, uiData, it)
        },
        onFailure = { error ->
            handleRechargeError(dashboardViewModel, rechargeDialog, context, rechargeViewModel, rechargeUiData, error)
        }
    )

    // Read on every composition, and both popup buttons copy this same value with
    // showTryAgainPopup set to false to hide it.
    val tryAgainPopupData = rechargeViewModel.tryAgainPopupFlow.collectAsStateWithLifecycle().value

    TryAgainPopupUi(
        popupData = tryAgainPopupData,
        firstAction = {
            onErrorDismiss(rechargeUiData, onToggle, rechargeDialog, rechargeViewModel, tryAgainPopupData)
        },
        secondAction = {
            onErrorRetry(rechargeUiData, onToggle, rechargeDialog, rechargeViewModel, tryAgainPopupData)
        },
        isDismissible = true,
    )
}

/**
 * Chooses the dialog that follows amount entry from rechargeUiData.payVia. JazzCash and EasyPaisa
 * both open the JazzCash account contact dialog. A card payment opens the saved-cards popup when
 * at least one tokenized card exists, and the new-card dialog otherwise. Any other payVia value,
 * such as "Scratch card", changes nothing.
 */
private fun checkTokenizationResult(
    rechargeUiData: RechargeUiData,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    data: TokenizationResponse,
) {
    when (rechargeUiData.payVia) {
        "JazzCash" -> {
            //Jazz Cash
            dashboardViewModel.setShowDialogData(rechargeDialog.copy(jazzCashAccountContactDialog = true))
        }

        "EasyPaisa" -> {
            //Easy Paisa
            dashboardViewModel.setShowDialogData(rechargeDialog.copy(jazzCashAccountContactDialog = true))
        }

        "Debit Credit card" -> {
            // A null data object or a null or empty list both count as having no saved cards, so
            // the flow goes straight to the new-card dialog.
            if (!data.data?.tokenizedCard.isNullOrEmpty()) {
                dashboardViewModel.setShowDialogData(rechargeDialog.copy(savedCardDialoge = true))
            } else {
                dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = true))
                logCardScreenView()
            }
        }
    }
}

/**
 * Runs when an operator is picked in the prepaid or postpaid dialog, and rechargeData replaces the
 * whole stored RechargeUiData rather than being merged into it.
 */
private fun onRechargeSelected(
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    rechargeViewModel: RechargeViewModel,
    rechargeData: RechargeUiData,
) {
    AppLogger.debug("TAG_QUICKAMOUNT", "onRechargeSelected rechargeData:${rechargeData}")
    // Closes the operator dialog and opens the contact dialog in one copy, so the two flags never
    // both change on separate recompositions.
    dashboardViewModel.setShowDialogData(
        rechargeDialog.copy(
            rechargeDialog = false,
            rechargeContactDialog = true
        )
    )
    dashboardViewModel.setRechargeUiData(rechargeData)
    // Clears any scratch card number left over from an earlier attempt before a new recharge
    // starts.
    rechargeViewModel.setScratchCardNumber("")
    AnalyticsLogger.logRechargeSelected(rechargeData.companyName, rechargeData.rechargeType)
}

/**
 * Asks the view model for the saved-card list. The result comes back through
 * cardsListPostVerifyFlow, which RechargeScreen collects.
 */
private fun requestTokenization(rechargeViewModel: RechargeViewModel) {
    rechargeViewModel.requestCreditCardTokenize2()
}

/**
 * Hides only the contact dialog, so the rest of the recharge state and data stays as it was.
 */
private fun onCancelAction(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(
        rechargeDialog.copy(
            rechargeContactDialog = false
        )
    )
}

/**
 * Stores the chosen number as the recipient and opens the pay-via dialog. The contact dialog flag
 * is not cleared here, so it keeps the value it had.
 */
private fun onTransferToContact(
    dashboardViewModel: DashboardViewModel,
    rechargeUiData: RechargeUiData,
    rechargeDialog: RechargeDialogData,
    phoneNumber: String,
) {
    AppLogger.debug("TAG_QUICKAMOUNT", "onRechargeContactClick phoneNumber:${phoneNumber}")
    dashboardViewModel.setRechargeUiData(rechargeUiData.copy(mobileNumber = phoneNumber))
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(payViaDialog = true))
}

/**
 * Hides only the bundle subscription dialog.
 */
private fun onDismissRecharge(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(
        rechargeDialog.copy(
            bundleSubscriptionDialog = false
        )
    )
}

/**
 * Does the same as onTransferToContact for the bundle subscription dialog: it stores the number
 * and opens the pay-via dialog, and only the log line differs.
 */
private fun onContactSelected(
    rechargeUiData: RechargeUiData,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    phoneNumber: String,
) {
    AppLogger.debug("TAG_QUICKAMOUNT", "onRechargeContactClick offerObject:${rechargeUiData.offerObject}")
    dashboardViewModel.setRechargeUiData(rechargeUiData.copy(mobileNumber = phoneNumber))
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(payViaDialog = true))
}

/**
 * Hides only the pay-via dialog, and the chosen number stays in the recharge data.
 */
private fun onClearRecharge(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(payViaDialog = false))
}

/**
 * Closes the card dialog without tracking anything, so a cancelled card payment is not reported as
 * a failure.
 */
private fun onCreditCardFlow(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = false))
}

/**
 * Handles a card payment failure. It closes the card dialog, shows the try-again popup, and
 * reports the failure both to the recharge-result tracker and to the card UI tracker with the
 * failure status.
 */
private fun handleRechargeError(
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    context: Context,
    rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    error: String
) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = false))
    var message = ""
    // getErrorMessage and the branch below apply the same rule, so the popup text and the tracked
    // message always match. For example, an empty error gives the network error string in both
    // places.
    rechargeViewModel.showTryAgainPopup(
        TryAgainPopupData(
            title = context.getString(R.string.oops),
            description = getErrorMessage(context, error),
            firstButtonTitle = context.getString(R.string.close).uppercase(),
            showTryAgainPopup = true,
        )
    )
    if (error.isNotEmptyString()) {
        message = error
        trackRechargeResult(rechargeUiData, message)
    } else {
        message = context.getString(R.string.error_msg_network)
        trackRechargeResult(rechargeUiData, message)
    }


    // A missing sourceScreen is sent as "-" so the event always has a value.
    AnalyticsTracker.trackRechargeUi(
        rechargeUiData,
        context,
        rechargeUiData.sourceScreen ?: "-",
        message,
        RechargeMethodEvents.creditCardValue,
        AnalyticsEvent.failureStatus,
        "-",
    )
}

/**
 * Runs the post-payment work for a card response in a new coroutine of the screen's scope, so the
 * dialog callback returns at once and the work is cancelled if the screen leaves the composition.
 */
private fun handleRechargeResponse(
    scope: CoroutineScope,
    rechargeViewModel: RechargeViewModel,
    context: Context,
    rechargeUiData: RechargeUiData,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    uiData: MutableState<SuccessPopupData>,
    it: CreditDebitWebviewResponse
) {
    scope.launch(
        block = OfferPurchaseLambda(it, rechargeViewModel, context, rechargeUiData, dashboardViewModel, rechargeDialog, uiData)
    )
}

/**
 * Returns the error message when it is not empty, otherwise the generic network error message.
 *
 * @param context Context instance
 * @param error Error message
 * */
fun getErrorMessage(context: Context, error: String): String {
    return if (error.isNotEmptyString()) error else context.getString(R.string.error_msg_network)
}

/**
 * Maps the payment method name to a corresponding event string.
 *
 * @param data The name of the payment method.
 * @return The corresponding event string.
 */
private fun mapPaymentMethodName(data: String): String {
    // Any name not listed falls back to the JazzCash event value. For example, an empty payVia is
    // tracked as a JazzCash recharge.
    return when (data) {
        "JazzCash" -> RechargeMethodEvents.jazzCashValue
        "EasyPaisa" -> RechargeMethodEvents.easyPaisaValue
        "Debit Credit card" -> RechargeMethodEvents.creditCardValue
        "Scratch card" -> RechargeMethodEvents.scratchCardValue
        else -> RechargeMethodEvents.jazzCashValue
    }
}

/**
 * Launches the save-number step for the given recharge data.
 *
 * @param scope The CoroutineScope in which the action will be launched.
 * @param rechargeViewModel The RechargeViewModel that handles the step.
 * @param data The RechargeUiData of the current recharge.
 */
private fun launchPaymentAction(
    scope: CoroutineScope,
    rechargeViewModel: RechargeViewModel,
    data: RechargeUiData,
) {
    // The coroutine is tied to the screen's scope, so leaving the screen cancels the save step.
    scope.launch(block = SaveNumberLambda(rechargeViewModel, data))
}

/**
 * Launches the reset of the recharge dialog state.
 *
 * @param scope The CoroutineScope in which the action will be launched.
 * @param dashboardViewInput The DashboardViewModel used to launch the action.
 * @param rechargeDialog The RechargeDialogData containing the dialog information.
 */
private fun launchDialogAction(
    scope: CoroutineScope,
    dashboardViewInput: DashboardViewModel,
    rechargeDialog: RechargeDialogData
) {
    // Runs the reset in the screen's scope when the scratch dialog's back action fires.
    scope.launch(block = ResetStateLambda(dashboardViewInput, rechargeDialog))
}

/**
 * Records the success in RootValues first, and then reloads the user's data only when the recharge
 * went to the logged-in user's own number.
 */
fun checkDashboardRefresh(
    rechargeUiData: RechargeUiData,
    scope: CoroutineScope,
    dashboardViewModel: DashboardViewModel
) {
    scope.launch {
        trackRechargeSuccess(rechargeUiData)

        // Both sides are compared in the form produced by toPakistaniNumber and held as msisdn. A
        // recharge to any other number leaves the dashboard as it is.
        if (rechargeUiData.mobileNumber.toPakistaniNumber() == DataManager.instance.getUserData()?.msisdn) {
            dashboardViewModel.loadUserData()
        }
    }
}

/**
 * Builds the success record from the account type reported by DataManager, not from
 * rechargeUiData.rechargeType, and stores it in RootValues. When the account is neither prepaid
 * nor postpaid, no record is stored. It also marks a recharge event as pending, and it logs a
 * bundle purchase when the bundle load returned a positive amount.
 */
fun trackRechargeSuccess(rechargeUiData: RechargeUiData) {
    logDebug(rechargeUiData.returnAmount.toString(), "azzz.returnAmount_setRechargeSuccessEventForDashboard")
    // The prepaid record carries the previous balance and the bundle-load details. The postpaid
    // record carries the previous bill instead.
    if (DataManager.instance.isPrepaid()) {
        val prepaidBalance = DataManager.instance.userBalance?.prepaidBalance?.balance ?: ""
        val prepaidData = RechargeSuccessData(
            rechargeType = AppConstants.prepaidKey,
            rechargeAmount = rechargeUiData.rechargeAmount,
            rechargeMethod = mapPaymentMethodName(rechargeUiData.payVia),
            previousBalance = prepaidBalance,
            operator = rechargeUiData.companyName,
            isQuickAmountSelectedForEvent = rechargeUiData.isQuickAmountSelectedForEvent,
            mobileNumber = rechargeUiData.mobileNumber,
            logLoadPackaged = rechargeUiData.isFromBundleLoad,
            rechargeOperator = rechargeUiData.selectedOperator,
            transactionId = rechargeUiData.transectionId ?: "-",
            loadWithTextValue = rechargeUiData.returnAmount?.total_Dedicated_Accounts_InclTax_Value ?: ""
        )

        // Shared through the RootValues singleton, so later screens can read the last success. A
        // newer recharge overwrites it.
        RootValues.getInstance().rechargeSuccessData = prepaidData
        logDebug(prepaidData.toString(), "azzz.returnAmount_rechargeSuccessData")
    } else if (DataManager.instance.isPostpaid()) {
        val prepaidData = RechargeSuccessData(
            rechargeType = AppConstants.postpaidKey,
            rechargeAmount = rechargeUiData.rechargeAmount,
            rechargeMethod = mapPaymentMethodName(rechargeUiData.payVia),
            previousBill = DataManager.instance.userBalance?.pospaidBill?.totalBill ?: "",
            operator = rechargeUiData.companyName,
            isQuickAmountSelectedForEvent = rechargeUiData.isQuickAmountSelectedForEvent,
            mobileNumber = rechargeUiData.mobileNumber
        )

        RootValues.getInstance().rechargeSuccessData = prepaidData
    }

    // A missing or non-numeric value becomes null, so it never passes the check below. For
    // example, "150" gives 150.0 and passes, while "0" or "abc" does not.
    var returnAmount = (rechargeUiData.returnAmount?.total_Dedicated_Accounts_Value ?: "").toDoubleOrNull();
    val returnAmountCheck = rechargeUiData.isFromBundleLoad && returnAmount != null && returnAmount > 0.0;

    // A normal recharge always sets the pending flag. A bundle load sets it only with a positive
    // returned amount. Nothing here sets the flag back to false.
    if (rechargeUiData.isFromBundleLoad) {
        if (returnAmountCheck) {
            RootValues.getInstance().pendingRechargeEvent = true
        }
    } else {
        RootValues.getInstance().pendingRechargeEvent = true
    }

    logDebug(
        (rechargeUiData.returnAmount?.total_Dedicated_Accounts_Value).toString(),
        "azzz.returnAmount_Total_Dedicated_Accounts_Value"
    )
    logDebug(returnAmount.toString(), "azzz.returnAmount_convertToInt")
    logDebug(rechargeUiData.isFromBundleLoad.toString(), "azzz.returnAmount_isFromBundleLoad")
    logDebug(returnAmountCheck.toString(), "azzz.returnAmount_returnAmountCheck")
    // Logs the bundle purchase only for a bundle load with a positive returned amount, the same
    // condition as for the pending flag above.
    if (rechargeUiData.isFromBundleLoad) {
        if (returnAmountCheck) {
            AnalyticsLogger.logBundlePurchase( "-",(rechargeUiData.returnAmount?.total_Dedicated_Accounts_Value).formatAmount(),(rechargeUiData.returnAmount?.total_Dedicated_Accounts_Value).formatAmount(),"True", "Success","-","-","-","-","-",(rechargeUiData.returnAmount?.total_Dedicated_Accounts_InclTax_Value).formatAmount())
        }
    }
}

/**
 * Builds a result record and sends it to analytics with successStatus, which is "False" unless the
 * caller passes another value. Unlike trackRechargeSuccess, it decides between prepaid and
 * postpaid from rechargeUiData.rechargeType and uses selectedOperator as the operator.
 */
fun trackRechargeResult(
    rechargeUiData: RechargeUiData,
    msg: String,
    successStatus: String = "False"
) {
    AppLogger.debug("ananan", "Selected Operator: $rechargeUiData")

    logDebug(rechargeUiData.toString(), "azzz.setRechargeFailureEvent")


    // The comparison ignores case, so "Prepaid" and "PREPAID" both match. Any other value,
    // including an empty one, is treated as postpaid.
    val rechargeData = if (rechargeUiData.rechargeType.equals(
            AppConstants.prepaidKey,
            ignoreCase = true
        )
    ) {
        RechargeSuccessData(
            rechargeType = AppConstants.prepaidKey,
            rechargeAmount = rechargeUiData.rechargeAmount,
            rechargeMethod = mapPaymentMethodName(rechargeUiData.payVia),
            previousBalance = DataManager.instance.userBalance?.prepaidBalance?.balance ?: "",
            operator = rechargeUiData.selectedOperator,
            isQuickAmountSelectedForEvent = rechargeUiData.isQuickAmountSelectedForEvent,
            mobileNumber = rechargeUiData.mobileNumber,
            logLoadPackaged = rechargeUiData.isFromBundleLoad,
            rechargeOperator = rechargeUiData.selectedOperator
        )
    } else {
        RechargeSuccessData(
            rechargeType = AppConstants.postpaidKey,
            rechargeAmount = rechargeUiData.rechargeAmount,
            rechargeMethod = mapPaymentMethodName(rechargeUiData.payVia),
            previousBill = DataManager.instance.userBalance?.pospaidBill?.totalBill ?: "",
            operator = rechargeUiData.selectedOperator,
            isQuickAmountSelectedForEvent = rechargeUiData.isQuickAmountSelectedForEvent,
            mobileNumber = rechargeUiData.mobileNumber
        )
    }

    // Bundle loads are never sent here, whatever the status, so failures from the bundle flow
    // never reach this tracker.
    if (!rechargeUiData.isFromBundleLoad) {
        AnalyticsTracker.trackRechargeResult(rechargeData, successStatus, msg)
    }
}

/**
 * Called when a payment method is picked in the pay-via dialog. It stores payVia, routes to that
 * method's next dialog, and clears any scratch input left from before.
 */
private fun onQuickAmountSelected(
    dashboardViewModel: DashboardViewModel,
    rechargeUiData: RechargeUiData,
    rechargeDialog: RechargeDialogData,
    rechargeViewModel: RechargeViewModel,
    tokenizationResponse: State<TokenizationResponse?>,
    rechargeData: RechargeUiData,
) {
    dashboardViewModel.setRechargeUiData(rechargeUiData.copy(payVia = rechargeData.payVia))
    // Receives the rechargeUiData from before payVia was stored, so the routing reads the method
    // from rechargeData.payVia, and only isFromBundleLoad from the older copy.
    handleCardTypeSelection(getTokenizationResponse(tokenizationResponse), rechargeData.payVia, dashboardViewModel, rechargeDialog, rechargeViewModel, rechargeUiData)
    rechargeViewModel.clearScratchCardInput()
}

/**
 * Routes by method name and source. A bundle load paid by card opens the saved-card or new-card
 * dialog directly. A normal recharge paid by card, EasyPaisa or JazzCash goes on to the quick
 * amount dialog. A bundle load paid by EasyPaisa or JazzCash opens the JazzCash account contact
 * dialog. "Scratch card" opens the scratch dialog. Any other name changes nothing.
 */
private fun handleCardTypeSelection(
    tokenizationData: TokenizationResponse,
    packageType: String,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
) {
    when (packageType) {
        "Debit Credit card",
        "EasyPaisa",
        "JazzCash" -> {
            // Bundle loads paid by card go straight to the saved or new card dialog
            if (rechargeUiData.isFromBundleLoad && packageType == "Debit Credit card") {
                if (!tokenizationData.data?.tokenizedCard.isNullOrEmpty()) {
                    dashboardViewModel.setShowDialogData(rechargeDialog.copy(savedCardDialoge = true))
                } else {
                    dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = true))
                    logCardScreenView()
                }
                return
            }
            // Only normal recharges inform the view model of the chosen method, and bundle loads
            // skip it.
            if (!rechargeUiData.isFromBundleLoad) {
                rechargeViewModel.onPaymentMethodSelected(packageType, rechargeUiData)
            }
            // Exactly one of the two flags ends up true. For example, isFromBundleLoad false gives
            // the quick amount dialog and no account contact dialog.
            dashboardViewModel.setShowDialogData(
                rechargeDialog.copy(
                    rechargeQuickAmountDialog = !rechargeUiData.isFromBundleLoad,
                    jazzCashAccountContactDialog = rechargeUiData.isFromBundleLoad
                )
            )
        }

        "Scratch card" -> {
            dashboardViewModel.setShowDialogData(rechargeDialog.copy(scratchCardDialog = true))
        }
    }
}

/**
 * Hides only the quick amount dialog.
 */
private fun onRetryAction(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(rechargeQuickAmountDialog = false))
}

/**
 * Stores the chosen amount and the quick-amount flag, then opens the method-specific next dialog
 * through checkTokenizationResult.
 */
private fun onAmountChanged(
    dashboardViewModel: DashboardViewModel,
    rechargeUiData: RechargeUiData,
    rechargeDialog: RechargeDialogData,
    rechargeViewModel: RechargeViewModel,
    tokenizationResponse: State<TokenizationResponse?>,
    rechargeAmount: String,
    isQuickAmount: String,
) {
    dashboardViewModel.setRechargeUiData(
        rechargeUiData.copy(
            rechargeAmount = rechargeAmount,
            isQuickAmountSelectedForEvent = isQuickAmount
        )
    )
    // The earlier copy has the same payVia as the stored data, so routing on the older
    // rechargeUiData picks the same dialog.
    checkTokenizationResult(rechargeUiData, dashboardViewModel, rechargeDialog, getTokenizationResponse(tokenizationResponse))
    rechargeViewModel.clearScratchCardInput()
}

/**
 * The flow must already hold a response whenever this runs, including each composition that builds
 * SavedCardsPopups. A null value makes the cast throw.
 */
private fun getTokenizationResponse(tokenizationResponse: State<TokenizationResponse?>): TokenizationResponse {
    return tokenizationResponse.value as TokenizationResponse
}

private fun onSavedCardsShown(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(savedCardDialoge = false))
}

/**
 * Records the chosen saved card and the number of saved cards, then opens the card dialog. The
 * saved-cards popup flag is left as it was.
 */
private fun onSavedCardSelected(
    dashboardViewModel: DashboardViewModel,
    rechargeUiData: RechargeUiData,
    rechargeDialog: RechargeDialogData,
    tokenizationResponse: State<TokenizationResponse?>,
    dataCards: TokenizedCardItem,
) {
    val response = getTokenizationResponse(tokenizationResponse)
    // The card count falls back to 0 when the response has no card list.
    dashboardViewModel.setRechargeUiData(rechargeUiData.copy(creditDebitObjectTokenized = dataCards, addCardSize = response.data?.tokenizedCard?.size ?: 0))
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = true))
    logCardScreenView()
}

/**
 * Opens the delete confirmation and remembers the card to delete, which confirmCardDelete reads
 * later.
 */
private fun onSavedCardClicked(
    showDeleteDialog: MutableState<Boolean>,
    selectedCard: AtomicReference<MutableState<TokenizedCardItem>?>,
    dataCards: TokenizedCardItem,
) {
    showDeleteDialog.value = true
    selectedCard.get()!!.value = dataCards
}

/**
 * Clears any saved card chosen earlier, then opens the card dialog, so the payment starts with no
 * tokenized card attached.
 */
private fun onPayWithNewCard(dashboardViewModel: DashboardViewModel, rechargeUiData: RechargeUiData, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setRechargeUiData(rechargeUiData.copy(creditDebitObjectTokenized = null))
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = true))
    logCardScreenView()
}

private fun hideDeleteDialog(showDeleteDialog: MutableState<Boolean>) {
    showDeleteDialog.value = false
}

/**
 * Hides the confirmation first and then asks the view model to delete the card stored by
 * onSavedCardClicked. The outcome arrives through paymentTypeFlow.
 */
private fun confirmCardDelete(
    showDeleteDialog: MutableState<Boolean>,
    rechargeViewModel: RechargeViewModel,
    selectedCard: AtomicReference<MutableState<TokenizedCardItem>?>,
) {
    showDeleteDialog.value = false
    rechargeViewModel.deleteSavedCard(selectedCard.get()!!.value)
}

/**
 * Hides only the JazzCash account contact dialog.
 */
private fun onShowPaymentOptions(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(jazzCashAccountContactDialog = false))
}

/**
 * Opens the OTP dialog for a JazzCash request on the given account, and keeps the account number
 * in the recharge data for the later steps. RechargeScreen always passes null as
 * verificationResponse.
 */
private fun sendOtpForJazzCash(
    context: Context,
    dashboardViewModel: DashboardViewModel,
    rechargeUiData: RechargeUiData,
    jazzAcc: String,
    verificationResponse: VerifyNumberResponse?,
) {
    dashboardViewModel.setOtpVerificationData(
        OtpUiData(
            phoneNumber = jazzAcc,
            requestType = GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
            isOpen = true,
            title = context.getString(R.string.verification_code),
            showDialog = true,
            verifyNumberResponse = verificationResponse
        )
    )

    dashboardViewModel.setRechargeUiData(rechargeUiData.copy(jazzAccountNumber = jazzAcc))
}

/**
 * Reads the stored popup data, which both success dialogs display.
 */
private fun getRechargeResultState(value: MutableState<SuccessPopupData>): SuccessPopupData {
    return value.value
}

internal fun setRechargeResultState(value: MutableState<SuccessPopupData>, value1: SuccessPopupData) {
    value.value = value1
}

/**
 * Stores the mPIN result for the success dialogs, then closes the operator, contact, bundle,
 * amount, pay-via, account contact and mPIN dialogs and opens the JazzCash success dialog. The
 * saved-card, card, scratch card and success dialog flags keep their values.
 */
private fun onResultSuccess(
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    uiData: MutableState<SuccessPopupData>,
    it: SuccessPopupData,
) {
    setRechargeResultState(uiData, it)
    dashboardViewModel.setShowDialogData(
        rechargeDialog.copy(
            rechargeDialog = false,
            rechargeContactDialog = false,
            bundleSubscriptionDialog = false,
            rechargeQuickAmountDialog = false,
            payViaDialog = false,
            jazzCashAccountContactDialog = false,
            mPINVerificationDialog = false,
            jazzCashSuccessDialoge = true
        )
    )
}

/**
 * Only reports the failure, with the network message when the error is empty. It does not change
 * any dialog flag or show a popup.
 */
private fun onOperatorError(context: Context, rechargeUiData: RechargeUiData, error: String) {
    var message = ""
    if (error.isNotEmptyString()) {
        message = error
        trackRechargeResult(rechargeUiData, message)
    } else {
        message = context.getString(R.string.error_msg_network)
        trackRechargeResult(rechargeUiData, message)
    }
}

/**
 * Closes the mPIN dialog, and onRechargeRetry below does exactly the same.
 */
private fun onChangeCard(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(mPINVerificationDialog = false))
}

private fun onRechargeRetry(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(mPINVerificationDialog = false))
}

/**
 * Clears the same eight flags that onResultSuccess sets, but leaves the JazzCash success dialog
 * closed too. The recharge data is not changed.
 */
private fun onResetForm(dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    dashboardViewModel.setShowDialogData(
        rechargeDialog.copy(
            rechargeDialog = false,
            rechargeContactDialog = false,
            bundleSubscriptionDialog = false,
            rechargeQuickAmountDialog = false,
            payViaDialog = false,
            jazzCashAccountContactDialog = false,
            mPINVerificationDialog = false,
            jazzCashSuccessDialoge = false
        )
    )
}

/**
 * Passes the inverse of the bundle dialog flag. For example, while the bundle dialog is open the
 * flag is true and onToggle receives false.
 */
private fun onToggleAnimation(onToggle: (Boolean) -> Unit, rechargeDialog: RechargeDialogData) {
    onToggle(!rechargeDialog.bundleSubscriptionDialog)
}

/**
 * Closes only the JazzCash success dialog and clears the scratch input. It skips the success
 * tracking and the dashboard reload that onFinishRecharge runs.
 */
private fun onPrimaryAction(
    rechargeViewModel: RechargeViewModel,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
) {
    rechargeViewModel.clearScratchCardInput()
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(jazzCashSuccessDialoge = false))
}

/**
 * Ends the flow from the JazzCash success dialog. It clears the scratch input, replaces the whole
 * flag set with a default RechargeDialogData instead of copying it, and runs the success handling.
 */
private fun onFinishRecharge(
    rechargeViewModel: RechargeViewModel,
    dashboardViewModel: DashboardViewModel,
    rechargeUiData: RechargeUiData,
    scope: CoroutineScope,
    uiData: MutableState<SuccessPopupData>,
) {
    rechargeViewModel.clearScratchCardInput()
    dashboardViewModel.setShowDialogData(RechargeDialogData())
    // The transaction id comes from the popup data stored by onResultSuccess, because the recharge
    // data does not carry it at this point.
    checkDashboardRefresh(
        rechargeUiData.copy(transectionId = getRechargeResultState(uiData).transactionId),
        scope,
        dashboardViewModel,
    )
    logDebug(rechargeUiData.toString(), "azzz.returnAmount_rechargeUiData113")
}

/**
 * Closes the card and success dialogs and clears the scratch input, with no tracking and no
 * reload.
 */
private fun onSkipStep(rechargeViewModel: RechargeViewModel, dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogData) {
    rechargeViewModel.clearScratchCardInput()
    dashboardViewModel.setShowDialogData(rechargeDialog.copy(creditCardDialog = false, successDialog = false))
}

private fun getDashboardData(dashboardViewModelInput: State<DashboardData?>): DashboardData? = dashboardViewModelInput.value

/**
 * Ends the flow from the success popup. It clears the scratch input, closes eleven listed dialogs
 * by name and runs the success handling with the recharge data as it stands. The scratch card
 * dialog flag is not in the list and keeps its value.
 */
private fun onDismissFlow(
    rechargeViewModel: RechargeViewModel,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    rechargeUiData: RechargeUiData,
    scope: CoroutineScope,
) {
    rechargeViewModel.clearScratchCardInput()
    dashboardViewModel.setShowDialogData(
        rechargeDialog.copy(
            rechargeDialog = false,
            rechargeContactDialog = false,
            bundleSubscriptionDialog = false,
            rechargeQuickAmountDialog = false,
            savedCardDialoge = false,
            payViaDialog = false,
            jazzCashAccountContactDialog = false,
            mPINVerificationDialog = false,
            creditCardDialog = false,
            successDialog = false,
            jazzCashSuccessDialoge = false
        )
    )

    checkDashboardRefresh(rechargeUiData, scope, dashboardViewModel)
}

/**
 * For a bundle load, this toggles with the inverse of the bundle dialog flag. It then hides the
 * popup and keeps the other popup fields.
 */
private fun onErrorDismiss(
    rechargeUiData: RechargeUiData,
    onToggle: (Boolean) -> Unit,
    rechargeDialog: RechargeDialogData,
    rechargeViewModel: RechargeViewModel,
    tryAgainPopupData: TryAgainPopupData,
) {
    if (rechargeUiData.isFromBundleLoad) {
        onToggle(!rechargeDialog.bundleSubscriptionDialog)
    }
    rechargeViewModel.showTryAgainPopup(tryAgainPopupData.copy(showTryAgainPopup = false))
}

/**
 * Does the same as onErrorDismiss. The retry button only hides the popup and does not run the
 * payment again.
 */
private fun onErrorRetry(
    rechargeUiData: RechargeUiData,
    onToggle: (Boolean) -> Unit,
    rechargeDialog: RechargeDialogData,
    rechargeViewModel: RechargeViewModel,
    tryAgainPopupData: TryAgainPopupData,
) {
    if (rechargeUiData.isFromBundleLoad) {
        onToggle(!rechargeDialog.bundleSubscriptionDialog)
    }
    rechargeViewModel.showTryAgainPopup(tryAgainPopupData.copy(showTryAgainPopup = false))
}

private fun getLoadingFlag(isLoading: MutableState<Boolean>): Boolean {
    return isLoading.value
}

private fun setLoadingFlag(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

/**
 * Hands the typed number to the view model in a coroutine. The continue button's flag is updated
 * only after that coroutine ends, and the handler also runs if the coroutine is cancelled or
 * fails.
 */
private fun submitNumberVerification(scope: CoroutineScope, rechargeViewModel: RechargeViewModel, isLoading: MutableState<Boolean>, number: String) {
    // For example, a 10-character number leaves the button disabled, and a 14-character one
    // enables it.
    scope.launch(block = SetMessageLambda(rechargeViewModel, number)).invokeOnCompletion {
        // A complete scratch card number has 14 characters
        setLoadingFlag(isLoading, number.length == 14)
    }
}

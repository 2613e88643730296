/*
 * Runs a multi-step mobile recharge flow in Compose. A dialog-state object decides which popup is
 * shown. Each popup's callbacks write a new copy of that state, plus the collected recharge data,
 * back through the dashboard view model, which recomposes this screen with the next step visible.
 * The path runs from the prepaid/postpaid choice to the contact number, then the payment method,
 * then an amount or a scratch card. It continues through account-number OTP, saved or new card
 * entry, or voucher entry, and ends in success or try-again popups. Results from the recharge view
 * model arrive on flows collected in effects, which toggle a local progress flag and fill shared
 * success data. Top-level helpers route the chosen payment method to its next dialog and record
 * recharge analytics.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.dialog.popups.alert.CustomAlertDialog
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.contact.RechargeContactDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.credit_debit.CreditDebitDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash.JazzCashAccountContactDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash.mpin.MPINVerificationDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.payvia.payViaDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success.ScratchSuccessDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success.SuccessRechargePopupUi
import com.galbenia.jazzworld.presentation.ui.screens.recharge.quickamount.RechargeQuickAmountDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.savedcards.SavedCardsPopup
import com.galbenia.jazzworld.presentation.ui.screens.recharge.scratch_card.scratchDialog
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.PaymentMethodTypes
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.analytics.TikTokEventNames
import com.galbenia.jazzworld.shared.utils.SessionCache
import com.galbenia.jazzworld.shared.utils.Tools
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rechargedialog.RechargeDialogState
import rechargeevent.RechargeEventData

/**
 * rechargeDialog and rechargeUiData are never mutated here: every step change sends a copy through
 * dashboardViewModel.updateRechargeDialog or updateRechargeUiData. A popup therefore opens or
 * closes only after the caller passes the updated values back in and this function recomposes.
 */
@Composable
fun RechargeScreen(
    dashboardViewModel: DashboardViewModel,
    rechargeViewModel: RechargeViewModel,
    rechargeDialog: RechargeDialogState,
    rechargeUiData: RechargeUiData
) {
    // remember keeps the same flow instance across recompositions, so collection is not restarted
    // on each one. The latest value decides, after the amount step, whether saved cards or a blank
    // card form is shown.
    val tokenizationResponse = remember { rechargeViewModel.tokenizationFlow }.collectAsStateWithLifecycle()
    val showAlertDialog = remember { mutableStateOf(false) }
    // Holds the card picked for deletion between onDeleteCard and the alert's confirm. It starts
    // as an empty TokenizedCardItem until a card is picked.
    val selectedCard = remember { mutableStateOf(TokenizedCardItem()) }
    val scope = rememberCoroutineScope()
    // Shared with the delete-card and recharge-result handlers, which flip it; while it is true
    // the progress dialog below is composed.
    val isProgress = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Filled by MPIN success or by the result and payment handlers, and read by both success
    // popups. It keeps its last value until overwritten, so a new flow can briefly show old data
    // if a popup opens before it is set.
    val successPopupData = remember { mutableStateOf(SuccessPopupData()) }
    // Set only in the completion callback of a voucher-code update, so the scratch card button
    // waits for that coroutine to finish.
    val isScratchCardButtonEnable = remember { mutableStateOf(false) }

    if (isProgress.value) progressDialog()

    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // instance. collectLatest cancels an unfinished handler run when a newer progress value
    // arrives.
    LaunchedEffect(rechargeViewModel.progressFlow) {
        rechargeViewModel.progressFlow.collectLatest(
            RechargeDeleteCardStateHandler(isProgress, context)
        )
    }

    // On selection, this hides the type dialog, opens the contact step and stores the chosen data.
    // It also clears the contact number so the contact dialog starts empty each time. The last
    // lambda asks the view model to load the recharge options.
    prepaidPostpaidDialog(
        rechargeDialog.showPrepaidPostpaid,
        {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showPrepaidPostpaid = false))
        },
        { rechargeData ->
            dashboardViewModel.updateRechargeDialog(
                rechargeDialog.copy(showPrepaidPostpaid = false, showContact = true)
            )
            dashboardViewModel.updateRechargeUiData(rechargeData)
            rechargeViewModel.updateContactNumber("")
            LogEvents.logRechargeTypeSelected(rechargeData.source, rechargeData.rechargeType)
        },
        rechargeDialog.prepaidPostpaidType,
        {
            rechargeViewModel.loadRechargeOptions()
        }
    )

    // onNext keeps showContact set in the copy and only adds showPayVia. The contact flag
    // therefore stays on while the payment method is chosen.
    RechargeContactDialog(
        rechargeDialog.showContact,
        rechargeViewModel,
        rechargeUiData,
        {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showContact = false))
        },
        { phoneNumber ->
            dashboardViewModel.updateRechargeUiData(rechargeUiData.copy(contactNumber = phoneNumber))
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showPayVia = true))
        }
    )

    // The method is passed straight to updatePaymentMethodState instead of being read from
    // rechargeUiData. That value only changes after the caller recomposes, so reading it here
    // would give the previous choice.
    payViaDialog(
        rechargeDialog.showPayVia,
        rechargeUiData,
        {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showPayVia = false))
        },
        { rechargeData ->
            dashboardViewModel.updateRechargeUiData(rechargeUiData.copy(paymentMethod = rechargeData.paymentMethod))
            updatePaymentMethodState(rechargeData.paymentMethod, dashboardViewModel, rechargeDialog)
            rechargeViewModel.resetState()
        }
    )

    // handleSelectedPaymentMethod reads only paymentMethod, which was stored at the pay-via step.
    // Passing the pre-update rechargeUiData therefore still routes correctly, even though the new
    // amount is not in it yet.
    RechargeQuickAmountDialog(
        rechargeDialog.showQuickAmount,
        rechargeViewModel,
        rechargeUiData,
        {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showQuickAmount = false))
        },
        { amount, isQuickAmountSelectedForEvent ->
            dashboardViewModel.updateRechargeUiData(
                rechargeUiData.copy(
                    amount = amount,
                    isQuickAmountSelectedForEvent = isQuickAmountSelectedForEvent
                )
            )
            handleSelectedPaymentMethod(rechargeUiData, dashboardViewModel, rechargeDialog, tokenizationResponse.value)
            rechargeViewModel.resetState()
        }
    )

    // onNewCard stores the card it receives and the tokenized card count, using 0 when data or the
    // list is null. onUseNewCard clears savedCard. Both open card entry and log the TikTok screen
    // view. onDeleteCard only stashes the card and raises the confirmation alert.
    SavedCardsPopup(
        isVisible = rechargeDialog.showSavedCards,
        tokenizedResponse = tokenizationResponse.value,
        onDismiss = {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showSavedCards = false))
        },
        onNewCard = {
            val count = tokenizationResponse.value.data?.tokenizedCard?.size ?: 0
            dashboardViewModel.updateRechargeUiData(rechargeUiData.copy(savedCard = it, savedCardCount = count))
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showCreditDebit = true))
            trackScreenView()
        },
        onDeleteCard = {
            showAlertDialog.value = true
            selectedCard.value = it
        },
        onUseNewCard = {
            dashboardViewModel.updateRechargeUiData(rechargeUiData.copy(savedCard = null))
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showCreditDebit = true))
            trackScreenView()
        }
    )

    // Confirm hides the alert before deleting. The delete's progress reaches the screen through
    // progressFlow and the handler collected above.
    CustomAlertDialog(
        showDialog = showAlertDialog.value,
        title = stringResource(R.string.dialog_delete_card),
        message = stringResource(R.string.dialog_delete_card_message),
        positiveButtonTitle = stringResource(R.string.delete),
        negativeButtonTitle = stringResource(R.string.cancel).uppercase(Locale.ENGLISH),
        onDismiss = { showAlertDialog.value = false },
        onConfirm = {
            showAlertDialog.value = false;
            rechargeViewModel.deleteSavedCard(selectedCard.value)
        },
    )

    // The JazzCash and EasyPaisa methods both reach this dialog through
    // handleSelectedPaymentMethod, and onNext uses the JazzCash OTP request type for either. The
    // entered number becomes both the OTP phone number and jazzAccountNumber.
    JazzCashAccountContactDialog(
        isVisible = rechargeDialog.showJazzCashContact,
        rechargeViewModel,
        rechargeUiData,
        onDismiss = {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showJazzCashContact = false))
        },
        onNext = {
            dashboardViewModel.showOtpScreen(
                OtpUiData(
                    phoneNumber = it,
                    requestType = GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
                    isOpen = true,
                    title = context.getString(R.string.verification_code),
                    showDialog = true
                )
            )
            dashboardViewModel.updateRechargeUiData(
                rechargeUiData.copy(
                    jazzAccountNumber = it
                )
            )
        }
    )

    // onSuccess turns off every step flag listed and turns on showRechargeSuccess. Flags it does
    // not list, such as showSavedCards, showCreditDebit and showScratchCard, keep their current
    // values. onClosePopup clears the same list without showing success, and onFailure only logs
    // failure analytics.
    MPINVerificationDialog(
        isVisible = rechargeDialog.showMpin,
        rechargeUiData,
        onSuccess = {
            successPopupData.value = it
            dashboardViewModel.updateRechargeDialog(
                rechargeDialog.copy(
                    showPrepaidPostpaid = false,
                    showContact = false,
                    showQuickAmount = false,
                    showPayVia = false,
                    showJazzCashContact = false,
                    showMpin = false,
                    showRechargeSuccess = true
                )
            )
        },
        onFailure = {
            sendRechargeAnalytics(rechargeUiData, it)
        },
        onBackPressed = {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showMpin = false))
        },
        onDismiss = {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showMpin = false))
        },
        onClosePopup = {
            dashboardViewModel.updateRechargeDialog(
                rechargeDialog.copy(
                    showPrepaidPostpaid = false,
                    showContact = false,
                    showQuickAmount = false,
                    showPayVia = false,
                    showJazzCashContact = false,
                    showMpin = false,
                    showRechargeSuccess = false
                )
            )
        }
    )

    // Both exits reset view model state. Only the close path also saves analytics and refreshes
    // the dashboard through redirectAndRefreshDashboard.
    SuccessRechargePopupUi(
        isVisible = rechargeDialog.showRechargeSuccess,
        successModel = successPopupData.value,
        onDismiss = {
            rechargeViewModel.resetState()
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showRechargeSuccess = false))
        },
        onClosePopup = {
            rechargeViewModel.resetState()
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showRechargeSuccess = false))
            redirectAndRefreshDashboard(rechargeUiData, scope, dashboardViewModel)
        }
    )

    // Dismiss clears only the card-entry and scratch-success flags. Close clears the longer list
    // of step flags, which does not include showScratchCard, then saves analytics and refreshes
    // the dashboard.
    ScratchSuccessDialog(
        isVisible = rechargeDialog.showScratchSuccess,
        successModel = successPopupData.value,
        onDismiss = {
            rechargeViewModel.resetState()
            dashboardViewModel.updateRechargeDialog(
                rechargeDialog.copy(
                    showCreditDebit = false,
                    showScratchSuccess = false
                )
            )
        },
        onClosePopup = {
            rechargeViewModel.resetState()
            dashboardViewModel.updateRechargeDialog(
                rechargeDialog.copy(
                    showPrepaidPostpaid = false,
                    showContact = false,
                    showQuickAmount = false,
                    showSavedCards = false,
                    showPayVia = false,
                    showJazzCashContact = false,
                    showMpin = false,
                    showCreditDebit = false,
                    showScratchSuccess = false,
                    showRechargeSuccess = false
                )
            )
            redirectAndRefreshDashboard(rechargeUiData, scope, dashboardViewModel)
        }
    )

    // Keyed on Unit, so this runs once while the screen stays in composition. Each result is
    // handled with the latest rechargeUiData and rechargeDialog from composition.
    val latestRechargeUiData = rememberUpdatedState(rechargeUiData)
    val latestRechargeDialog = rememberUpdatedState(rechargeDialog)
    LaunchedEffect(Unit) {
        // A fresh handler is built for each result. It receives isProgress and successPopupData,
        // the same states the progress dialog and success popups read. collectLatest cancels a
        // still-running handler if another result arrives.
        rechargeViewModel.rechargeResultFlow.collectLatest { result ->
            RechargeScratchCardResultHandler(
                isProgress,
                context,
                rechargeViewModel,
                latestRechargeUiData.value,
                dashboardViewModel,
                latestRechargeDialog.value,
                successPopupData
            )(result)
        }
    }

    // Every action runs in the composition-bound scope, so its job is cancelled if the screen
    // leaves composition. The voucher code is passed to both the updater and the completion
    // callback that sets isScratchCardButtonEnable. The phone number error text is read from
    // phoneNumberState on each recomposition.
    scratchDialog(
        isVisible = rechargeDialog.showScratchCard,
        contactNumberErrorMessage = rechargeViewModel.phoneNumberState.value,
        isButtonEnable = isScratchCardButtonEnable.value,
        rechargeUiData = rechargeUiData,
        onApplyVoucherCode = {
            scope.launch(block = RechargeVoucherNumberUpdater(rechargeViewModel, it))
                .invokeOnCompletion(RechargeVoucherButtonEnabler(it, isScratchCardButtonEnable))
        },
        onClickGenerateOTP = {
            scope.launch(block = RechargeNumberSubmitter(rechargeViewModel, rechargeUiData))
        },
        onClickCancel = {
            scope.launch(block = RechargeDialogDismisser(dashboardViewModel, rechargeDialog))
        }
    )

    // Failure hides card entry and shows a try-again popup through the view model, with the
    // message from resolveErrorMessage. Its OK text is uppercased in the default locale, unlike
    // the Locale.ENGLISH used for the delete alert. Success hands the response code and message to
    // RechargePaymentResponseHandler in a new coroutine.
    CreditDebitDialog(
        isVisible = rechargeDialog.showCreditDebit,
        rechargeUiData = rechargeUiData,
        onDismiss = {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showCreditDebit = false))
        },
        onPaymentSuccess = { resCode, msg ->
            scope.launch(
                Dispatchers.b(),
                block = RechargePaymentResponseHandler(
                    rechargeViewModel,
                    resCode,
                    context,
                    rechargeUiData,
                    msg,
                    dashboardViewModel,
                    rechargeDialog,
                    successPopupData
                )
            )
        },
        onPaymentFailure = { errorMessage ->
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showCreditDebit = false))
            val tryAgainPopupData = TryAgainPopupData(
                title = context.getString(R.string.failure_title_retry),
                message = resolveErrorMessage(context, errorMessage),
                positiveBtnText = context.getString(R.string.ok).uppercase(),
                isVisible = true
            )
            rechargeViewModel.showTryAgainPopup(tryAgainPopupData)
            sendRechargeAnalytics(rechargeUiData, errorMessage)
        }
    )

    // Read on every recomposition. Both buttons hide the popup by sending a copy with isVisible
    // false back to the view model, not by any local flag.
    val tryAgainPopupDataTmp =
        rechargeViewModel.tryAgainFlow.collectAsStateWithLifecycle().value
    TryAgainPopupUi(
        data = tryAgainPopupDataTmp,
        onDismiss = {
            rechargeViewModel.showTryAgainPopup(tryAgainPopupDataTmp.copy(isVisible = false))
        },
        onPositivePress = {
            rechargeViewModel.showTryAgainPopup(tryAgainPopupDataTmp.copy(isVisible = false))
        }
    )
}

/**
 * run returns Unit here, so callers get only the side effect of writing the progress state.
 */
internal fun setProgressDialogShown(isProgressDialog: MutableState<Boolean>, showProgress: Boolean) =
    run { isProgressDialog.value = showProgress }

/**
 * Lets handlers outside this composable replace the data shown by the success popups.
 */
internal fun setSuccessPopupData(
    state: MutableState<SuccessPopupData>,
    successResult: SuccessPopupData
) = run { state.value = successResult }

/**
 * Falls back to the generic network error text whenever Tools.hasValue rejects the given message.
 */
internal fun resolveErrorMessage(context: Context, errorMessage: String): String {
    return if (Tools.hasValue(errorMessage))
        errorMessage
    else
        context.getString(R.string.error_msg_network)
}

/**
 * Matching is exact and case-sensitive. Any other label, for example "scratch card" in lower case,
 * falls back to the JazzCash category.
 */
private fun mapPaymentMethodCategory(paymentMethod: String): String = when (paymentMethod) {
    "EasyPaisa" -> PaymentMethodTypes.easyPaisa()
    "JazzCash" -> PaymentMethodTypes.jazzCash()
    "Scratch card" -> PaymentMethodTypes.scratchCard()
    "Debit Credit card" -> PaymentMethodTypes.debitCreditCard()
    else -> PaymentMethodTypes.jazzCash()
}

/**
 * Only these four labels open a next step, and the copy keeps showPayVia set. Any other label
 * leaves the dialog state unchanged, so nothing follows the pay-via choice.
 */
internal fun updatePaymentMethodState(paymentMethod: String, dashboardViewModel: DashboardViewModel, rechargeDialog: RechargeDialogState) {
    when (paymentMethod) {
        "JazzCash", "EasyPaisa", "Debit Credit card" -> {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showQuickAmount = true))
        }
        "Scratch card" -> {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showScratchCard = true))
        }
    }
}

/**
 * Called after the amount is chosen. Any other method, including "Scratch card", matches no branch
 * and leaves the dialog state unchanged.
 */
internal fun handleSelectedPaymentMethod(
    rechargeUiData: RechargeUiData,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogState,
    tokenizationResponse: TokenizationResponse
) {
    when (rechargeUiData.paymentMethod) {
        "EasyPaisa", "JazzCash" -> {
            dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showJazzCashContact = true))
        }
        "Debit Credit card" -> {
            // A null data or null card list counts as empty. With 2 tokenized cards the
            // saved-cards popup opens; with 0 the card form opens directly and logs the screen
            // view here, which the saved-cards path logs from its own callbacks.
            val cards = tokenizationResponse.data?.tokenizedCard ?: emptyList()
            if (cards.isNotEmpty()) {
                dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showSavedCards = true))
            } else {
                dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showCreditDebit = true))
                trackScreenView()
            }
        }
    }
}

/**
 * Both steps run in one coroutine, so the recharge event is cached before the dashboard refresh
 * starts. If the scope is cancelled first, neither may run.
 */
fun redirectAndRefreshDashboard(
    rechargeUiData: RechargeUiData,
    scope: CoroutineScope,
    dashboardViewModel: DashboardViewModel
) {
    scope.launch {
        saveRechargeAnalytics(rechargeUiData)
        dashboardViewModel.refreshDashboard()
    }
}

internal fun sendRechargeAnalytics(
    rechargeUiData: RechargeUiData, errorMessage: String?
) {
    // Logs only when accountType is not "jazz", compared ignoring case, so "JAZZ" also skips the
    // event.
    if (!rechargeUiData.accountType.equals("jazz", true)) {
        // The prepaid check picks which balance field goes into the event. A missing balance or
        // bill becomes an empty string.
        val isPrepaid = DataManager.getInstance().isPrepaid()
        val rechargeEventData = if (isPrepaid) {
            RechargeEventData(
                rechargeUiData.msisdn,
                mapPaymentMethodCategory(rechargeUiData.paymentMethod),
                prepaidBalance = DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
                    ?: "",
                source = rechargeUiData.source
            )
        } else {
            RechargeEventData(
                rechargeUiData.msisdn,
                mapPaymentMethodCategory(rechargeUiData.paymentMethod),
                postpaidBill = DataManager.getInstance().getUserBalance()?.pospaidBill?.totalBill
                    ?: "",
                source = rechargeUiData.source
            )
        }
        // The flag "False" marks this as a failed recharge, and a null error message is logged as
        // "-".
        TecAnalytics.logRechargeEvent(rechargeEventData, "False", errorMessage ?: "-", null)
    }
}

/**
 * Unlike sendRechargeAnalytics, this checks isPostpaid explicitly, so a user who is neither
 * prepaid nor postpaid gets no cached event.
 */
internal fun saveRechargeAnalytics(rechargeUiData: RechargeUiData) {
    val dataManager = DataManager.getInstance()
    if (dataManager.isPrepaid()) {
        SessionCache.getInstance().setRechargeEventData(
            RechargeEventData(
                rechargeUiData.msisdn,
                mapPaymentMethodCategory(rechargeUiData.paymentMethod),
                prepaidBalance = dataManager.getUserBalance()?.prepaidBalance?.balance ?: "",
                source = rechargeUiData.source
            )
        )
    } else if (dataManager.isPostpaid()) {
        SessionCache.getInstance().setRechargeEventData(
            RechargeEventData(
                rechargeUiData.msisdn,
                mapPaymentMethodCategory(rechargeUiData.paymentMethod),
                postpaidBill = dataManager.getUserBalance()?.pospaidBill?.totalBill ?: "",
                source = rechargeUiData.source
            )
        )
    }
    // Set independently of the prepaid or postpaid branch, so a non-jazz recharge is flagged even
    // when no event was cached.
    if (!rechargeUiData.accountType.equals("jazz", true)) {
        SessionCache.getInstance().setNonJazzRecharge(true)
    }
}

/**
 * Called from every path in this file that opens card entry: both saved-card choices and the
 * no-saved-cards branch.
 */
fun trackScreenView() {
    TecAnalytics.logTikTokEvent(TikTokEventNames.creditDebitCard())
}

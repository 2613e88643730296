/*
 * Handles the result that a card-payment web view hands back. A responseCode of exactly "200"
 * counts as success, and anything else, including an empty code, counts as failure. On success the
 * RechargeViewModel is told first. A SuccessPopupData is then written into the shared popupState,
 * the dashboard's dialog data is republished with successDialog set, and dashboard data is
 * refreshed. The bundle path fills the popup with offer, number, amount and transaction details
 * and logs a success analytics event, while a plain recharge shows a short three-line popup.
 * Failure shows no popup here and only records the failure message in tracking.
 */
package app.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.RechargeMethodEvents
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.success.SuccessPopupData
import app.recharge.creditdebit.CreditDebitWebviewResponse
import app.ui.common.logDebug
import app.util.AppUtils
import com.galbenia.jazzworld.AppResources
import kotlinx.coroutines.CoroutineScope
import recharge.RechargeDialogData

class OfferPurchaseLambda(private val response: CreditDebitWebviewResponse, private val viewModel: RechargeViewModel, private val context: Context, private val amountItem: RechargeUiData, private val dashboardViewModel: DashboardViewModel, private val dialogData: RechargeDialogData, private val popupState: MutableState<SuccessPopupData>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        logDebug(response.toString(), "azzz.--response")
        if (AppUtils.isNotEmptyString(response.responseCode) && response.responseCode == "200") {
            // The view model hears about the payment before any popup is built or any dialog flag
            // is raised.
            viewModel.onCreditCardPaymentSuccess(context, amountItem, response.msg)
            // isFromBuyBundle picks between the detailed bundle summary popup and the plain
            // recharge popup.
            if (response.isFromBuyBundle) {
                setRechargeResultState(
                    popupState, SuccessPopupData(
                        title = context.getString(AppResources.string.woo_hoo),
                        bottomLabel = context.getString(AppResources.string.package_subscribed),
                        responseDes = response.msg,
                        packageTitle = context.getString(AppResources.string.packageName),
                        packageName = amountItem.offerObject?.offerName ?: "",
                        numberTitle = context.getString(AppResources.string.your_prepaid_number),
                        number = amountItem.mobileNumber,
                        remainingBalanceTitle = context.getString(AppResources.string.package_load_amount),
                        remainingBalance = amountItem.rechargeAmount,
                        validityTitle = context.getString(AppResources.string.validity_label),
                        validity = amountItem.offerObject?.validityValue ?: "",
                        buttonTitle = context.getString(AppResources.string.done).uppercase(),
                        isFromBuyBundle = true,
                        transactionIdTitle = context.getString(AppResources.string.transaction_id),
                        transactionId = response.transactionId
                    )
                )
                AnalyticsTracker.trackRechargeUi(
                    amountItem,
                    context,
                    amountItem.sourceScreen ?: "-",
                    "Success",
                    RechargeMethodEvents.getCreditCardValue(),
                    AnalyticsEvent.getSuccessEvent(),
                    response.transactionId
                )
                // dialogData is copied, so only successDialog changes, and the other flags keep
                // the values this object was constructed with.
                dashboardViewModel.setShowDialogData(dialogData.copy(successDialog = true))
            } else {
                val firstText = context.getString(AppResources.string.woo_hoo)
                val secondText = response.msg
                val rechargeType = amountItem.rechargeType
                val thirdText =
                    context.getString(AppResources.string.your_number_descrption, rechargeType)
                setRechargeResultState(
                    popupState, SuccessPopupData(
                        title = firstText,
                        responseDes = secondText,
                        bottomLabel = thirdText,
                        buttonTitle = context.getString(AppResources.string.done).uppercase()
                    )
                )
                dashboardViewModel.setShowDialogData(dialogData.copy(successDialog = true))
            }
            // the balance or bill the card paid into is asked again
            dashboardViewModel.refreshData(context, true)
        } else {
            // An empty message from the web view falls back to the generic network error text, so
            // tracking gets a readable reason.
            val msg = if (AppUtils.isNotEmptyString(response.msg)) response.msg else context.getString(
                AppResources.string.error_msg_network)
            trackRechargeResult(amountItem, msg)
            // The failure event passes "-" as the transaction id, just as a missing sourceScreen
            // becomes "-".
            AnalyticsTracker.trackRechargeUi(amountItem, context, amountItem.sourceScreen ?: "-", msg, RechargeMethodEvents.getCreditCardValue(), AnalyticsEvent.getFailureEvent(), "-")
        }
    }
}

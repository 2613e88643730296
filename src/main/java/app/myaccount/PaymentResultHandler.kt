/*
 * Handles a card-payment webview response when invoked in a coroutine scope. A non-empty "200"
 * response code counts as success. On success, the recharge view model is notified, a success
 * popup is filled from string resources and the amount item, the dashboard is told to show it, and
 * the result is tracked. Any other code only tracks a failure with a message.
 */
package app.myaccount

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.success.SuccessPopupData
import app.recharge.AmountItem
import app.recharge.RechargeViewModel
import app.recharge.trackRechargeResult
import app.recharge.trackRechargeResultOrDefault
import app.recharge.creditdebit.CreditDebitWebviewResponse
import app.util.AppUtils
import com.galbenia.jazzworld.R
import kotlinx.coroutines.CoroutineScope
import recharge.RechargeDialogData

class PaymentResultHandler(
    private var it: CreditDebitWebviewResponse,
    private var viewModel: RechargeViewModel,
    private var context: Context,
    private var amountItem: AmountItem,
    private var dashboard: DashboardViewModel,
    private var dialogData: RechargeDialogData,
    private var state: MutableState<SuccessPopupData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any code other than exactly "200", such as "201", takes the failure branch.
        if (AppUtils.isNotEmptyString(this.it.responseCode) && this.it.responseCode == "200") {
            viewModel.onCreditCardPaymentSuccess(
                context,
                amountItem,
                this.it.msg
            )

            // responseDes casts context to Activity, so this handler needs an Activity context or
            // it throws ClassCastException.
            state.value = SuccessPopupData(
                title = context.getString(R.string.woo_hoo),
                subTitle = context.getString(R.string.payment_successful),
                transactionName = context.getString(R.string.transaction_id),
                responseDes = (context as Activity).getString(R.string.credit_limit_increased_against),
                packName = amountItem.mobileNumber,
                leftValue = context.getString(R.string.amount),
                rightValue = amountItem.rechargeAmount,
                buttonTitle = context.getString(R.string.done).uppercase(),
                transactionValue = this.it.transactionId
            )
            // Copies the existing dialog data with only showSuccessPopup switched on.
            dashboard.setShowDialogData(
                dialogData.copy(
                    showSuccessPopup = true
                )
            )

            trackRechargeResult(
                amountItem.copy(network = "Orbitel", rechargeStatus = "True"), "Success", "True"
            )
        } else {
            // Falls back to the network error string when the response message is empty.
            val responseMsg = (if (AppUtils.isNotEmptyString(this.it.msg)) this.it.msg else context.getString(
                R.string.error_msg_network
            ))
            trackRechargeResultOrDefault(
                amountItem.copy(network = "Orbitel", rechargeStatus = "False"), responseMsg
            )
        }
    }
}

/*
 * Handles the response from the credit/debit card webview payment. A response code of "200" is the
 * only success case. On success it tells the view model, fills the success popup state, shows a
 * dialog and passes a transaction id to onResult. Any other code only records a failure message
 * with analytics. The class implements suspend (CoroutineScope) -> Unit so it can run as a
 * suspending lambda, though it never uses the scope. Every State is read when invoke runs, not
 * when the handler is built.
 */
package app.recharge.bundle

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.RechargeMethodEvents
import app.popup.success.SuccessPopupData
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.recharge.creditdebit.CreditDebitWebviewResponse
import app.recharge.trackRechargeResultOrDefault
import app.ui.common.logDebug
import app.util.AppUtils

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galbenia.jazzworld.R

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import recharge.RechargeDialogData

internal class PurchaseResultHandler(
    private val response: CreditDebitWebviewResponse,
    private val viewModel: RechargeViewModel,
    private val context: Context,
    private val onResult: (String?) -> Unit,
    private val rechargeDataState: State<RechargeUiData>,
    private val successDataState: MutableState<SuccessPopupData>,
    private val bundleState: State<RechargeDialogData>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        logDebug(response.toString(), "azzz.--response")
        // A null or empty code, or any other value such as "201", falls to the failure branch.
        if (AppUtils.isNotEmptyString(response.responseCode) && response.responseCode == "200") {
            // The view model is told about the payment before either popup is built, so this runs
            // for bundle and non-bundle purchases alike.
            viewModel.onCreditCardPaymentSuccess(context, rechargeDataState.value, response.msg)
            if(response.isFromBuyBundle) {
                val msg = response.msg
                // A missing offerObject leaves offerName and validityValue as empty strings. The
                // button text is uppercased with Locale.ROOT so the result does not change with
                // the device language.
                successDataState.value = SuccessPopupData(
                    titleKey = context.getString(R.string.woo_hoo),
                    subTitle = context.getString(R.string.package_subscribed),
                    description = msg,
                    header = context.getString(R.string.packageName),
                    offerName = rechargeDataState.value.offerObject?.offerName ?: "",
                    rechargedNumberLabel = context.getString(R.string.your_prepaid_number),
                    rechargedNumberValue = rechargeDataState.value.mobileNumber,
                    rechargeAmountLabel = context.getString(R.string.package_load_amount),
                    rechargeAmountValue = rechargeDataState.value.rechargeAmount,
                    validityLabel = context.getString(R.string.validity_label),
                    validityValue = rechargeDataState.value.offerObject?.validityValue ?: "",
                    buttonMsg = context.getString(R.string.done).uppercase(Locale.ROOT),
                    transactionIdLabel = context.getString(R.string.transaction_id),
                    transactionId = response.transactionId,
                    isFromBuyBundle = true
                )
                //track event
                val analyticsPage = rechargeDataState.value.sourceScreen
                // When sourceScreen is null the page name sent is "-".
                AnalyticsTracker.trackRechargeUi(
                    rechargeData = rechargeDataState.value,
                    context = context,
                    pageName = analyticsPage ?: "-",
                    "Success",
                    RechargeMethodEvents.creditCardValue,
                    AnalyticsEvent.successEvent,
                    response.transactionId
                )

                // copy keeps every other flag of the current dialog data and only turns the
                // success dialog on.
                viewModel.showDialog(bundleState.value.copy(isSuccessDialogVisible = true))
            } else {
                // Only four fields are set here, so transactionId keeps whatever default
                // SuccessPopupData gives it.
                successDataState.value = SuccessPopupData(
                    titleKey = context.getString(R.string.woo_hoo),
                    subTitle = response.msg,
                    header = context.getString(R.string.your_number_descrption, rechargeDataState.value.rechargeType),
                    buttonMsg = context.getString(R.string.done).uppercase(Locale.ROOT)
                )
                viewModel.showDialog(bundleState.value.copy(isCallSupportDialogVisible = true))
            }
            // The id is read back from the popup state just written. In the bundle branch that is
            // response.transactionId; otherwise it is the popup's default.
            onResult(successDataState.value.transactionId)
        } else {
            // A blank message is replaced by the network error string. onResult is never called on
            // this path.
            val errorMessage = if (AppUtils.isNotEmptyString(response.msg)) {
                response.msg
            } else {
                context.getString(R.string.error_msg_network)
            }
            //track event
            trackRechargeResultOrDefault(rechargeDataState.value, errorMessage)
            val sourceScreen = rechargeDataState.value.sourceScreen
            // No transaction exists on failure, so "-" is sent in its place.
            AnalyticsTracker.trackRechargeUi(
                rechargeData = rechargeDataState.value,
                context = context,
                pageName = sourceScreen ?: "-",
                errorMessage,
                RechargeMethodEvents.creditCardValue,
                AnalyticsEvent.failureEvent,
                "-"
            )
        }
    }
}

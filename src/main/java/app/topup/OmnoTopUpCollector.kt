/*
 * Maps each DataState of an Omno top-up onto UI state. Loading raises the shared loading flag.
 * Success and Error clear that flag before anything else, so no spinner stays behind a popup.
 * Success sends SuccessPopupData to onSuccess, while Error puts a try-again popup into errorState
 * and the message into onError. Both of those branches end by calling emitInitialStates, after the
 * callbacks have run.
 */
package app.topup

import android.content.Context
import androidx.compose.runtime.MutableState
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.DataState
import app.popup.success.SuccessPopupData
import app.recharge.AmountItem
import app.recharge.RechargeType
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpResponse

/**
 * Handles each Omno top-up result: toggles loading, shows the success or error popup,
 * then resets the view model's states.
 */
class OmnoTopUpCollector(
    private val state: MutableState<Boolean>,
    private val amountItem: AmountItem,
    private val context: Context,
    private val onSuccess: (SuccessPopupData) -> Unit,
    private val viewModel: RechargeViewModel,
    private val onError: (String) -> Unit,
    private val errorState: MutableState<TryAgainPopupData?>,
) : suspend (DataState<OmnoTopUpResponse>) -> Unit {

    override suspend fun invoke(event: DataState<OmnoTopUpResponse>) {
        when (event) {
            is DataState.Loading -> {
                state.value = true
            }

            is DataState.Success -> {
                state.value = false
                // The cast throws ClassCastException if the payload is not an OmnoTopUpResponse;
                // it is read only for its nested transaction ID.
                val data = event.data as OmnoTopUpResponse
                // Only an exact string match with RechargeType.Prepaid's toString() picks the
                // recharge amount label; any other rechargeType, including a differently cased
                // one, gets the bill amount label.
                val subTitle2 = if (amountItem.rechargeType == RechargeType.Prepaid.toString()) {
                    context.getString(R.string.recharge_amount)
                } else {
                    context.getString(R.string.billAmount)
                }

                // subTitle1 inserts rechargeType into the format string, and subTitle3Value falls
                // back to an empty string when the inner data, its data or the transaction ID is
                // null.
                val successPopupData = SuccessPopupData(
                    title = "Woo hoo!",
                    description =context.getString(R.string.recharge_successful),
                    subTitle1 = context.getString(R.string.your_recharge_number, amountItem.rechargeType),
                    subTitle1Value = amountItem.mobileNumber,
                    subTitle2 = subTitle2,
                    subTitle2Value = amountItem.rechargeAmount,
                    subTitle3 = context.getString(R.string.transaction_id),
                    subTitle3Value = data.data?.data?.transactionID ?: "",
                    btnText = context.getString(R.string.done),
                )
                onSuccess(successPopupData)
                viewModel.emitInitialStates()
            }

            is DataState.Error -> {
                state.value = false
                val tryAgain = TryAgainPopupData(
                    title =  context.getString(R.string.oops),
                    description = event.errorMessage,
                    tryAgainButtonText = context.getString(R.string.try_again),
                    closeButtonText = context.getString(R.string.close),
                    showCloseButton = true,
                )
                // The popup state and onError receive the same error message, and the view model
                // reset comes after both.
                errorState.setUiState(tryAgain)
                onError(event.errorMessage)
                viewModel.emitInitialStates()
            }
        }
    }
}

/*
 * Reacts to each DataState of a scratch-card load. Loading raises the isLoading flag, and both
 * Error and Success lower it and clear the entered card number through setScratchCardNumber("").
 * Error opens a try-again popup built from getErrorMessage and tracks the failure against the
 * dashboard's current recharge state. Success fills the shared popupState, republishes dialogData
 * with successDialog set, and refreshes dashboard data. Idle and any other state are ignored.
 */
package app.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.popup.success.SuccessPopupData
import app.util.AppUtils
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import recharge.RechargeDialogData

class ScratchCardResultLambda(private val dashboardViewModel: DashboardViewModel, private val isLoading: MutableState<Boolean>, private val context: Context, private val viewModel: RechargeViewModel, private val amountItem: RechargeUiData, private val dialogData: RechargeDialogData, private val popupState: MutableState<SuccessPopupData>) : suspend (DataState) -> Unit {
    override suspend fun invoke(result: DataState){
        when (result) {
            is DataState.Error -> {

                // This is read when the error arrives, so tracking reflects the recharge now held
                // by the dashboard rather than amountItem.
                val amount = dashboardViewModel.rechargeState.value

                isLoading.value = false

                val tryAgainPopupData = TryAgainPopupData(
                    title = context.getString(AppResources.string.oops),
                    description = getErrorMessage(
                        context,
                        result.errorMessage
                    ),
                    firstButtonTitle = context.getString(AppResources.string.try_again),
                    secondButtonTitle = context.getString(AppResources.string.cancel_capital),
                    showTryAgainPopup = true
                )

                viewModel.showTryAgainPopup(tryAgainPopupData)
                viewModel.setScratchCardNumber("")
                // A blank error message falls back to the network error text before it is tracked.
                val msg = if (AppUtils.isNotEmptyString(result.errorMessage))  result.errorMessage else context.getString(
                    AppResources.string.error_msg_network)
                trackRechargeResult(amount,  msg)
            }
            DataState.Loading -> {
                isLoading.value = true
            }
            is DataState.Success -> {
                isLoading.value = false
                // Success must carry a ScratchCardResponse, or this cast throws.
                val serverResponse = result.data as ScratchCardResponse

                val firstText = context.getString(AppResources.string.woo_hoo)
                // The text prefers msg, then responseDesc, then an empty string; for example, msg
                // null and responseDesc "Done" gives "Done".
                val secondText = serverResponse.msg ?: serverResponse.responseDesc ?: ""
                // the recharge being made now (the held amountItem is the one this collector started with)
                val rechargeType = dashboardViewModel.rechargeState.value.rechargeType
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
                // Only successDialog is flagged; the other fields keep the values from
                // construction.
                dashboardViewModel.setShowDialogData(dialogData.copy(successDialog = true))
                viewModel.setScratchCardNumber("")
                // the balance or bill the card paid into is asked again
                dashboardViewModel.refreshData(context, true)
            }
            else -> {}
        }
    }
}

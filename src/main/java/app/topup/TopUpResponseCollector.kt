/*
 * Follows the same flow as the Omno collector, but for a JazzTopUpResponse. Loading sets the
 * shared flag, and Success and Error clear it first. They then hand a popup to onSuccess, or to
 * errorState and onError, and finish with emitInitialStates. The success popup content comes from
 * createSuccessUiModel instead of being built inline.
 */
package app.topup

import android.content.Context
import androidx.compose.runtime.MutableState
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.DataState
import app.popup.success.SuccessPopupData
import app.recharge.AmountItem
import app.util.AppLogger
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse

/**
 * Handles each top-up result: toggles loading, shows the success or error popup,
 * then resets the view model's states.
 */
class TopUpResponseCollector(
    private val state: MutableState<Boolean>,
    private val amountItem: AmountItem,
    private val context: Context,
    private val onSuccess: (SuccessPopupData) -> Unit,
    private val viewModel: RechargeViewModel,
    private val onError: (String) -> Unit,
    private val errorState: MutableState<TryAgainPopupData?>,
) : suspend (DataState<JazzTopUpResponse>) -> Unit {

    override suspend fun invoke(result: DataState<JazzTopUpResponse>) {
        when (result) {
            is DataState.Loading -> state.value = true
            is DataState.Success -> {
                state.value = false
                // The cast throws ClassCastException if the payload is not a JazzTopUpResponse.
                val dataResponse = result.data as JazzTopUpResponse
                // Built from the amount item, the response and the context.
                val successUiModel = createSuccessUiModel(amountItem, dataResponse, context)
                // Logs only the response's msg field, under TAG_RESPONSE, before the popup is
                // passed on.
                AppLogger.debug("TAG_RESPONSE", "dataResponse ${dataResponse.msg}")
                onSuccess(successUiModel)
                viewModel.emitInitialStates()
            }

            is DataState.Error -> {
                state.value = false
                val tryAgain = TryAgainPopupData(
                    title = context.getString(R.string.oops),
                    description = result.errorMessage,
                    tryAgainButtonText = context.getString(R.string.try_again),
                    closeButtonText = context.getString(R.string.close),
                    showCloseButton = true
                )
                errorState.setUiState(tryAgain)

                // onError runs after the popup state is set and before the view model reset.
                onError(result.errorMessage)
                viewModel.emitInitialStates()
            }
        }
    }
}

/*
 * Tracks a price request's loading flag. On success it checks the entered amount against the view
 * model's balance and passes both callbacks on; errors show a red snackbar.
 */
package app.balance.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

internal class PriceResultCollector(
    private val loadingState: MutableState<Boolean>,
    private val viewModel: PelviNoViewModel,
    private val amountState: MutableState<String>,
    private val onSuccess: (Float) -> Unit,
    private val onFailure: () -> Unit
) {
    suspend operator fun invoke(result: DataState<*>) {
        when (result) {
            is DataState.Loading -> loadingState.value = true
            is DataState.Success -> {
                loadingState.value = false
                // A null balance becomes a null argument, while amount text that is empty or not
                // numeric throws NumberFormatException. For example, balance "50" and amount "20"
                // pass 50.0f and 20.0f.
                checkBalanceLimit(viewModel.balanceAmount.value?.toFloat(), amountState.value.toFloat(), onSuccess, onFailure)
            }
            is DataState.Error -> {
                loadingState.value = false
                setSnackStateWithDefaults(message = result.errorMessage, color = Color.Red)
            }
            else -> {}
        }
    }
}

/*
 * Pushes the number resolved from the selected operator into the view model as number input, or
 * clears the scratch card input when none resolves.
 */
package recharge.contact

import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import kotlinx.coroutines.CoroutineScope

internal class ValueSubmitter(
    private val uiData: RechargeUiData,
    private val viewModel: RechargeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val number = resolveJazzMsisdn(uiData.selectedOperator)
        if (number != null) {
            viewModel.onNumberInputChanged(number)
        } else {
            viewModel.clearScratchCardInput()
        }
    }
}

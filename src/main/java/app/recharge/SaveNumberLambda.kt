package app.recharge

import kotlinx.coroutines.CoroutineScope

/**
 * Starts a scratch-card load with the currently entered card input and the mobile number held in
 * amountItem.
 */
class SaveNumberLambda(private val viewModel: RechargeViewModel, private val amountItem: RechargeUiData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        viewModel.requestScratchCardLoad(
            viewModel.scratchCardInput.value,
            amountItem.mobileNumber
        )
    }
}

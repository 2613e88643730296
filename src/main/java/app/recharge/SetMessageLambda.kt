package app.recharge

import kotlinx.coroutines.CoroutineScope

/**
 * When invoked, writes the given message into the view model as the scratch card number.
 */
class SetMessageLambda(private val viewModel: RechargeViewModel, private val message: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        viewModel.setScratchCardNumber(message)
    }
}

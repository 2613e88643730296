/*
 * A suspending function object that collects the view model's submitState and hands each emission,
 * with the submitting flag and the current success data, to SubmitResultCollector.
 */
package app.feedback.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.success.model.SuccessUiData

internal class ObserveResultAction(
    private val viewModel: FeedbackViewModel,
    private val isSubmitting: MutableState<Boolean>,
    private val successData: State<SuccessUiData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitState.collectLatest { result ->
            SubmitResultCollector(result, viewModel, isSubmitting, successData)
        }
    }
}

/*
 * A suspending function object that collects the view model's issuesState and passes each
 * emission, with the screen's three states, to IssuesCollector.
 */
package app.feedback.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class LoadIssuesAction(
    private val viewModel: FeedbackViewModel,
    private val isLoading: MutableState<Boolean>,
    private val issues: MutableState<List<String>>,
    private val selectedIssue: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends until the flow completes or the coroutine is cancelled, so run it in its
        // own coroutine.
        viewModel.issuesState.collectLatest { result ->
            IssuesCollector(result, isLoading, issues, selectedIssue)
        }
    }
}

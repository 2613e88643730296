/*
 * Suspend block, typed as a function of CoroutineScope, that hides the given tooltip and then
 * sends the close key to QuranViewModel.handleAction.
 */
package app.quran.content

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import app.analytics.QuranTranslationKeys
import app.pager.QuranViewModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class DismissTooltipLambda(
    private val tooltipState: TooltipState,
    private val viewModel: QuranViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tooltipState.dismiss()
        // This runs only after dismiss() returns, so the view model gets the close action after
        // the tooltip state has changed.
        viewModel.handleAction(QuranTranslationKeys.getClose())
    }
}

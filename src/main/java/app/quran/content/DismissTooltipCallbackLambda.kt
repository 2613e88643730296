/*
 * Suspend block, typed as a function of CoroutineScope, that first sends the close key to
 * QuranViewModel.handleAction and then dismisses the given tooltip.
 */
package app.quran.content

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import app.analytics.QuranTranslationKeys
import app.pager.QuranViewModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class DismissTooltipCallbackLambda(
    private val viewModel: QuranViewModel,
    private val tooltipState: TooltipState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The close action is reported before dismissal, the reverse of DismissTooltipLambda's
        // order.
        viewModel.handleAction(QuranTranslationKeys.getClose())
        tooltipState.dismiss()
    }
}

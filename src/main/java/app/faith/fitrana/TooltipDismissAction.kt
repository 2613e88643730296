/*
 * Suspending click action for a tooltip entry, run in a coroutine scope that it does not use.
 */
package app.faith.fitrana

import A4.ToggleState
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

/**
 * Passes [item] to [onItemClick] and then dismisses the tooltip.
 */
internal class TooltipDismissAction(
    private val onItemClick: (ToggleState) -> Unit,
    private val item: ToggleState,
    private val tooltipState: TooltipState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Called first; if it throws, dismiss is never reached.
        onItemClick(item)
        tooltipState.dismiss()
    }
}

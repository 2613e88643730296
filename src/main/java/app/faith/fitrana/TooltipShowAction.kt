/*
 * Suspending action that opens a tooltip; the given scope is unused.
 */
package app.faith.fitrana

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the tooltip.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class TooltipShowAction(
    private val tooltipState: TooltipState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The coroutine stays suspended until show returns.
        tooltipState.show()
    }
}

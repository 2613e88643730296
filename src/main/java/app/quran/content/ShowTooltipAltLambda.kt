/*
 * Suspend block that sets selectedString to LanguageCodes.secondary() through
 * setSelectedStringState and then shows the tooltip; ShowTooltipLambda does the same with the
 * primary code.
 */
package app.quran.content

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import options.LanguageCodes

internal class ShowTooltipAltLambda(
    private val tooltipState: TooltipState,
    private val selectedString: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setSelectedStringState(selectedString, LanguageCodes.secondary())
        tooltipState.show()
    }
}

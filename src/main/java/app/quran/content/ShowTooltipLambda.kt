/*
 * Suspend block that sets selectedString to LanguageCodes.primary() through setSelectedStringState
 * and then shows the tooltip; ShowTooltipAltLambda does the same with the secondary code.
 */
package app.quran.content

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import options.LanguageCodes

internal class ShowTooltipLambda(
    private val tooltipState: TooltipState,
    private val selectedString: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setSelectedStringState(selectedString, LanguageCodes.primary())
        tooltipState.show()
    }
}

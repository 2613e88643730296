/*
 * Wraps TooltipState.show in a suspend lambda so callers can launch it from a coroutine scope.
 */
package faith.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
@OptIn(ExperimentalMaterial3Api::class)
fun ShowTooltipAction(tooltipState: TooltipState): suspend CoroutineScope.() -> Unit = {
    tooltipState.show()
}

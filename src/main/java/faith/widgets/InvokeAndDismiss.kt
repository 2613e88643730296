package faith.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope
import tooltip.TooltipOption

// Hands the chosen option to the callback, then closes the tooltip
@Suppress("FunctionName")
@OptIn(ExperimentalMaterial3Api::class)
fun InvokeAndDismiss(
    onSelect: (TooltipOption) -> Any?,
    option: TooltipOption,
    tooltipState: TooltipState
): suspend CoroutineScope.() -> Unit = {
    onSelect(option)
    tooltipState.dismiss()
}

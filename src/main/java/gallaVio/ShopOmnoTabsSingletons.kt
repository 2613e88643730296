package gallaVio

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

internal object ShopOmnoTabsSingletons {
    /**
     * Shared instances keep the same lambda across recompositions; both render nothing, hiding the
     * default indicator and divider.
     */
    val tabListLambda: @Composable (List<TabPosition>) -> Unit = { // No custom indicator
    }
    val emptyLambda: @Composable () -> Unit = { // No custom divider
    }
}

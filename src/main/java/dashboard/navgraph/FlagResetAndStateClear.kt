/*
 * Suspending action that clears the support loading state when it is set, then enables the bottom
 * navigation colour change with the given Compose state.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import app.dashboard.support.getLoadingState
import app.dashboard.support.setLoadingState
import app.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

internal class FlagResetAndStateClear(private val state: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Writes false only when the flag is currently true.
        if (getLoadingState()) {
            setLoadingState(false)
        }
        
        enableBottomNavColorChange(state)
    }
}

/*
 * Suspending action that clears the support loading state when it is set, reports false to the
 * callback and then enables the bottom navigation colour change with the given state.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import app.dashboard.support.getLoadingState
import app.dashboard.support.setLoadingState
import app.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

internal class FlagResetAndStateUpdate(
    private val callback: (Boolean) -> Unit,
    private val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (getLoadingState()) {
            setLoadingState(false)
        }
        
        // The callback runs before the colour change.
        callback(false)
        enableBottomNavColorChange(state)
    }
}

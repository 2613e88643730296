/*
 * Suspend callback, run with a coroutine scope, that turns bottom navigation color change back on
 * for the shared isNavVisible state.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import app.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

internal class StateUpdateLambdaTwo(
    private val isNavVisible: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isNavVisible.enableBottomNavColorChange()
    }
}

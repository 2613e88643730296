/*
 * Effect callback that first calls the stored color callback with false, then passes the shared
 * Boolean state to enableBottomNavColorChange; the scope argument is unused.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import effect.EffectScope
import navigation.enableBottomNavColorChange

internal class CallbackAndClearLambda(
    private val onSetBottomNavColor4: (Boolean) -> Unit,
    private val isBottomNavColorChanged: MutableState<Boolean>
) : suspend (EffectScope) -> Unit {
    override suspend fun invoke(scope: EffectScope) {
        onSetBottomNavColor4(false)
        enableBottomNavColorChange(isBottomNavColorChanged)
    }
}

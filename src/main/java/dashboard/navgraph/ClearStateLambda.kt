/*
 * Effect callback that passes the held Boolean state to enableBottomNavColorChange on every
 * invocation, ignoring the scope.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import effect.EffectScope
import navigation.enableBottomNavColorChange

internal class ClearStateLambda(
    private val it: MutableState<Boolean>
) : suspend (EffectScope) -> Unit {
    override suspend fun invoke(scope: EffectScope) {
        enableBottomNavColorChange(it)
    }
}

/*
 * Effect callback that calls enableBottomNavColorChange with its stored Boolean state on each
 * invocation, ignoring the scope.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import effect.EffectScope
import navigation.enableBottomNavColorChange

internal class ResetFlagLambda(
    private val it: MutableState<Boolean>
) : suspend (EffectScope) -> Unit {
    override suspend fun invoke(scope: EffectScope) {
        enableBottomNavColorChange(it)
    }
}

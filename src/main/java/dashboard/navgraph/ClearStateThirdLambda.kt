/*
 * Effect callback that calls enableBottomNavColorChange with the held Boolean state each time it
 * runs; the scope goes unused.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import effect.EffectScope
import navigation.enableBottomNavColorChange

internal class ClearStateThirdLambda(
    private val it: MutableState<Boolean>
) : suspend (EffectScope) -> Unit {
    override suspend fun invoke(scope: EffectScope) {
        enableBottomNavColorChange(it)
    }
}

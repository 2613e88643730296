/*
 * Effect callback that calls the wrapped callback with false and ignores its scope.
 */
package dashboard.navgraph

import effect.EffectScope

internal class CallbackFalseLambda(
    private val it: (Boolean) -> Unit
) : suspend (EffectScope) -> Unit {
    override suspend fun invoke(scope: EffectScope) {
        it(false)
    }
}

/*
 * Exposes a no-argument callback as a suspend (CoroutineScope) -> Unit that forwards each
 * invocation to it, ignoring the scope.
 */
package app.dailyreward.popups

import kotlinx.coroutines.CoroutineScope

internal class SuspendCallE(
    private val function: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        function()
    }
}

/*
 * Suspend callback, run with a coroutine scope, that only hides its target by calling
 * setIsVisible(false).
 */
package dashboard.navgraph

import kotlinx.coroutines.CoroutineScope

internal class CancelCallback(
    private val setIsVisible: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { setIsVisible(false) }
}

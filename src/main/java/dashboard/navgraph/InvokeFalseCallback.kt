/*
 * Suspending action that ignores its scope and reports false to the callback.
 */
package dashboard.navgraph

import kotlinx.coroutines.CoroutineScope

internal class InvokeFalseCallback(private val callback: (Boolean) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(false)
    }
}

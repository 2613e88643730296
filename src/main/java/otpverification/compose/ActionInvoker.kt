/*
 * Runs the wrapped action when invoked; the passed scope goes unused.
 */
package otpverification.compose

import kotlinx.coroutines.CoroutineScope

class ActionInvoker(
    private val action: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action()
    }
}

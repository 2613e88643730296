package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs only the last action submitted within intervalMillis: each submit cancels the action still
 * waiting and starts the wait again.
 */
class Debouncer(private val intervalMillis: Long) {
    private var pending: Job? = null

    fun submit(scope: CoroutineScope, action: suspend () -> Unit) {
        pending?.cancel()
        pending = scope.launch {
            delay(intervalMillis)
            action()
        }
    }
}

package app.ui.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs a suspendable operation only when no earlier run is pending.
 * After the operation completes, further starts are ignored until the delay has passed.
 *
 * @property delayMillis The delay in milliseconds after the operation completes
 *                       before a new operation may start.
 */
class DelayedJobRunner(private val delayMillis: Long) {
    private var job: Job? = null

    /**
     * Starts the given [operation] if no job is currently running.
     *
     * After the operation completes, the delay is awaited before the job is cleared.
     *
     * @param scope The [CoroutineScope] in which the job should run.
     * @param operation The suspendable function to execute.
     */
    fun start(scope: CoroutineScope, operation: suspend () -> Unit) {
        if (job?.isActive != true) {
            job = scope.launch {
                operation()
                delay(delayMillis)
                job = null
            }
        }
    }
}

/*
 * Runs a DelayedTask for as long as the calling coroutine scope stays active. It starts the task,
 * suspends until cancellation, and then runs processLifecycleStop for the task. It finally cancels
 * the scope. Logs mark the start and the stop.
 */
package app.lifecycle

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

internal class ProcessLifecycleSuspendLambda(private val delayedTask: DelayedTask) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DelayedTask.log(delayedTask, "process lifeCycleOwner: started, ${scope.coroutineContext}, ${scope.coroutineContext[Job]?.parent}}")
        try {
            delayedTask.start()
            // Suspends until the scope is cancelled
            awaitCancellation()
        } catch (e: CancellationException) {
            // Cancellation ends the wait; the stop steps below still run
        }
        DelayedTask.log(delayedTask, "process lifeCycleOwner: Stopped, ${scope.coroutineContext}, ${scope.coroutineContext[Job]?.parent}}")
        // NonCancellable lets the stop block suspend even though the job is already cancelled;
        // otherwise its suspension points would throw at once.
        withContext(NonCancellable, processLifecycleStop(delayedTask))
        // Cancels the scope only after the stop steps finish.
        scope.cancel()
    }

}

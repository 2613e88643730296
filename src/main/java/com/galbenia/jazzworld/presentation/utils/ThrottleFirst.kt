package com.galbenia.jazzworld.presentation.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Executes the first call immediately and ignores subsequent calls
 * until the delay period has passed.
 *
 * This implementation uses coroutines and can be cancelled by scope.
 */
class ThrottleFirst(private val delayMillis: Long) {

    private var job: Job? = null

    /**
     * Runs the operation only if no job is currently active.
     */
    fun debounce(
        scope: CoroutineScope,
        operation: suspend () -> Unit
    ) {
        // A call that arrives while the previous launch is still running or waiting out the delay
        // is dropped, not queued.
        if (job?.isActive != true) {
            job = scope.launch {
                operation()
                delay(delayMillis)
                // Clearing the job only after the delay keeps the gate closed for the whole
                // window; if the operation throws or the scope is cancelled first, this line is
                // skipped, but the finished job no longer blocks later calls.
                job = null
            }
        }
    }
}

/*
 * Starts a suspend block directly in the current call frame, without dispatch, and turns its
 * immediate outcome into a return value, a thrown exception or COROUTINE_SUSPENDED. invokeAndAwait
 * and invokeOrTimeout wrap a synchronous throw as FailureState, pass the outcome through
 * processResult on the CoroutineState, and unwrap it with ResultHelper. startCoroutineUndispatched
 * instead hands the outcome to a completion continuation while that continuation's thread context
 * is installed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines2

import coroutines.FailureState
import coroutines.ResultHelper
import internals.CoroutineState
import internals.ThreadContextHelper
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

/**
 * Runs [block] directly with this coroutine as its continuation and returns its result,
 * or [COROUTINE_SUSPENDED] when it suspended.
 */
fun CoroutineState.invokeAndAwait(
    receiver: Any?,
    block: suspend Any?.() -> Any?,
): Any? {
    // Catching every Throwable as FailureState sends a synchronous throw through the same
    // processResult path as a returned value.
    val r: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        FailureState(e)
    }

    return if (r === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val result = processResult(r)
        // processResult can report suspension even when the block itself returned, so that marker
        // also maps to COROUTINE_SUSPENDED.
        if (result === ResultHelper.SUSPENDED) {
            COROUTINE_SUSPENDED
        } else if (result is FailureState) {
            throw result.exception
        } else {
            ResultHelper.unwrap(result)
        }
    }
}

/**
 * Like [invokeAndAwait], but a [TimeoutCancellationException] raised for this very coroutine
 * yields the block's own outcome instead of being rethrown.
 */
fun CoroutineState.invokeOrTimeout(
    receiver: Any?,
    block: suspend Any?.() -> Any?,
): Any? {
    val r: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        FailureState(e)
    }

    return if (r === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val result = processResult(r)
        if (result === ResultHelper.SUSPENDED) {
            COROUTINE_SUSPENDED
        } else if (result is FailureState) {
            val exception = result.exception
            // Only a timeout raised for this coroutine is absorbed. The block's raw outcome r is
            // then used: its own exception is rethrown if it threw, otherwise its value is
            // returned. Any other failure is rethrown.
            if (exception is TimeoutCancellationException && exception.coroutine === this) {
                if (r is FailureState) {
                    throw r.exception
                } else {
                    r
                }
            } else {
                throw exception
            }
        } else {
            ResultHelper.unwrap(result)
        }
    }
}

/**
 * Starts this block in the current thread under [completion]'s context and resumes
 * [completion] unless the block suspended.
 */
fun <T> (suspend (Any?) -> T).startCoroutineUndispatched(
    receiver: Any?,
    completion: Continuation<T>,
) {
    val newCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = newCompletion.context
        // The completion's thread context is installed for the block's first run and restored in
        // finally, even if the block throws.
        val oldValue = ThreadContextHelper.updateThreadContext(context, null)
        try {
            probeCoroutineResumed(newCompletion)
            startCoroutineUninterceptedOrReturn(receiver, newCompletion)
        } finally {
            ThreadContextHelper.restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw while starting is delivered to the completion rather than to the caller, and
        // return skips the success path.
        newCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so it is resumed here only when the
    // block finished at once.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        newCompletion.resumeWith(Result.success(result as T))
    }
}

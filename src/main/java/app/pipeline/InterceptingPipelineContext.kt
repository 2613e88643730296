package app.pipeline

import kotlin.coroutines.CoroutineContext

/**
 * A context of pipeline execution using interceptors. Note that in the process of interception,
 * it's possible that the [subject] will be changed by an interceptor.
 *
 * @property interceptors the list of interceptors for the pipeline.
 * @property subject the subject object that will be passed into each of the pipeline blocks.
 */
class InterceptingPipelineContext(
    context: Any,
    private val interceptors: List<PipelineInterceptor<Any, Any>>,
    subject: Any,
    override val coroutineContext: CoroutineContext
) : BaseViewModel2(context) {
    /**
     * Position of the next interceptor; -1 marks a finished pipeline.
     */
    private var index: Int = 0

    override var subject: Any = subject

    /**
     * Resetting the index lets the same context be run again.
     */
    override suspend fun process(subject: Any): Any {
        index = 0
        this.subject = subject
        return proceed()
    }

    /**
     * Processes the subject through the remaining steps and/or interceptors until
     * [finish] is called or there is no more interceptors
     */
    override suspend fun proceed(): Any {
        if (index < 0) return subject

        if (index >= interceptors.size) {
            finish()
            return subject
        }

        return executeInterceptors()
    }

    override suspend fun resume(subject: Any): Any {
        this.subject = subject
        return proceed()
    }

    /**
     * The index is advanced before each call, so an interceptor that calls proceed() runs the rest
     * itself. The loop then sees the end or -1 and returns.
     */
    private suspend fun executeInterceptors(): Any {
        while (true) {
            val i = index
            if (i == -1) return subject

            if (i >= interceptors.size) {
                this.finish()
                return subject
            }

            val interceptor = interceptors[i]
            index++
            interceptor(subject)
        }
    }

    /**
     * Stops any remaining interceptors; until process() runs again, proceed() returns the current
     * subject.
     */
    fun finish() {
        index = -1
    }
}

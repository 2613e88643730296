/*
 * Suspend function object that, when invoked with any coroutine scope, hands its stored
 * eligibility response to its stored callback.
 */
package app.symebex

import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import kotlinx.coroutines.CoroutineScope

internal class InvokeResponseLambda(
    private val callback: (JazzAdvEligibilityResponse) -> Unit,
    private val response: JazzAdvEligibilityResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(response)
    }
}

/*
 * Packages a callback and a captured eligibility response as a suspend block taking a
 * CoroutineScope, so a coroutine launch can deliver that response.
 */
package app.dashboard

import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import kotlinx.coroutines.CoroutineScope

internal class EligibilityCallbackInvoker(
    private val callback: (JazzAdvEligibilityResponse) -> Unit,
    private val eligibilityResponse: JazzAdvEligibilityResponse
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored, and the callback runs on whatever dispatcher executes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(eligibilityResponse)
    }
}

/*
 * Wraps a stored callback and eligibility response as a suspend block for launching; running it
 * hands the response to the callback and ignores the scope.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import kotlinx.coroutines.CoroutineScope

internal class EligibilityCallbackInvoker(
    private val callback: ((response: JazzAdvEligibilityResponse) -> Unit),
    private val response: JazzAdvEligibilityResponse,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke(response)
    }
}

/*
 * Wraps a fixed response and a callback as a suspending function of a CoroutineScope; invoking it
 * passes that response to the callback and ignores the scope.
 */
package com.galbenia.jazzworld.presentation.ui.screens.symebex

import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import kotlinx.coroutines.CoroutineScope

internal class SymeBexResponseCallbackLambda(
    private val callback: (JazzAdvEligibilityResponse) -> Unit,
    private val response: JazzAdvEligibilityResponse) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke(response)
    }
}

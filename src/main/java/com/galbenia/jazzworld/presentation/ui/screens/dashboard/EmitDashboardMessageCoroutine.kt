/*
 * Suspend function object for a coroutine builder that emits the given message as an Error event
 * on dashboardMessages.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import kotlinx.coroutines.CoroutineScope
import events.ByobUiEvent

internal class EmitDashboardMessageCoroutine internal constructor(
    private val model: DashboardViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.dashboardMessages.emit(ByobUiEvent.Error(message))
    }
}

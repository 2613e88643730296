package com.galbenia.dallalia.core.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Shows the guest signup sheet whenever the collected flow emits.
internal class AuthNavGraphGuestPromptCollector(
    private val showGuestSignupSheetDelegate: MutableState<Boolean>,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Each emission only sets the flag to true; hiding the sheet must reset it elsewhere.
        showGuestSignupSheetDelegate.value = true
    }
}

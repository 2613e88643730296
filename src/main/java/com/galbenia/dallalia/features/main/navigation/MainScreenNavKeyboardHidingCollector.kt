package com.galbenia.dallalia.features.main.navigation

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector

/** Hides the software keyboard on every emitted back-stack entry. */
internal class MainScreenNavKeyboardHidingCollector(
    private val keyboardController: SoftwareKeyboardController?,
) : FlowCollector<NavBackStackEntry> {
    /**
     * Runs for each back-stack entry the flow emits, so the keyboard closes whenever the
     * destination changes; a null controller makes this a no-op.
     */
    override suspend fun emit(value: NavBackStackEntry) {
        keyboardController?.hide()
    }
}

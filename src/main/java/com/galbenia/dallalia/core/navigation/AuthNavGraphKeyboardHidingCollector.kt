package com.galbenia.dallalia.core.navigation

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hides the software keyboard every time a new back stack entry is emitted.
 */
internal class AuthNavGraphKeyboardHidingCollector(
    private val keyboardController: SoftwareKeyboardController?
) : FlowCollector<NavBackStackEntry> {

    /**
     * Runs for each emitted entry regardless of its value; a null controller makes every emission
     * a no-op.
     */
    override suspend fun emit(value: NavBackStackEntry) {
        keyboardController?.hide()
    }
}

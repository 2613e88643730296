package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * Disposal result for the State-keyed effect: when that effect restarts or leaves composition, it
 * calls the clearing callback, but only if the State still reads true then.
 */
class RechargeStateDisposable(
    private val showRechargeFromPelviNo: State<Boolean>,
    private val removeRechargeSavedhandleState: () -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        if (showRechargeFromPelviNo.value) {
            removeRechargeSavedhandleState()
        }
    }
}

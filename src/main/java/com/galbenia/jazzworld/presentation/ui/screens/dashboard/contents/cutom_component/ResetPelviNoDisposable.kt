package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.DisposableEffectResult

import com.galbenia.jazzworld.utils.AppPreferences

/**
 * Disposal result for the preference-keyed effect: on dispose it resets the saved recharge
 * preference to false when set, so later compositions skip the dialog.
 */
class ResetPelviNoDisposable() : DisposableEffectResult {
    override fun dispose() {
        if (AppPreferences.instance.isRechargeSaved()) {
            AppPreferences.instance.setRechargeSaved(false)
        }
    }
}

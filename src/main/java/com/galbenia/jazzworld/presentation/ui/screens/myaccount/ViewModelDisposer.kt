/*
 * Effect cleanup that calls the view model's onScreenDisposed when the DisposableEffect leaves
 * composition or restarts.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.runtime.DisposableEffectResult

class ViewModelDisposer(private val viewModel: MyAccountViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onScreenDisposed()
    }
}

/*
 * Compose effect cleanup: on disposal it calls the view model's resetLoadingState.
 */
package app.myaccount

import androidx.compose.runtime.DisposableEffectResult

class EffectDisposer(private var viewModel: MyAccountViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.resetLoadingState()
    }
}

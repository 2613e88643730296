/*
 * Reads the current try-again popup state at invoke time and pushes a copy to the view model,
 * carrying every other field of that state over unchanged.
 */
package app.britelio

import androidx.compose.runtime.State

internal class SuccessDismissLambda(
    private val viewModel: ByobViewModel,
    private val onDone: () -> Unit,
    private val state: State<app.balance.model.TryAgainPopupData>,
) {
    suspend operator fun invoke() {
        // Hides the try-again popup before onDone runs.
        viewModel.showPopup(state.value.copy(showTryAgainPopup = false))
        onDone()
    }
}

package app.britelio

import androidx.compose.runtime.State

internal class ResetDismissLambda(
    private val viewModel: ByobViewModel,
    private val onDone: () -> Unit,
    private val state: State<app.balance.model.TryAgainPopupData>,
) {
    suspend operator fun invoke() {
        // Same steps as SuccessDismissLambda: hide the try-again popup, then
        // onDone.
        viewModel.showPopup(state.value.copy(showTryAgainPopup = false))
        onDone()
    }
}

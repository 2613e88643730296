package app.britelio

import androidx.compose.runtime.State
import app.util.RootValues

internal class ResetDismissLambda(
    private val viewModel: ByobViewModel,
    private val onDone: () -> Unit,
    private val state: State<*>,
) {
    suspend operator fun invoke() {
        // Same steps as SuccessDismissLambda: hide the boycott popup, set isCheckApiFail, then
        // onDone.
        viewModel.showPopup(mainStateOf(state).copy(shouldShowFullScreenBoycottPopup = false))
        RootValues.getInstance().apply { isCheckApiFail = true }
        onDone()
    }
}

package app.britelio

import androidx.compose.runtime.State
import app.util.RootValues

internal class SuccessDismissLambda(
    private val viewModel: ByobViewModel,
    private val onDone: () -> Unit,
    private val state: State<*>,
) {
    suspend operator fun invoke() {
        // Hides the boycott popup and sets isCheckApiFail before onDone runs.
        viewModel.showPopup(mainStateOf(state).copy(shouldShowFullScreenBoycottPopup = false))
        RootValues.getInstance().apply { isCheckApiFail = true }
        onDone()
    }
}

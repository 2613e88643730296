/*
 * Drives the searching flag from data states. Loading sets it. Success first selects the stored
 * category, if any, and then clears it. Error clears it and shows the error message in a snackbar.
 */
package app.faq

import app.dailyreward.events.DataState
import app.widgets.setSnackState
import androidx.compose.runtime.MutableState

internal class StateEffectHandler(
    private val category: String,
    private val viewModel: FaqViewModel,
    private val loadingState: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(state: DataState) {
        if (state is DataState.Loading) {
            setSearchingState(loadingState, true)
            return
        }

        if (state is DataState.Success) {
            // A blank or whitespace-only category skips selection, leaving the view model's
            // current choice as it is.
            if (category.isNotBlank()) {
                viewModel.selectCategory(category)
            }
            setSearchingState(loadingState, false)
            return
        }

        if (state is DataState.Error) {
            setSearchingState(loadingState, false)
            setSnackState(message = state.errorMessage)
        }
    }
}

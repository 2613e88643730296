package app.support.complaint

import app.complaint.ComplaintFormViewModel
import app.complaint.SearchState
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the entered text in the search state and clears its error flag.
 */
internal class ValidateFieldCoroutine(
    private val viewModel: ComplaintFormViewModel,
    private val searchState: SearchState,
    private val endDateText: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Built from the captured snapshot, so changes made to the state after this was created
        // are overwritten.
        viewModel.updateSearchState(
            searchState.copy(
                endDateText = endDateText,
                endTextDateError = false
            )
        )
    }
}

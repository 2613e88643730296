package app.support.complaint

import app.complaint.ComplaintFormViewModel
import app.complaint.SearchState
import kotlinx.coroutines.CoroutineScope

/**
 * Submits a copy of the current search state with its error flag cleared.
 */
internal class CopyFormStateCoroutine(
    private val viewModel: ComplaintFormViewModel,
    private val startDateText: SearchState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Copies the captured snapshot, so later updates to the search state are replaced by it.
        viewModel.updateSearchState(startDateText.copy(endTextDateError = false))
    }
}

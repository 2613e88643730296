package app.support.complaint

import app.complaint.ComplaintFormViewModel
import app.complaint.SearchState
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the form data and then resets the search state to its defaults.
 */
internal class ResetFormStateCoroutine(
    private val viewModel: ComplaintFormViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Refresh runs before the reset, so the search state ends at its defaults whatever the
        // refresh did.
        viewModel.refreshData()
        viewModel.updateSearchState(SearchState())
    }
}

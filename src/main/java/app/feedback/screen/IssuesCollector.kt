/*
 * Turns one issues-loading DataState into Compose state: Loading sets the loading flag, Success
 * and Error clear it, and Success also stores the list and preselects its first issue.
 */
package app.feedback.screen

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import app.dailyreward.events.DataState

internal fun IssuesCollector(
    result: DataState<*>,
    isLoading: MutableState<Boolean>,
    issues: MutableState<List<String>>,
    selectedIssue: MutableState<String>
) {
    when (result) {
        is DataState.Loading -> isLoading.setLoading(true)
        is DataState.Success -> {
            // The cast below throws unless data is a GetIssuesResponse, and a null data or
            // issuesList keeps the old issues and selection.
            isLoading.setLoading(false)
            (result.data as GetIssuesResponse).data?.issuesList?.let { issuesList ->
                issues.setIssues(issuesList)
                // Preselect the first issue, if there is one
                issues.getIssues().firstOrNull()?.let { selectedIssue.setSelectedIssue(it) }
            }
        }
        is DataState.Error -> {
            isLoading.setLoading(false)
        }
        else -> Unit
    }
}

/*
 * Passes the chosen complaint list item straight to the onSelected callback, within the caller's
 * coroutine.
 */
package app.complaint.card

import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.complaintSelectedAction(onSelected: (ComplaintsListItem) -> Unit, item: ComplaintsListItem) {
    onSelected(item)
}

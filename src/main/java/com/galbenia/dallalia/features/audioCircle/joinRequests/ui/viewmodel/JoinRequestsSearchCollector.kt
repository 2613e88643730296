/*
 * Turns each UI state into the list of join requests that match its search query, and emits that
 * list instead of the state.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import kotlinx.coroutines.flow.FlowCollector

internal class JoinRequestsSearchCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = value as AudioCircleJoinRequestsUiState
        // Trimming and lowercasing lets a query such as "  Ann " match "ann"; a blank query keeps
        // every request.
        val query = state.searchQuery.trim().lowercase()
        // Match the query against the full name or the username
        val filtered = if (query.isEmpty()) {
            state.joinRequests
        } else {
            state.joinRequests.filter { item: JoinRequestItem ->
                val nameMatch = item.fullName?.lowercase()?.contains(query) == true
                val usernameMatch = item.username?.lowercase()?.contains(query) == true
                nameMatch || usernameMatch
            }
        }
        downstream.emit(filtered)
    }
}

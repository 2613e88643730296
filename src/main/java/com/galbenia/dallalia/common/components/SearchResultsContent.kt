/*
 * Renders the body of a user-search dropdown, holding one fixed snapshot of search state and
 * results per instance. When invoked it picks exactly one of three states: a spinner while
 * searching, a scrollable list of participants, or a "no users found" message. Each list row
 * forwards its participant to the selection callback supplied at construction.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CircleParticipant

/** Dropdown content showing search results, loading spinner, or empty state. */
internal class SearchResultsContent(
    private val isSearching: Boolean,
    private val results: List<CircleParticipant>,
    private val onUserSelected: (CircleParticipant) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Searching takes priority, so the spinner replaces any results that are already
            // present until the flag turns false.
            if (isSearching) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.colorGreen,
                        strokeWidth = 2.dp
                    )
                }
            } else if (results.isNotEmpty()) {
                // The height cap of 280dp stops long result lists from growing the dropdown; any
                // rows beyond that height scroll inside it.
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 280.dp)) {
                    addUserItems(results, onUserSelected, this)
                }
            } else {
                // This branch is reached only when the search is not running and the result list
                // is empty, for example after a query that matched nobody.
                val placeholderColor = dallaLiaTypography.bodySmall.copy(
                    color = Color.placeholderText
                )
                Text(
                    text = stringResource(AppResources.string.no_users_found),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    style = placeholderColor
                )
            }
        }
    }

    /**
     * Adds one clickable row per participant to the scope passed in; the caller passes the
     * LazyColumn's own scope.
     */
    private fun LazyListScope.addUserItems(
        list: List<CircleParticipant>,
        onUserSelected: (CircleParticipant) -> Unit,
        scope: LazyListScope
    ) {
        // Keying on userId keeps each row's identity stable when results change between queries.
        // Compose lazy lists require unique keys, so two participants sharing a userId would fail
        // at runtime.
        scope.items(list, key = { it.userId }) { participant ->
            DropdownUserItem(
                user = participant,
                onClick = { onUserSelected(participant) }
            )
        }
    }
}

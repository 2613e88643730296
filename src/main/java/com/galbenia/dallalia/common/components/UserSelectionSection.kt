/*
 * Builds a user picker: a searchable dropdown over followers and search results, with the chosen
 * users shown below it as removable chips. The caller holds all state. This function only passes
 * its flags, lists and callbacks into InviteUserSearchableDropdown, and reports chip removal
 * through onUserRemoved. Follower paging is also run by the caller through hasMoreFollowers,
 * isFollowersLoadingMore and onLoadMoreFollowers.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.entity.CircleParticipant

@Composable
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
fun UserSelectionSection(
    expanded: Boolean,
    onOpenDropdown: () -> Unit,
    onCloseDropdown: () -> Unit,
    placeholder: String,
    // Follower list context
    followers: List<CircleParticipant>,
    isFollowersLoading: Boolean,
    isFollowersLoadingMore: Boolean = false,
    hasMoreFollowers: Boolean,
    isSearchLoading: Boolean,
    onLoadMoreFollowers: () -> Unit,
    // Search query handling
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    searchResults: List<CircleParticipant>,
    showSearchResults: Boolean,
    onUserSelected: (CircleParticipant) -> Unit,
    // Selected users chips behavior
    selectedUsers: List<CircleParticipant>,
    onUserRemoved: (Int) -> Unit,
    modifier: Modifier = Modifier,
    excludedIds: Set<Int> = emptySet(),
    allowMultiple: Boolean = false,
    onDismissRequest: (() -> Unit)? = null,
    label: String? = null,
    supportingText: String? = null,
    showMaxLimitToast: Boolean = false
) {
    // The column fills the available width, so the dropdown and the chip row below it line up at
    // the same width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Several parameters are renamed on the way in: expanded becomes isOpen, excludedIds
        // becomes selectedIds, label becomes selectedLabel and supportingText becomes helperText.
        InviteUserSearchableDropdown(
            isOpen = expanded,
            onOpenRequest = onOpenDropdown,
            onDismissRequest = onCloseDropdown,
            placeholder = placeholder,
            followers = followers,
            isLoading = isFollowersLoading,
            canLoadMore = hasMoreFollowers,
            isLoadingMore = isFollowersLoadingMore,
            onLoadMoreFollowers = onLoadMoreFollowers,
            searchQuery = searchQuery,
            onSearchQueryChange = onSearchQueryChange,
            searchResults = searchResults,
            isSearchLoading = isSearchLoading,
            onUserSelected = onUserSelected,
            selectedIds = excludedIds,
            onClear = onDismissRequest,
            selectedLabel = label,
            isEnabled = showMaxLimitToast,
            helperText = supportingText
        )

        // With an empty selection, neither the spacer nor the chip row is emitted, so no 8dp gap
        // is left under the dropdown.
        if (selectedUsers.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Chips appear in the order of selectedUsers and wrap onto new lines with 8dp
                // gaps. Removing a chip passes the user's userId, not its position, and a null
                // profilePic is sent as an empty string.
                selectedUsers.forEach { user ->
                    SelectedUserChip(
                        userName = user.displayName,
                        profilePic = user.profilePic ?: "",
                        onRemove = { onUserRemoved(user.userId) }
                    )
                }
            }
        }
    }
}

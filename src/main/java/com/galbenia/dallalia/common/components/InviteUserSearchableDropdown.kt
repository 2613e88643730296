/*
 * Shows a clickable search pill and, while isOpen is true, a modal bottom sheet whose body is
 * built by InviteUserSearchableDropdownSheetBody from the follower and search inputs. Typed text
 * lives in local state and is reported through onSearchQueryChange only after 500 ms with no
 * further change. The external searchQuery is copied back into that state, and closing the sheet
 * clears it. FollowersContent and SearchContent each choose between a spinner, a "no users found"
 * message and a keyed LazyColumn of DropdownUserItem rows, marking a row selected when its userId
 * is in selectedIds.
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.features.discover_search.ui.components.LoadingMoreIndicator
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.CircleParticipant
import kotlinx.coroutines.delay

/**
 * Searchable dropdown for selecting users to invite (from followers or search).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteUserSearchableDropdown(
    isOpen: Boolean,
    onOpenRequest: () -> Unit,
    onDismissRequest: () -> Unit,
    placeholder: String,
    followers: List<CircleParticipant>,
    isLoading: Boolean,
    canLoadMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMoreFollowers: () -> Unit,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    searchResults: List<CircleParticipant>,
    isSearchLoading: Boolean,
    onUserSelected: (CircleParticipant) -> Unit,
    modifier: Modifier = Modifier,
    selectedIds: Set<Int> = emptySet(),
    isEnabled: Boolean = false,
    onClear: (() -> Unit)? = null,
    selectedLabel: String? = null,
    helperText: String? = null
) {
    // Debounce search query changes (500ms) before reporting them
    val internalSearchQueryState = remember { mutableStateOf(searchQuery) }
    // The state object, not just its String, is passed to the sheet body, so the body reads and
    // writes the same query that these effects debounce.
    var internalSearchQuery by internalSearchQueryState
    
    // Handle debounced search query changes
    LaunchedEffect(internalSearchQuery) {
        // Each change to the local query cancels the running effect and starts a new one, so only
        // the last value reaches the callback. For example, typing "a" then "ab" within 300 ms
        // reports only "ab", 500 ms after the second key. The equality check skips reporting when
        // the local value already matches the prop.
        if (internalSearchQuery != searchQuery) {
            // Wait 500ms before reporting the change (debounce)
            delay(500)
            onSearchQueryChange(internalSearchQuery)
        }
    }
    
    // Update internal state when external searchQuery prop changes
    LaunchedEffect(searchQuery) {
        // Copying the prop into local state re-keys the debounce effect, but the values are then
        // equal, so nothing is echoed back to the parent.
        if (internalSearchQuery != searchQuery) {
            internalSearchQuery = searchQuery
        }
    }
    
    // Reset internal search query when dropdown closes
    LaunchedEffect(isOpen) {
        // This also runs on first composition. If isOpen starts false while searchQuery is
        // non-empty, the query is set to "" and the debounce effect reports "" to the parent 500
        // ms later. The same happens after every close.
        if (!isOpen) {
            internalSearchQuery = ""
        }
    }
    
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Input Pill - Always visible
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = onOpenRequest
                ),
            shape = RoundedCornerShape(12.dp),
            color = Color.purpleBackground
        ) {
            // The pill only ever shows the placeholder, never the typed query or selectedLabel.
            // Tapping it calls onOpenRequest, and the sheet appears only once the parent sets
            // isOpen to true.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Search icon
                Icon(
                    painter = painterResource(AppResources.drawable.sp_ic_search),
                    contentDescription = "Search",
                    modifier = Modifier.size(24.dp),
                    tint = Color.textColor.copy(alpha = 0.4f)
                )
                
                Spacer(modifier = Modifier.width(8.dp))
                
                // Placeholder
                Text(
                    text = placeholder,
                    modifier = Modifier.weight(1f),
                    style = DallaLiaTypography.labelMedium.copy(
                        color = Color.textColor.copy(alpha = 0.4f)
                    )
                )
                
                // Trailing icon (always dropdown arrow)
                Icon(
                    painter = painterResource(AppResources.drawable.sp_ic_drop_down),
                    contentDescription = "Dropdown Arrow",
                    modifier = Modifier.size(16.dp),
                    tint = Color.textColor.copy(alpha = 0.4f)
                )
            }
        }
        
        // Modal Bottom Sheet with the search bar and the user lists
        if (isOpen) {
            // The state is created only while isOpen is true, so each opening starts fresh.
            // skipPartiallyExpanded makes the sheet open fully expanded.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            
            // A swipe or scrim tap calls onDismissRequest, but the sheet stays until the parent
            // sets isOpen to false. The transparent container and null drag handle leave all
            // visible sheet styling to the body. The arguments are positional, so their order must
            // match the body's parameter list. invoke(this) hands the sheet's content scope to the
            // returned lambda.
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                sheetState = sheetState,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                ),
                containerColor = ComposeColor.Transparent,
                scrimColor = ComposeColor.Black.copy(alpha = 0.8f),
                dragHandle = null,
                content = { InviteUserSearchableDropdownSheetBody(
                    isEnabled,
                    selectedLabel,
                    searchQuery,
                    onClear,
                    helperText,
                    internalSearchQueryState,
                    isSearchLoading,
                    searchResults,
                    onUserSelected,
                    selectedIds,
                    followers,
                    isLoading,
                    isLoadingMore,
                    canLoadMore,
                    onLoadMoreFollowers
                ).invoke(this) }
            )
        }
    }
}

/**
 * Centered loading spinner
 */
@Composable
private fun CenteredSpinner() {
    // Full width plus 24 dp vertical padding gives both lists the same fixed loading area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator(
            size = 24.dp
        )
    }
}

/**
 * Followers content list with pagination
 */
@Composable
internal fun FollowersContent(
    followers: List<CircleParticipant>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit,
    onUserSelected: (CircleParticipant) -> Unit,
    selectedIds: Set<Int> = emptySet()
) {
    // Branch order matters: the spinner appears only while loading with nothing to show. With
    // isLoading true and 3 followers, the list stays visible instead. With no followers and
    // isLoading false, the empty message is shown.
    when {
        isLoading && followers.isEmpty() -> {
            CenteredSpinner()
        }
        followers.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(AppResources.string.no_users_found),
                    color = Color.textColor.copy(alpha = 0.6f),
                    style = DallaLiaTypography.labelSmall
                )
            }
        }
        else -> {
            // Always show the list when we have followers (even if loading more)
            val listState = androidx.compose.foundation.lazy.rememberLazyListState()
            
            // Infinite scroll detection
            PaginationEffect(
                listState = listState,
                hasMore = canLoadMore,
                isLoadingMore = isLoadingMore,
                isLoading = isLoading,
                loadMore = onLoadMore
            )
            
            // The scroll state is remembered inside this branch, so if followers becomes empty the
            // branch leaves composition and the scroll position is lost. Rows are keyed by userId,
            // and LazyColumn rejects duplicate keys, so followers must not repeat a userId.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                state = listState
            ) {
                // Selection only changes how a row looks. Clicking a row always calls
                // onUserSelected, even for users already in selectedIds.
                items(
                    items = followers,
                    key = { it.userId }
                ) { participant ->
                    DropdownUserItem(
                        user = participant,
                        selected = selectedIds.contains(participant.userId),
                        onClick = { onUserSelected(participant) }
                    )
                }
                
                // Loading more indicator at bottom - always show when loading more
                if (isLoadingMore) {
                    // The indicator is appended after the last row, so it is only seen when the
                    // user has scrolled to the end.
                    item {
                        LoadingMoreIndicator()
                    }
                }
            }
        }
    }
}

/**
 * Search content list
 */
@Composable
internal fun SearchContent(
    isSearchLoading: Boolean,
    searchResults: List<CircleParticipant>,
    onUserSelected: (CircleParticipant) -> Unit,
    selectedIds: Set<Int> = emptySet()
) {
    // Unlike the followers list, a search in progress replaces any earlier results with the
    // spinner. The empty message shows only once loading has finished with no results.
    when {
        isSearchLoading -> {
            CenteredSpinner()
        }
        searchResults.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(AppResources.string.no_users_found),
                    color = Color.textColor.copy(alpha = 0.6f),
                    style = DallaLiaTypography.labelSmall
                )
            }
        }
        else -> {
            // This list has no remembered scroll state and no paging. It shows searchResults
            // exactly as given, keyed by userId like the followers list.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
            ) {
                items(
                    items = searchResults,
                    key = { it.userId }
                ) { participant ->
                    DropdownUserItem(
                        user = participant,
                        selected = selectedIds.contains(participant.userId),
                        onClick = { onUserSelected(participant) }
                    )
                }
            }
        }
    }
}

/*
 * Renders a profile's followers and following lists as two tabs, driven by
 * FollowersFollowingViewModel. The screen collects uiState and toastMessage and picks the selected
 * tab's list, count, label and paging flag. It sends tab changes, search text, refresh, paging and
 * follow toggles back to the view model. Each toast is shown once in a snackbar and then cleared.
 * Rows are drawn by UserListItem with FollowActionButton, and small private composables cover the
 * loading, empty and load-more states.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CommunityTabRow
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.common.utils.formatCompactCount
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The opt-in is needed because PullToRefreshBox is marked as an experimental Material3 API.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun FollowersFollowingScreen(
    model: FollowersFollowingViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onUserClick: (Int) -> Unit = {}
) {
    // collectAsState recomposes the screen on every new state the view model emits.
    val uiState by model.uiState.collectAsState()
    val toastMessage by model.toastMessage.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the message, so the effect restarts whenever a new one arrives. showSnackbar
    // suspends until the snackbar is gone, and clearToast then resets the value to null. That
    // reset is what lets an identical later message change the key again and show a second time.
    LaunchedEffect(toastMessage) {
        toastMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            model.clearToast()
        }
    }

    // Index 0 is followers and any other index is following, and the four values below follow the
    // same rule. For example, selectedTab 1 yields the following list, followingCount, the label
    // "following" and hasMoreFollowing.
    val tabTitles = listOf(stringResource(R.string.followers), stringResource(R.string.following))
    val displayedUsers = if (uiState.selectedTab == 0) uiState.followers else uiState.following
    val displayedCount = if (uiState.selectedTab == 0) uiState.followersCount else uiState.followingCount
    // The lowercased tab title is reused both in the count line and in the empty-state text.
    val emptyLabel = if (uiState.selectedTab == 0) stringResource(R.string.followers).lowercase() else stringResource(R.string.following).lowercase()
    val hasMore = if (uiState.selectedTab == 0) uiState.hasMoreFollowers else uiState.hasMoreFollowing

    val listState = rememberLazyListState()

    // Receives the shared list state, the selected tab's hasMore and both loading flags, and calls
    // loadMore when it decides another page is needed. Because hasMore depends on the tab,
    // switching tabs changes which list's paging is checked.
    PaginationEffect(listState, hasMore, uiState.isLoadingMore, uiState.isLoading) { model.loadMore() }
    // One listState serves both tabs and every filtered result. Without this reset, the old scroll
    // offset would carry over to a different list whenever the tab or the query changes.
    LaunchedEffect(uiState.selectedTab, uiState.searchQuery) {
        listState.scrollToItem(0)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize().background(Color.bgPurple)
                .statusBarsPadding()
        ) {
            // Top bar
            Box(modifier = Modifier.fillMaxWidth().height(56.dp)) {
                // The back icon has a null content description, so it is not announced separately.
                IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = ComposeColor.White)
                }
                // The 48dp side padding keeps the centred title clear of the back button, and long
                // names are cut to one ellipsized line.
                Text(
                    text = model.userName, modifier = Modifier.align(Alignment.Center)
                        .padding(horizontal = 48.dp),
                    style = dallaLiaTypography.labelSmall.copy(fontFamily = bold),
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            // The tab row only reports the tapped index; the selection changes once the view model
            // updates selectedTab.
            CommunityTabRow(
                tabs = tabTitles,
                selectedIndex = uiState.selectedTab,
                onTabSelected = { model.onTabChange(it) }
            )

            Spacer(Modifier.height(8.dp))

            // The field is 80dp tall including 16dp of padding on each side, which leaves 48dp for
            // the field itself. Each keystroke goes straight to onSearchQueryChange, and the query
            // also drives the scroll reset above.
            OutlinedTextField(
                value = uiState.searchQuery,
                onValueChange = { model.onSearchQueryChange(it) }, modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .padding(16.dp),
                textStyle = dallaLiaTypography.labelMedium,
                placeholder = {
                    Text(
                        "Search Users", color = ComposeColor.White.copy(0.5f),
                        style = dallaLiaTypography.labelMedium
                    )
                },
                leadingIcon = {
                    Icon(
                        Icons.Default.Search, null, tint = ComposeColor.White.copy(0.7f),
                        modifier = Modifier.size(18.dp)
                    )
                },
                singleLine = true, shape = RoundedCornerShape(50.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = ComposeColor.Transparent, unfocusedBorderColor = ComposeColor.Transparent,
                    unfocusedContainerColor = Color.bgTextField, focusedContainerColor = Color.bgTextField, errorContainerColor = Color.bgTextField, errorBorderColor = Color.error,
                    cursorColor = Color.textColor,
                ),
            )

            // Count
            if (displayedCount > 0) Text(
                "${formatCompactCount(displayedCount)} $emptyLabel",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = ComposeColor.White,
                style = dallaLiaTypography.labelSmall.copy(fontFamily = semiBold)
            )

            // List
            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = {  model.onRefresh() },
                modifier = Modifier.fillMaxSize(),
            ) {
                // Branch order matters. The spinner appears only while loading with no rows, so
                // rows that already exist stay visible during a reload. An empty list after
                // loading shows EmptyState with the current query.
                when {
                    uiState.isLoading && displayedUsers.isEmpty() -> LoadingState()
                    displayedUsers.isEmpty() -> EmptyState(emptyLabel, uiState.searchQuery)
                    else -> LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                        // Keys are prefixed with the tab index, so a user in both lists gets
                        // distinct keys across a tab switch. Ids must be unique within one list,
                        // because LazyColumn rejects duplicate keys. The follow button appears
                        // only when currentUserId differs from the userId whose lists are shown.
                        items(displayedUsers, key = { "${uiState.selectedTab}_${it.id}" }) { user ->
                            UserListItem(
                                user = user, showFollowButton = model.currentUserId != model.userId,
                                onFollowClick = {
                                    model.toggleFollow(
                                        user
                                    )
                                },
                                onItemClick = { onUserClick(user.id) })
                        }
                        // The footer spinner is appended after the rows only while the next page
                        // loads. The trailing 24dp spacer keeps the last row off the bottom edge.
                        if (uiState.isLoadingMore) item { LoadingMoreItem() }
                        item { Spacer(Modifier.height(24.dp)) }
                    }
                }
            }
        }
        // Placed after the Column inside the Box, so the snackbar is drawn above the list at the
        // bottom centre.
        DallaLiaSnackbarHost(
            hostState = snackbarHostState, modifier = Modifier.align(
                Alignment.BottomCenter
            )
        )
    }
}

/**
 * Draws one user row. A tap anywhere on the row calls onItemClick, while taps on the follow button
 * are handled by that button's own clickable and call onFollowClick.
 */
@Composable
internal fun UserListItem(
    user: User,
    showFollowButton: Boolean = true,
    onFollowClick: () -> Unit,
    onItemClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onItemClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserAvatar(imageUrl = user.profilePic, size = 36.dp)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name column the remaining width, so the follow button stays at the
        // end and long names ellipsize instead of pushing it off.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                user.displayName, style = dallaLiaTypography.labelSmall.copy(
                    fontWeight = FontWeight.Bold,

                ), maxLines = 1, overflow = TextOverflow.Ellipsis
            )
            // The handle line is shown only when userName is neither null nor blank, prefixed with
            // "@".
            if (!user.userName.isNullOrBlank()) Text(
                "@${user.userName}", style = dallaLiaTypography.labelSmall.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp

                ), maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The spacer is added only together with the button, so rows without it have no trailing
        // gap.
        if (showFollowButton) {
            Spacer(Modifier.width(8.dp))
            FollowActionButton(isFollowed = user.isFollowed, onClick = onFollowClick)
        }
    }
}

/**
 * Draws a pill whose look comes only from isFollowed. Followed users get an outlined pill with
 * followButton-coloured text, and others get a filled followButton pill with bgPurple text. The
 * label flips only after the caller supplies an updated user.
 */
@Composable
private fun FollowActionButton(isFollowed: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the 20dp by 8dp padding is part of the tap target.
    Box(
        modifier = Modifier
            .then(
                if (isFollowed) Modifier.border(1.dp, Color.followButton, RoundedCornerShape(20.dp))
                    .background(ComposeColor.Transparent, RoundedCornerShape(20.dp))
                else Modifier.background(
                    Color.followButton,
                    RoundedCornerShape(20.dp)
                )
            )
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            if (isFollowed) "Following" else "Follow",
            color = if (isFollowed) Color.followButton else Color.bgPurple,
            style = dallaLiaTypography.labelSmall.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/** The spinner shown while the first page of the tab loads. */
@Composable
private fun LoadingState() {
    // Fills the whole refresh area so the spinner sits in the middle of the empty space.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        androidx.compose.material3.CircularProgressIndicator(color = ComposeColor.White)
    }
}

/** No users in the tab: "No followers" or, while searching, no match for the query. */
@Composable
private fun EmptyState(label: String, query: String) {
    // isBlank treats a whitespace-only query as no search. For example, the label "followers" with
    // query "ann" yields No followers match "ann".
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(
            text = if (query.isBlank()) "No $label yet" else "No $label match \"$query\"",
            color = ComposeColor.White,
            style = dallaLiaTypography.labelSmall,
        )
    }
}

/** The footer shown while the next page loads. */
@Composable
private fun LoadingMoreItem() {
    // Fills only the width, unlike LoadingState, so it fits as a single row at the end of the
    // list.
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        androidx.compose.material3.CircularProgressIndicator(modifier = Modifier.size(24.dp), color = ComposeColor.White)
    }
}

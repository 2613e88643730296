/*
 * Shows the body of a followers or following list inside a box: either a centered first-load
 * indicator or a scrolling list, depending on flags read from the UI state on each invocation. The
 * user list arrives as a fixed constructor value, while loading, refresh, paging and search-query
 * flags come from the shared state object. Each row sends follow toggles to the view model and
 * taps to the navigation callback with that user's id. Scroll position lives in the supplied
 * LazyListState.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.Spacing
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingUiState
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel

/**
 * Implements the composable BoxScope receiver function type so an instance can be passed as Box
 * content; every input is captured at construction.
 */
internal class FollowersFollowingScreenFollowersFollowingScreenClosure6x1x5(
    private val currentUsers: List<User>,
    private val listState: LazyListState,
    private val viewModel: FollowersFollowingViewModel,
    private val onNavigateToUserProfile: (Int) -> Unit,
    private val uiState: State<FollowersFollowingUiState>,
    private val countLabel: String,
) : @Composable BoxScope.() -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The full-screen indicator appears only on a first load. If users are already present, or
        // a refresh is running, the list branch is used instead. For example, with isLoading and
        // isRefreshing both true and an empty list, the list branch shows neither this indicator
        // nor the empty message.
        if (uiState.value.isLoading && currentUsers.isEmpty() && !uiState.value.isRefreshing) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 48.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                LoadingIndicator(size = 32.dp)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
            ) {
                itemsIndexed(
                    items = currentUsers,
                    key = { index, u -> "${u.id}_$index" },
                ) { _, user ->
                    // The follow button is hidden only on the signed-in user's own entry
                    val isOther = !(viewModel.currentUserId != null && user.id == viewModel.currentUserId)
                    UserListItem(
                        user = user,
                        showFollowButton = isOther,
                        onFollowClick = { viewModel.toggleFollow(user) },
                        onUserClick = { onNavigateToUserProfile(user.id) },
                    )
                }

                // This footer spinner is appended after the last row while a further page loads,
                // below whatever rows are already shown.
                if (uiState.value.isLoadingMore) {
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(Spacing.md),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                strokeWidth = 3.dp,
                            )
                        }
                    }
                }

                // The empty message is suppressed while isLoading is true. A non-blank search
                // query selects "No users found"; otherwise countLabel is inserted, so "followers"
                // gives "No followers yet".
                if (!uiState.value.isLoading && currentUsers.isEmpty()) {
                    item {
                        Text(
                            text = if (uiState.value.searchQuery.isNotBlank()) {
                                "No users found"
                            } else {
                                "No $countLabel yet"
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 48.dp),
                            style = dallaLiaTypography.labelLarge.copy(
                                color = Color.bgTextField,
                            ),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

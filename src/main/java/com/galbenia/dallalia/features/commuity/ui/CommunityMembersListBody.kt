package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersUiState
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel
import com.galbenia.dallalia.features.profile.ui.UserListItem

/**
 * Member list body shown inside the PullToRefreshBox.
 * Renders a [LazyColumn] of members, or a loading spinner when loading without data.
 */
internal class CommunityMembersListBody(
    private val uiState: State<CommunityMembersUiState>,
    private val viewModel: CommunityMembersViewModel,
    private val onNavigateToUserProfile: (Int) -> Unit
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        when {
            // The spinner shows only for a first load with no data. During a pull-to-refresh the
            // existing list stays visible, so the refresh indicator is not doubled.
            uiState.value.isLoading && uiState.value.members.isEmpty() && !uiState.value.isRefreshing -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 48.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    LoadingIndicator(size = 32.dp)
                }
            }
            else -> {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Passes the LazyColumn receiver so the companion helper can add items to this
                    // list.
                    buildMembersList(
                        uiState = uiState,
                        viewModel = viewModel,
                        onNavigateToUserProfile = onNavigateToUserProfile,
                        this
                    )
                }
            }
        }
    }

    companion object {
        private fun buildMembersList(
            uiState: State<CommunityMembersUiState>,
            viewModel: CommunityMembersViewModel,
            onNavigateToUserProfile: (Int) -> Unit,
            lazyListScope: LazyListScope
        ) {
            lazyListScope.apply {
                itemsIndexed(
                    items = uiState.value.members,
                    key = { _, user -> user.id }
                ) { index, user ->
                    UserListItem(
                        user = user,
                        showFollowButton = viewModel.currentUserId != user.id,
                        onFollowClick = { viewModel.toggleFollow(user) },
                        onItemClick = { onNavigateToUserProfile(user.id) }
                    )

                    // Trigger load more near the end
                    if (index >= uiState.value.members.size - 3) {
                        // Keyed on the list size, so the effect restarts only when a page arrives.
                        // Each of the last three rows may launch it, so loadMore() can be called
                        // more than once for the same size. With 20 members, rows 17 to 19 trigger
                        // it.
                        LaunchedEffect(uiState.value.members.size) {
                            viewModel.loadMore()
                        }
                    }
                }

                // Loading more indicator
                if (uiState.value.isLoadingMore) {
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            LoadingIndicator()
                        }
                    }
                }

                // Empty state
                if (!uiState.value.isLoading && uiState.value.members.isEmpty()) {
                    item {
                        Text(
                            text = if (uiState.value.searchQuery.isNotBlank())
                                "No members found"
                            else
                                "No members yet",
                            style = dallaLiaTypography.labelLarge.copy(color = Color.bgTextField),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 48.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

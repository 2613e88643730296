/*
 * Shows a searchable, paginated list of communities, titled either as top communities or as one
 * category's communities. The first TopCommunitiesScreen collects the view model's UI state, keeps
 * the search text locally, and refetches whenever that text changes. It also shows the join,
 * request-submitted and leave dialogs whenever their state flags are set, and turns error messages
 * into snackbars. It then passes plain values and callbacks to the second, stateless overload,
 * which draws the search field, an optional category header and the lazy list.
 */
package com.galbenia.dallalia.features.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CommunityWidget
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingFooter
import com.galbenia.dallalia.common.components.JoinCommunityDialog
import com.galbenia.dallalia.common.components.LeaveCommunityDialog
import com.galbenia.dallalia.common.components.ListSearchWidget
import com.galbenia.dallalia.common.components.RequestSubmittedDialog
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel

@Composable
fun TopCommunitiesScreen(
    navigateBackToHome: () -> Unit,
    onCommunitySelect: ((Community) -> Unit)? = { },
    viewModel: TopCommunitiesViewModel = hiltViewModel()
) {
    // collectAsState recomposes this screen on every new UI state emitted by the view model's
    // flow, so all dialogs and the list below read one snapshot.
    val uiState by viewModel.communitiesUIFlow.collectAsState()
    // The search text lives only in this composition, not in the view model, so the view model
    // sees it only through fetchCommunities and loadMore.
    var searchQuery by remember { mutableStateOf("") }
    val isCategorySpecific = viewModel.isCategorySpecific
    val categoryName = viewModel.categoryName
    
    val snackbarHostState = remember { SnackbarHostState() }
    val errorMessage = uiState.errorMessage

    // Show snackbar for errors
    LaunchedEffect(errorMessage) {
        // The effect is keyed on the message, so it runs again when the message changes.
        // showSnackbar suspends until the snackbar goes away, and only then is the error cleared.
        // A later identical message still shows, because clearing sets the key to null in between.
        uiState.errorMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.clearErrorMessage()
        }
    }

    // Show join dialog for the selected community
    if (uiState.showJoinDialog && uiState.selectedCommunityForJoin != null) {
        // This is drawn only when both the flag and the selected community are set, so the title
        // reads the community's name from a non-null selection.
        JoinCommunityDialog(
            isAccepted = uiState.isJoining,
            onAccept = { viewModel.confirmJoin() },
            onDismiss = { viewModel.dismissJoinDialog() },
            title = uiState.selectedCommunityForJoin?.name,
            guidelines = uiState.communityGuidelineSource
        )
    }

    // Show request submitted dialog
    if (uiState.showRequestSubmittedDialog) {
        RequestSubmittedDialog(
            onDismiss = { viewModel.dismissRequestSubmittedDialog() }
        )
    }

    // Show leave dialog
    if (uiState.showLeaveDialog) {
        LeaveCommunityDialog(
            onConfirm = { viewModel.confirmLeave() },
            onDismiss = { viewModel.dismissLeaveDialog() }
        )
    }

    // This runs once on first composition with an empty query and again on every edit, so each
    // keystroke issues a new fetch with the full current text.
    LaunchedEffect(searchQuery) {
        viewModel.fetchCommunities(searchQuery = searchQuery)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.BgPurple
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header title depends only on isCategorySpecific; the category name itself is shown
        // by the inner overload.
        Header(if (isCategorySpecific) stringResource(R.string.communities) else stringResource(R.string.top_communities), { navigateBackToHome() })
        Spacer(modifier = Modifier.height(8.dp))
        // Named arguments make this call resolve to the stateless overload below, not recurse into
        // this one.
        TopCommunitiesScreen(
            isLoading = uiState.isLoading,
            isLoadingMore = uiState.isLoadingMore,
            communities = uiState.communities,
            loadMore = { viewModel.fetchCommunities(true, searchQuery) },
            onJoinCommunity = { community -> viewModel.joinCommunity(community) },
            onCommunityClick = onCommunitySelect,
            searchQuery = searchQuery,
            onSearchQueryChange = { searchQuery = it },
            isCategorySpecific = isCategorySpecific,
            categoryName = categoryName
        )
    }
}

@Composable
fun TopCommunitiesScreen(
    isLoading: Boolean,
    isLoadingMore: Boolean,
    communities: List<Community>,
    loadMore: () -> Unit,
    onJoinCommunity: (Community) -> Unit,
    onCommunityClick: ((Community) -> Unit)? = { },
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    isCategorySpecific: Boolean = false,
    categoryName: String = ""
) {
    val lazyListState = rememberLazyListState()
    // Deciding when to call loadMore is left to PaginationEffect. It receives the scroll state,
    // whether any items exist, and both loading flags.
    PaginationEffect(lazyListState, communities.isNotEmpty(), isLoadingMore, isLoading, loadMore)
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListSearchWidget(
            searchText = stringResource(R.string.search_communities),
            searchQuery = searchQuery,
            onQueryChange = onSearchQueryChange
        )
        
        // Show category name header when displaying category-specific communities
        if (isCategorySpecific && categoryName.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_category),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = androidx.compose.ui.graphics.Color.Unspecified
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = categoryName,
                    style = dallaLiaTypography.headlineLarge.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = bold
                    ),
                    color = androidx.compose.ui.graphics.Color.White
                )
            }
        }
        // The empty-search view appears only when a query is typed and no load is running. For
        // example, with query "abc", an empty list and both flags false, SearchEmptyState is
        // shown. With an empty query and an empty list, the list is still drawn with no rows.
        if (communities.isEmpty() && searchQuery.isNotEmpty() && !isLoading && !isLoadingMore) {
            SearchEmptyState(searchQuery = searchQuery)
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                itemsIndexed(
                    items = communities,
                    key = { index, item -> "${index}_${item.id}" }
                ) { index, item ->
                    CommunityWidget(
                        community = item,
                        onJoinCommunity = onJoinCommunity,
                        onCommunityClick = { clickedItem ->
                            onCommunityClick?.invoke(clickedItem)
                        }
                    )
                }
                // The footer is added as an extra row after the communities, and only while a
                // further page is loading.
                if (isLoadingMore) item {
                    LoadingFooter()
                }
            }
        }
    }
}

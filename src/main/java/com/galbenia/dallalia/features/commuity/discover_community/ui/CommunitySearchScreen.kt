package com.galbenia.dallalia.features.commuity.discover_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.JoinCommunityDialog
import com.galbenia.dallalia.common.components.LeaveCommunityDialog
import com.galbenia.dallalia.common.components.ListSearchWidget
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.RequestSubmittedDialog
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel
import com.galbenia.dallalia.features.discover_search.ui.components.RecentSearchesSection

/**
 * Searches all communities (the view model without a category): recent searches while the query is
 * empty, then the results a page at a time, each with its join button; a search is kept in the
 * history once its results arrive.
 */
@Composable
fun CommunitySearchScreen(
    onBack: () -> Unit,
    onCommunityClick: (Community) -> Unit = {},
    viewModel: CategoryCommunitiesViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    var searchQuery by remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()

    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let { errorMessage ->
            snackbarHostState.showSnackbar(errorMessage)
            viewModel.clearErrorMessage()
        }
    }

    LaunchedEffect(searchQuery) {
        if (searchQuery.isNotBlank()) {
            viewModel.fetchCommunities(searchQuery = searchQuery)
            viewModel.addSearchToHistory(searchQuery)
        }
    }

    if (uiState.showJoinDialog && uiState.selectedCommunityForJoin != null) {
        JoinCommunityDialog(
            isAccepted = uiState.isJoining,
            onAccept = { viewModel.confirmJoin() },
            onDismiss = { viewModel.dismissJoinDialog() },
            title = uiState.selectedCommunityForJoin?.name,
            guidelines = uiState.communityGuidelineSource
        )
    }
    if (uiState.showRequestSubmittedDialog) {
        RequestSubmittedDialog(onDismiss = { viewModel.dismissRequestSubmittedDialog() })
    }
    if (uiState.showLeaveDialog) {
        LeaveCommunityDialog(
            onConfirm = { viewModel.confirmLeave() },
            onDismiss = { viewModel.dismissLeaveDialog() }
        )
    }

    PaginationEffect(
        listState = listState,
        hasMore = uiState.hasMorePages,
        isLoadingMore = uiState.isLoadingMore,
        isLoading = uiState.isLoading,
        loadMore = { viewModel.fetchCommunities(true, searchQuery) }
    )

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple),
            verticalArrangement = Arrangement.Top
        ) {
            Header(title = stringResource(R.string.search_communities), onBackPress = onBack)
            ListSearchWidget(
                searchText = stringResource(R.string.search_communities),
                searchQuery = searchQuery,
                onQueryChange = { searchQuery = it }
            )
            when {
                searchQuery.isBlank() -> RecentSearchesSection(
                    recentSearches = uiState.recentSearches,
                    onRecentSearchTap = { searchQuery = it },
                    onRecentSearchRemove = { viewModel.removeSearchFromHistory(it) }
                )
                uiState.isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator()
                }
                uiState.communities.isEmpty() && !uiState.isLoadingMore -> SearchEmptyState(searchQuery = searchQuery)
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    searchResultsContent(
                        searchQuery, uiState.communities, uiState.isLoadingMore,
                        { community -> viewModel.joinCommunity(community) }, onCommunityClick
                    )
                }
            }
        }
        DallaLiaSnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/** The results: the query echoed back, one card per community (keyed by position and id), and a spinner row while a further page loads. */
private fun LazyListScope.searchResultsContent(
    searchQuery: String,
    communities: List<Community>,
    isLoadingMore: Boolean,
    onJoinCommunity: (Community) -> Unit,
    onCommunityClick: (Community) -> Unit,
) {
    item { SearchResultsHeader(searchQuery)(this) }
    items(
        count = communities.size,
        key = CommunitySearchResultsItemKey(
            { index, item -> "${index}_${(item as Community).id}" }, communities
        ),
        contentType = CommunitySearchResultsItemContentType(communities)
    ) { index ->
        CommunitySearchResultsItem(
            communities, onJoinCommunity, onCommunityClick
        )(this, index)
    }
    if (isLoadingMore) {
        item { LoadingIndicator() }
    }
}

/*
 * Shows a searchable, paged list of communities that CategoryCommunitiesViewModel provides, plus
 * join and leave dialogs, all driven by the view model's uiState. The search text is kept in this
 * composable and passed to every fetchCommunities call. A first fetch runs when the screen is
 * first composed and again whenever the query changes, while PaginationEffect appends further
 * pages as the list nears its end. Dialog visibility and error messages come from state flags; the
 * dialog callbacks and the snackbar effect hand control back to the view model to clear them.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui

import com.galbenia.dallalia.common.components.LoadingIndicator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.JoinCommunityDialog
import com.galbenia.dallalia.common.components.LeaveCommunityDialog
import com.galbenia.dallalia.common.components.ListSearchWidget
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.RequestSubmittedDialog
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel

/**
 * Top Communities / Category Communities screen
 */
@Composable
fun CategoryCommunitiesScreen(
    onBackClick: () -> Unit,
    onCommunityClick: (Community) -> Unit = {},
    viewModel: CategoryCommunitiesViewModel = hiltViewModel()
) {
    // Each field read from this collected state below causes recomposition when the view model
    // emits a new state.
    val uiState by viewModel.uiState.collectAsState()
    // The query lives here rather than in the view model, so every fetch must be given it
    // explicitly, including the paging call further down.
    var searchQuery by remember { mutableStateOf("") }
    // Remembered so the same host, and any snackbar it is showing, survives recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Show error message in SnackBar
    LaunchedEffect(uiState.errorMessage) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the message is
        // cleared only afterwards; clearing it first would change this effect's key and cancel the
        // running effect along with its snackbar.
        uiState.errorMessage?.let { errorMessage ->
            snackbarHostState.showSnackbar(errorMessage)
            viewModel.clearErrorMessage()
        }
    }

    // Fetch communities when search query changes
    LaunchedEffect(searchQuery) {
        // The effect also runs on first composition with an empty query, so this call is the
        // screen's initial load, and it runs again on every keystroke.
        viewModel.fetchCommunities(searchQuery = searchQuery)
    }

    // Join Community Guideline Dialog
    if (uiState.showJoinDialog && uiState.selectedCommunityForJoin != null) {
        // The dialog needs both the flag and a selected community; isJoining is passed as
        // isAccepted, so the dialog reflects an in-progress join.
        JoinCommunityDialog(
            isAccepted = uiState.isJoining,
            onAccept = { viewModel.confirmJoin() },
            onDismiss = { viewModel.dismissJoinDialog() },
            title = uiState.selectedCommunityForJoin?.name,
            guidelines = uiState.communityGuidelineSource
        )
    }

    // Join Request Submitted Dialog
    if (uiState.showRequestSubmittedDialog) {
        // Dismissing goes through the view model so that the flag in uiState is cleared there;
        // this composable keeps no copy of it.
        RequestSubmittedDialog(onDismiss = { viewModel.dismissRequestSubmittedDialog() })
    }

    // Leave Community Confirmation Dialog
    if (uiState.showLeaveDialog) {
        // Only the flag is read here, so the community being left must already be held by the view
        // model when confirmLeave runs.
        LeaveCommunityDialog(
            onConfirm = { viewModel.confirmLeave() },
            onDismiss = { viewModel.dismissLeaveDialog() }
        )
    }

    // The Box lets the snackbar host at the end draw over the list, aligned to the bottom.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // For category-specific screens the header shows the generic communities title and the
        // category name appears in its own heading row below; otherwise the category name is used,
        // or the top-communities string while that name is empty.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(com.galbenia.dallalia.core.ui.theme.Color.bgPurple),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header with back button
            Header(
                title = if(viewModel.isCategorySpecific) stringResource(R.string.communities) else 
                    uiState.categoryName.ifEmpty { stringResource(R.string.top_communities) },
                onBackPress = onBackClick
            )

            // Below, PaginationEffect is given isLoading = false, so only hasMorePages and
            // isLoadingMore gate loading more, and each extra page is fetched with the current
            // searchQuery.
            Spacer(modifier = Modifier.height(8.dp))

            // List state for pagination
            val listState = rememberLazyListState()

            // Pagination effect - load more when scrolling to bottom
            PaginationEffect(
                listState = listState,
                hasMore = uiState.hasMorePages,
                isLoadingMore = uiState.isLoadingMore,
                isLoading = false,
                loadMore = { 
                    viewModel.fetchCommunities(true, searchQuery)  
                }
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Search bar
                ListSearchWidget(
                    searchText = stringResource(R.string.search_communities),
                    searchQuery = searchQuery,
                    onQueryChange = { query ->
                        searchQuery = query
                    },
                )

                // Category heading (only for category-specific screens)
                if (viewModel.isCategorySpecific && uiState.categoryName.isNotEmpty()) {
                    // This heading is shown only when the screen is category-specific and the name
                    // is non-empty, so it stays hidden until the name has loaded.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null contentDescription marks the icon as decorative, and
                        // Color.Unspecified keeps the drawable's own colours instead of tinting
                        // it.
                        Icon(
                            painter = painterResource(R.drawable.ic_category),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Unspecified
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = uiState.categoryName,
                            color = Color.White,
                            style = dallaLiaTypography.headlineLarge.copy(
                                fontSize = 20.sp,
                                fontWeight = FontWeight.W700,
                                fontFamily = bold
                            )
                        )
                    }
                }

                // Communities list
                if (uiState.communities.isEmpty() && searchQuery.isNotEmpty() && !uiState.isLoading && !uiState.isLoadingMore) {
                    // The empty-search view appears only when a query is typed, no results are
                    // present and neither loading flag is set; with a blank query and no results,
                    // the LazyColumn below renders with no rows.
                    SearchEmptyState(
                        searchQuery = searchQuery
                    )
                } else {
                    // This list shares listState with PaginationEffect, which is how scrolling
                    // here triggers loading more.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Keys combine position and id, so a community that appears twice across
                        // appended pages, e.g. id 7 at index 0 and 12, gets the distinct keys
                        // "0_7" and "12_7"; LazyColumn would reject duplicate keys.
                        // CategoryCommunitiesRowItem receives the whole list and is invoked with
                        // this item scope and the index.
                        itemsIndexed(
                            items = uiState.communities,
                            key = { index, item -> "${index}_${item.id}" }
                        ) { index, _ ->
                            CategoryCommunitiesRowItem(
                                uiState.communities, viewModel, onCommunityClick
                            )(this, index)
                        }

                        // A loading footer is added after the last community while a further page
                        // is being fetched, and it disappears when isLoadingMore turns false.
                        if (uiState.isLoadingMore) {
                            item {
                                LoadingIndicator()
                            }
                        }
                    }
                }
            }
        }

        // Snackbar Host overlays on top
        DallaLiaSnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
